package oracle.retail.apps.framework.uishell.navigationtree.bean;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLStreamException;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uishell.auxscreen.AuxScreenManager;
import oracle.retail.apps.framework.uishell.navigation.contentarea.defaultcontent.DefaultContentManager;
import oracle.retail.apps.framework.uishell.navigation.model.Item;
import oracle.retail.apps.framework.uishell.navigation.model.NavigationContext;
import oracle.retail.apps.framework.uishell.navigation.model.NavigationDefinition;
import oracle.retail.apps.framework.uishell.navigation.model.exception.ResourceNotFoundException;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;
import oracle.retail.apps.framework.viewcontroller.RetailAppsViewControllerProperties;

import org.apache.myfaces.trinidad.model.TreeModel;
import org.xml.sax.SAXException;

/**
 *  Backing bean for the navigation tree.
 *  Creates a TreeModel instance based on the navigation xml file.
 *  
 */
public class NavigationTreeModelBean implements Serializable
{
  private static final ADFLogger LOG = ADFLogger.createADFLogger(NavigationTreeModelBean.class);
  private static final String CLASS_NAME = NavigationTreeModelBean.class.getName();
  private static final long serialVersionUID = 1L;

  // transient prevents serialization.
  transient private TreeModel treeModel;
  private String xmlFileName;
  private Boolean renderNavigationTreeSearch;
  
  /*
   * Do not increase scope or override this constant. 
   */
  public static final String ENABLE_SEARCH_IN_TREE = "rafNavigationTreeSearchEnabled";

  public NavigationTreeModelBean() { 
    // Nothing to do here everything done in initialize.
  }
  
  /**
   * Initializes the component based on the parameter binding xmlFileName.
   * @throws SAXException 
   * @throws IOException 
   */
  public void initialize() throws SAXException, IOException, ResourceNotFoundException, 
    XMLStreamException, JAXBException
  {
    String methodName = "initialize";
    LOG.entering(CLASS_NAME, methodName);
    // The definition comes from NavigationContext, so its items can be shared with earlier
    // requests; the disable pass below has to both set and clear flags.
    final NavigationDefinition sidebarModel = 
      NavigationContext.getInstance().getNavigationModel(xmlFileName);

    RetailAppsViewControllerProperties ravc = new RetailAppsViewControllerProperties();
    List<String> disabledItemIds = ravc.getInvalidModelItemIds();
    // This must run before the tree model is read, so the disabled flags already show when the
    // tree renders.
    disableInvalidNavModelIds(sidebarModel.getChildren(), disabledItemIds);
    
    treeModel = sidebarModel.getTreeModel();
    // Read here rather than through the setter, because page flow parameters reach the bean only
    // after its public setters have run.
    renderNavigationTreeSearch = isSearchRendered();
    if (LOG.isFine()) 
    { 
      LOG.fine("sidebar model path in NavigationTreeModelBean initialize is:" + xmlFileName); 
    }
    
    // Check if the current view is part of an aux browser window
    // If so, then attempt to load requested view.
    Item inContextItem = getInContextItem(sidebarModel);
    if(inContextItem != null)
    { 
      DefaultContentManager.getCurrentInstance().addInContextContent(inContextItem); 
    }
    else if(!ravc.isSafeMode()) 
    { 
      DefaultContentManager.getCurrentInstance().addDefaultContent(xmlFileName, sidebarModel); 
    }
    LOG.exiting(CLASS_NAME, methodName);
  }
  
  /**
   * Gets the items that have the ids specified by invalidIds within the list of items 
   * specified by the items parameter and disables them.  
   * 
   * @param items The list of items in a part of the menu.
   * @param invalidIds The list of invalid ids
   */
  private void disableInvalidNavModelIds(List<Item> items, 
      final List<String> invalidIds)
  { 
    // An item whose id is null is never disabled. Any other item that is not in the list gets its
    // flag cleared, so stale flags from a cached model are reset on every pass.
    for(Item item : items)
    { 
      // It is possible that nav-model ids that are in the invalid list
      // don't actually get disabled because they're able to be resolved elsewhere
      // in resolve().  This is ok, because resolve has more robust resolution than
      // the simplistic equals used here.
      if(item.getId() != null && invalidIds.contains(item.getId()))
      {         
         item.setDisabled(true); 
      }
      else if(item.isDisabled())
      { 
        // has to come through here if it is coming up from
        // cache.
        item.setDisabled(false);
      }

      // This recurses to any depth. A null or empty child list ends the branch.
      if(item.getChildren() != null && item.getChildren().size() > 0)
      { 
        // recursively disable all sub children
        this.disableInvalidNavModelIds(item.getChildren(), invalidIds);
      }      
    }        
  }
  
  /**
   * Will attempt to find an in-context item to launch based on URL passed into
   * pages.
   * 
   * @param navigationDefinition The current navigationDefinition
   * @return The navigation item that exists in the navigationDefinition that should be launched.
   * @throws UnsupportedEncodingException 
   */
  private Item getInContextItem(final NavigationDefinition navigationDefinition) throws UnsupportedEncodingException
  { 
    Item item = null;
    
    // check if browser is in Aux screen mode.
    // if yes, then that overrides all.
    AuxScreenManager auxMgr = AuxScreenManager.getCurrentInstance();
    // Aux screen mode wins over request parameters. If its item cannot be found, the method falls
    // through to the request parameter scan.
    if(auxMgr.isCurrentViewAnAuxScreen() && 
       auxMgr.getCurrentViewNavModelItemId() != null)
    { 
      // The id arrives URL-encoded. For example, "a%2Fb" decodes to "a/b" before lookup.
      String v = URLDecoder.decode(auxMgr.getCurrentViewNavModelItemId(), "UTF-8");
      item = navigationDefinition.getInContextLaunchableItem(v);
      if(item != null) 
      { 
        LOG.info("Aux screen mode launching into " + v + ".  Item was found!");
        return item;
      }
      else
      {         
        LOG.warning("Aux screen mode launching into " + v + ".  Item was NOT FOUND.");
      }
    }
    
    Map<String, String> requestParamMap = 
      FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
    if(LOG.isFiner()) { LOG.finer("Request parameter map is:" + requestParamMap); }
    
    Set<Map.Entry<String,String>> entrySet = requestParamMap.entrySet();
    // The key is matched case-insensitively, so "NAVMODELITEMID" also works. The first value that
    // resolves to an item wins. A key that does not resolve leaves item null and the loop goes on.
    for (Map.Entry<String,String> entry : entrySet) 
    {
        final String key = entry.getKey();
        String value = entry.getValue();
        if (value != null && key.equalsIgnoreCase("navModelItemId"))
        { 
          // A null value is passed to the lookup without decoding. Other parameters are not decoded.
          value = URLDecoder.decode(value, "UTF-8");
        }
        if(LOG.isFiner()) 
        { 
          LOG.finer("Key:" + key); 
          LOG.finer("Value:" + value);
        }

        // The navModelItemId parameter directly indicates to open a view
        // based on the provided item id.
        if (key.equalsIgnoreCase("navModelItemId"))
        {
          if(LOG.isFine()) { LOG.fine("In context item requested is:" + value); }
          item = navigationDefinition.getInContextLaunchableItem(value);
          if(item != null) 
          { 
            if(LOG.isFine()) { LOG.fine("Found in-context item:" + item.getId()); }
            return item;
          }
          else 
          { 
            if(LOG.isFine()) { LOG.fine("The requested in-context item " + value + 
              " cannot be found. Default Content will be displayed."); }
          }
        }
    }
    
    // This is null when nothing matched, which tells initialize() to fall back to default content.
    return item;
  }
  
  /**
   * Used for setting the navigation tree xml file name.
   * 
   * @param xmlFileName
   */
  public void setXmlFileName(String xmlFileName)
  {
    this.xmlFileName = xmlFileName;
  }
  
  /**
   * Gets the xml file name containing the metadata for this tree.
   * @return xmlFileName
   */
  public String getXmlFileName() 
  { 
    return xmlFileName; 
  }
  
  /**
   * Sets the tree model.  Do not call this method directly.
   * @param treeModel
   */
  public void setTreeModel(TreeModel treeModel)
  {
    this.treeModel = treeModel;
  }
  
  /**
   * Gets the current tree model.
   * @return treeModel
   */
  public TreeModel getTreeModel()
  {
    return treeModel;
  }

  /**
   * Determines if folder search is to be rendered based on the corresponding parameter 
   * value in task flow.
   * @return <code>true</code> if folder search field is to be shown; <code>false</code> - 
   *  otherwise.
   */
  public boolean isSearchRendered()
  {
    // Use String constant instead of boolean attribute because this call
    // Needs to be made before a public setter method.  Raed parameters in a
    // taskflow are injected into the managed bean after the public setter methods are 
    // called.
    Boolean value = 
      (Boolean) NavigationUtils.pageFlowScopeGet(ENABLE_SEARCH_IN_TREE); 
    // A missing page flow value counts as false.
    return (value != null && value) ? true : false;    
  }
  
  /**
   * Sets folder search field rendering.
   * @param renderNavigationTreeSearch
   */
  public void setRenderNavigationTreeSearch(Boolean renderNavigationTreeSearch)
  {
    this.renderNavigationTreeSearch = renderNavigationTreeSearch;
  }
  
  /**
   * Gets folder search field rendering.
   * @return renderNavigationTreeSearch
   */
  public Boolean getRenderNavigationTreeSearch()
  {
    return renderNavigationTreeSearch;
  }
}
