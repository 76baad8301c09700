package oracle.retail.apps.framework.uishell.navigationtree.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.RegionNavigationEvent;
import oracle.binding.OperationBinding;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.navigation.controller.RetailAppsNavigationParameters;
import oracle.retail.apps.framework.uishell.navigation.model.Item;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;
import oracle.retail.apps.framework.uishell.navigation.utils.SearchHandler;

import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * NavigationTreeBean
 * 
 * Backing bean for the navigation tree UI.
 */
public class NavigationTreeBean implements Serializable
{
    /** Reference for Logging. */
    private static final ADFLogger LOG = ADFLogger.createADFLogger(NavigationTreeBean.class);

    /** Classname  constant for Logging. */
    private static final String CLASS_NAME = NavigationTreeBean.class.getName();

    /** Serial Version Id */
    private static final long serialVersionUID = 1L;

    /** Instance of Item */
    private transient Item item = null;

    /** String containing Task flow id */
    private String popupTaskFlowId = "/WEB-INF/oracle/retail/apps/framework/uishell/navigation/renderer/flow/ContentLauncherFlow.xml#ContentLauncherFlow";

    /** String containing Empty value of Taskflow ID */
    private String emptyTaskFlowId = "";

    /** String containing the current dynamic Taskflow ID */
    private String taskFlowId = null;

    /** Instance of RichPopup */
    private transient RichPopup popup;
    
    /** Instance of RichRegion */
    private transient RichRegion region;

    /** Reference to the tree */
    private transient RichTree tree;
    
    /** Disclosed Rows */
    private List disclosedRowKeyList = new ArrayList();

    /** Transient SearchHandler */
    private transient SearchHandler searchHandler;
    
    /** Search string */
    private String searchString = "";
    
    /** Search type */
    private String searchType = "CONTAIN";

     

    /** 
     * Bean constructor  
     * 
     */
    public NavigationTreeBean()
    {
        // Created here; since the field is transient, onSearch creates it again for a deserialized
        // bean.
        searchHandler = new SearchHandler();
    }


    /**
     * Set Item
     * 
     * @param item
     */
    public void setItem(Item item)
    {
        this.item = item;
    }


    /**
     * Get Item
     * 
     * @return Item
     */
    public Item getItem()
    {
        return item;
    }


    /** 
     * Open the item contents in the content area
     * 
     * @param actionEvent
     */
    public void openContent(ActionEvent actionEvent)
    {

        String methodName = "openContent";
        /** entry into method */
        LOG.entering(CLASS_NAME, methodName);

        //get the openContent methodAction binding from pageDef
        OperationBinding openContent = ADFBindingsUtil.getOperationBinding("openContent");
        // Nothing runs when the binding is missing from the page definition or no item is set.
        if(openContent != null && item != null)
        {
            Map params = openContent.getParamsMap();
            // Only non-empty item values are put.
            populateOpenContentParameters(params);
            openContent.execute();
        }

        /** exit from method */
        LOG.exiting(CLASS_NAME, methodName);
    }


    /**
     * Populate parameters for openContent operation invocation
     * 
     * @param params
     */
    protected void populateOpenContentParameters(Map params)
    {

        if(params != null)
        {
            // The values of the item opened before are cleared, so a key left out below is not passed on.
            params.clear();

            // Assumes item is non-null; openContent checks this before calling.
            if(!isStringEmpty(item.getType()))
            {
                params.put("contentType", item.getType());
            }
            if(item.getUrl() != null && !isStringEmpty(item.getUrl().getValue()))
            {
                params.put("url", item.getUrl().getValue());
            }
            if(!isStringEmpty(item.getId()))
            {
                params.put("id", item.getId());
            }
            if(!isStringEmpty(item.getTitle()))
            {
                params.put("title", item.getTitle());
            }
            if(!isStringEmpty(item.getKeysList()))
            {
                params.put("keysList", item.getKeysList());
            }

            /** populate attributes */
            String attributeList = NavigationUtils.generateAttributeList(item);
            if(!isStringEmpty(attributeList))
            {
                params.put("attributesList", attributeList);
            }

            /** Populate parameters */
            Map parametersMap = NavigationUtils.generateParameterMap(item);
            if(parametersMap != null && !parametersMap.isEmpty())
            {
                params.put("additionalParameters", parametersMap);
            }

        }
    }


    /**
     * Checks if the given string is empty or null 
     * 
     * @param pattern
     * @return boolean
     */
    private boolean isStringEmpty(String pattern)
    {
        // True for both null and "", false for whitespace such as " ".
        boolean check = true;
        if(pattern != null && !pattern.isEmpty())
            check = false;
        return check;
    }


    /**
     * Disclose/collapse the selected node in the tree
     *  
     * @param actionEvent
     */
    public void discloseTreeNode(ActionEvent actionEvent)
    {
        // Assumes the tree is bound and its model is positioned on the row whose node was acted
        // on; getRowKey reads that current row.
        CollectionModel model = (CollectionModel)tree.getValue();
        RowKeySet disclosedRowKeySet = buildDisclosedRowKeySet(model);
        tree.setDisclosedRowKeys(disclosedRowKeySet);
        AdfFacesContext.getCurrentInstance().addPartialTarget(tree);
    }


    /**
     * Build the rowkeyset of the disclosed nodes of the tree
     * 
     * @param model
     * @return RowKeySet
     */
    protected RowKeySet buildDisclosedRowKeySet(CollectionModel model)
    {
        RowKeySetImpl disclosedRowKeySet = null;
        if(model != null)
        {
            disclosedRowKeySet = new RowKeySetImpl();
            /** Retain the previous nodes expanded */
            if(!disclosedRowKeyList.contains(model.getRowKey()))
            {
                disclosedRowKeyList.add(model.getRowKey());
            }
            else
            { /* Collapse the selected node */
                disclosedRowKeyList.remove(model.getRowKey());
            }
            disclosedRowKeySet.addAll(disclosedRowKeyList);
        }
        // Returns null for a null model, which is then passed to setDisclosedRowKeys.
        return disclosedRowKeySet;
    }


    /**
     * 
     * Event Handler for disclose of a tree stretch node
     * 
     * @param rowDisclosureEvent
     */
    public void onTreeDisclose(RowDisclosureEvent rowDisclosureEvent)
    {
        /** Add newly expanded node row keys to the disclosed row keys list */
        RowKeySet addedRowKeySet = rowDisclosureEvent.getAddedSet();

        // Keeps the bean's list in step with disclosures the user makes directly in the tree, so
        // later toggles and search start from the real state.
        if(addedRowKeySet != null && !addedRowKeySet.isEmpty())
        {
            // addAll does not check for duplicates, so a key already in the list can appear twice;
            // removeAll below removes every copy.
            disclosedRowKeyList.addAll(addedRowKeySet);
        }
        /** Remove collapsed node row keys from the disclosed row keys list */
        RowKeySet removedRowKeySet = rowDisclosureEvent.getRemovedSet();
        if(removedRowKeySet != null && !removedRowKeySet.isEmpty())
        {
            disclosedRowKeyList.removeAll(removedRowKeySet);
        }

    }


    public void setPopup(RichPopup popup)
    {
        this.popup = popup;
    }


    public RichPopup getPopup()
    {
        return popup;
    }


    public void setRegion(RichRegion region)
    {
        this.region = region;
    }


    public RichRegion getRegion()
    {
        return region;
    }


    /**
     * Get the dynamic task flow id
     * 
     * @return String     
     */
    public String getDynamicTaskFlowId()
    {
        // Empty or null ids both yield emptyTaskFlowId, so the region always gets a non-null id.
        if(!isStringEmpty(taskFlowId))
        {
            return taskFlowId;
        }
        else
        {
            return emptyTaskFlowId;
        }
    }


    /**
     * Set the taskflow id
     * 
     * @param newTaskFlowId
     */
    public void setDynamicTaskFlowId(String newTaskFlowId)
    {
        this.taskFlowId = newTaskFlowId;
    }


    /**
     * Get the task flow id of the popup
     * 
     * @return String
     */
    public String getPopupTaskFlowId()
    {
        return popupTaskFlowId;
    }


    /**
     * Show popup with the taskflow as content
     * 
     * @return String     */
    public String showPopup()
    {
        if(item != null)
        {
            // View scope must be filled before the popup shows, since the launched flow reads
            // these values.
            populateScopedVariablesForNavigation(item);
        }
        FacesContext facesContext = ADFFacesUtil.getFacesContext();
        if(getPopup() != null && facesContext != null)
        {
            String popupId = getPopup().getClientId(facesContext);
            if(popupId != null)
            {
                ADFFacesUtil.showPopup(popupId);
            }
        }
        // Returning null keeps the user on the current view.
        return null;
    }

    /**
     * Event handler for canceling the popup
     * 
     * @param pce
     */
    public void cancelPopup(PopupCanceledEvent pce)
    {
        // Clearing the task flow id and refreshing the region unloads the popup content so the
        // next open starts fresh.
        setDynamicTaskFlowId(emptyTaskFlowId);
        getRegion().refresh(FacesContext.getCurrentInstance());
    }

    /**
     * Event handler for Region Navigation actions in the taskflow
     * 
     * @param regionNavigationEvent
    */
    public void inspectRegionNavigation(RegionNavigationEvent regionNavigationEvent)
    {
        String viewId = regionNavigationEvent.getNewViewId();
        // A null or empty new view id means the flow inside the popup has ended; the region is
        // reset and the popup closed.
        if(viewId == null || viewId.isEmpty())
        {
            setDynamicTaskFlowId(emptyTaskFlowId);
            getRegion().refresh(FacesContext.getCurrentInstance());
            popup.cancel();
        }
    }
    
    /**
     * Populate the scoped variables for navigation
     * 
     * @param item
     */
    private void populateScopedVariablesForNavigation(Item item)
    {
        
        if(item != null)
        {
            RetailAppsNavigationParameters retailAppsNavigationParameters = null;
            ADFContext adfContext = ADFFacesUtil.getADFContext();
            if(adfContext != null)
            {
                Map viewScopeMap =  adfContext.getViewScope();
                retailAppsNavigationParameters = NavigationUtils.getNavigationParameters(item);
                if(viewScopeMap != null)
                {
                    viewScopeMap.put("retailAppsNavigationParameters", retailAppsNavigationParameters);
                    // Height and width are put even when null, unlike the optional values below,
                    // which are only put when non-empty.
                    viewScopeMap.put("popupContentHeight", item.getPopupContentHeight());
                    viewScopeMap.put("popupContentWidth", item.getPopupContentWidth());

                    if(!isStringEmpty(item.getTitle()))
                    {
                        viewScopeMap.put("selectedTitle", item.getTitle());
                    }
                    if(!isStringEmpty(item.getShowCloseIcon()))
                    {
                        viewScopeMap.put("showCloseIcon", item.getShowCloseIcon());
                    }
                    if(!isStringEmpty(item.getPopupStretchChildren()))
                    {
                        viewScopeMap.put("popupStretchChildren", item.getPopupStretchChildren());
                    }
                    if(!isStringEmpty(item.getPopupResize()))
                    {
                        viewScopeMap.put("popupResize", item.getPopupResize());
                    }
                    if(!isStringEmpty(item.getPopupHelpTopicId()))
                    {
                        viewScopeMap.put("popupHelpTopicId", item.getPopupHelpTopicId());
                    }
                    if(!isStringEmpty(item.getPopupShortDesc()))
                    {
                        viewScopeMap.put("popupShortDesc", item.getPopupShortDesc());
                    }
                }
            }
        }
    }


    public void setTree(RichTree tree)
    {
        this.tree = tree;
    }


    public RichTree getTree()
    {
        return tree;
    }


    /**
     * Event handler for the search
     *  
     * @param actionEvent     */
    public void onSearch(ActionEvent actionEvent)
    {
        ChildPropertyTreeModel model = (ChildPropertyTreeModel)tree.getValue();
        List searchResults = null;
        Object rowKey = null;
        if(searchHandler == null)
        {
            searchHandler = new SearchHandler();
        }
        
        /* Search the first occurrence */
        if(!searchString.trim().equals(""))
        {
            rowKey = searchHandler.performSearch(searchString, model);
        }
        
        searchResults = new ArrayList();
        // The first match comes from performSearch; later matches are pulled from the handler's
        // iterator. A search that matches nothing selects nothing.
        if(rowKey != null)
        {
            searchResults.add(rowKey);
        }
        
        /* Build the search results */
        while(searchHandler.hasNext())
        {
            searchResults.add(searchHandler.onNext());
        }

        // Earlier selection and disclosure are cleared so only the current results are shown.
        tree.getDisclosedRowKeys().clear();
        tree.getSelectedRowKeys().clear();

        // Selection must be set before disclosure; both read the same result list.
        selectSearchResults(searchResults);
        discloseSearchResults(searchResults);
        
        /* Refresh tree to reflect search results */
        AdfFacesContext.getCurrentInstance().addPartialTarget(tree);
    }


    /**
     * Select the searched nodes
     * 
     * @param searchResults
     */
    private void selectSearchResults(List searchResults)
    {
        List selectedRowKeyList = new ArrayList();
        RowKeySet selectedRowKeySet = new RowKeySetImpl();

        selectedRowKeyList.clear();
        /* Add the selected row key lists */
        selectedRowKeyList.addAll(searchResults);
        selectedRowKeySet.addAll(selectedRowKeyList);

        tree.setSelectedRowKeys(selectedRowKeySet);
        tree.getSelectedRowKeys().addAll(selectedRowKeySet);

    }
    
    
    /**
     * Disclose the parent nodes the of the searched nodes
     * 
     * @param searchResults
     */
    private void discloseSearchResults(List searchResults)
    {
        List key, parentKeyList;
        RowKeySet disclosedRowKeySet = new RowKeySetImpl();

        // The bean's disclosed list is rebuilt from the search, so rows the user had expanded
        // before are forgotten.
        disclosedRowKeyList.clear();
        
        for(Iterator iter = searchResults.iterator(); iter.hasNext();)
        {
            // Each result is cast to ArrayList.
            key = (ArrayList)iter.next();
            /* Get the parent node's row keys */
            parentKeyList = tree.getAllAncestorContainerRowKeys(key);

            for(Iterator i = parentKeyList.iterator(); i.hasNext();)
            {
                Object parentKey = i.next();
                /* Build the disclosed row keys list */
                if(!disclosedRowKeyList.contains(parentKey))
                {
                    disclosedRowKeyList.add(parentKey);
                }
            }

        }

        disclosedRowKeySet.addAll(disclosedRowKeyList);
        tree.getDisclosedRowKeys().addAll(disclosedRowKeySet);
        tree.setDisclosedRowKeys(disclosedRowKeySet);

    }

    public void setSearchString(String searchString)
    {
        this.searchString = searchString;
    }


    public String getSearchString()
    {
        return searchString;
    }


    public void setSearchType(String searchType)
    {
        this.searchType = searchType;
    }


    public String getSearchType()
    {
        return searchType;
    }
}
