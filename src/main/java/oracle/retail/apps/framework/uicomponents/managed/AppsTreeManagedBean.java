package oracle.retail.apps.framework.uicomponents.managed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUCtrlHierTypeBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.retail.apps.framework.uicomponents.handler.AppsTreeEventHandler;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.MessagesUtil;
import oracle.retail.apps.framework.uicomponents.util.PatternsUtil;

import org.apache.myfaces.trinidad.component.UIXTree;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This class is the managed bean for &lt;apps:appsTree&gt; component
 *
 */
public class AppsTreeManagedBean implements Serializable {
    private static final long serialVersionUID = -5750881403470580563L;
    
    private static final String SHOW_AS_SECONDARY_WINDOW = "secondaryWindow";
    private static final String SHOW_AS_PAGE = "page";
    private static final String SHOW_INLINE = "inline";
    private static final String CREATE_PATTERN_TYPE = "createPatternType";
    private static final String CREATE_POPUP_ID = "createPopupId";
    private static final String EMBEDDED_TREE_ID = "treeId";
    private static final String EMBEDDED_TREE_TABLE_ID = "treeTableId";
    private static final String EDIT_PATTERN_TYPE = "editPatternType";
    private static final String EDIT_POPUP_ID = "editPopupId";
    private static final String DUP_PATTERN_TYPE = "duplicatePatternType";
    private static final String DUP_POPUP_ID = "duplicatePopupId";
    private static final String VIEW_PATTERN_TYPE = "viewPatternType";
    private static final String VIEW_POPUP_ID = "viewPopupId";
    private static final String USER_CODE = "EXCEPTION_FROM_USER_CODE";
    private static final String USER_CODE_DESC = "EXCEPTION_FROM_USER_CODE_DESC";
    private static final String NO_NODE = "NO_NODE_SELECTED";
    private static final String NO_NODE_DELETE = "NO_NODE_SELECTED_FOR_DELETE";
    protected transient RichDeclarativeComponent applicationsTree;
    protected String savePointCreateMethodBindName = null;
    protected String savePointRestoreMethodBindName = null;
    protected List<String> detailBindNamesList = null;
    private static final String PRESERVED_PATH = "APPSTREE_SELECTED_KEYPATH";

    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(AppsTreeManagedBean.class);

    /**
     * This restores the save point when the popup is cancelled.
     *
     * @return
     */
    public String popupSavePointRestoreCancelAction() {
        restoreToSavePoint();
        return null;

    }

    /**
     * This restores changes to saved save point.
     * 
     * @param e popupevent
     */
    public void popupSavePointRestoreCancelListener(PopupCanceledEvent e) {
        // Restore changes in nested child(detail) view objects.
        restoreToSavePoint();
        UIXTree tree = getEmbeddedTreeOrTreeTable();
        // After cancel, move the tree back to the first row and clear the selection. The tree is
        // then refreshed with a partial target.
        tree.setRowIndex(0);
        tree.getSelectedRowKeys().clear();
        AdfFacesContext.getCurrentInstance().addPartialTarget(getEmbeddedTreeOrTreeTable());
    }

    /**
     * This method creates a savepoint before invoking handleCreateAction method.
     *
     * @return
     */
    public String createWithSavePointAction() {
        // Save changes in nested child(detail) view objects.
        createSavePoint();
        // Null makes handleCreateAction read the create pattern type from the component.
        return handleCreateAction(null);
    }

    /**
     * This methods calls the handleCreateAction method for inline show.
     *
     * @return
     */
    public String createInlineAction() {
        // Inline create skips the component's pattern type and uses inline display directly.
        return handleCreateAction(SHOW_INLINE);
    }

    /**
     * This method creates a savepoint before invoking handleEditAction.
     *
     * @return
     */
    public String editWithSavePointAction() {
        // Save changes in nested child(detail) view objects.
        createSavePoint();
        return handleEditAction();
    }

    /**
     * This method deletes the selected row from the tree.
     * 
     * @return
     */
    public String deleteAction() {
        UIXTree tree = getEmbeddedTreeOrTreeTable();
        AppsTreeEventHandler.getInstance().processDelete(tree);
        return null;
    }

    /**
     * This method creates a savepoint and invokes the handleDuplicateAction.
     *
     * @return
     */
    public String duplicateWithSavePointAction() {
        // Save changes in nested child(detail) view objects.
        createSavePoint();
        return handleDuplicateAction();
    }

    /**
     * This method invokes the handleViewAction.
     * 
     * @return
     */
    public String viewAction() {
        return handleViewAction(null);
    }

    /**
     * This method invokes the processCreate method and then shows the popup or the inline view for the new row, as
     * given by the pattern type.
     *
     * @param createPatternType
     * @return
     */
    protected String handleCreateAction(String createPatternType) {
        // If the parameter is null, read the pattern type from the component.
        if (null == createPatternType) {
            // Null stands for "read from the component"; an explicit value overrides the component
            // attribute.
            createPatternType = PatternsUtil.getAttribute(CREATE_PATTERN_TYPE, applicationsTree);
        }
        FacesContext context = FacesContext.getCurrentInstance();
        RequestContext reqContext = RequestContext.getCurrentInstance();
        Map pageFlowScopeMap = reqContext.getPageFlowScope();
        boolean nodeSelected = false;

        if (createPatternType != null && !SHOW_AS_PAGE.equals(createPatternType)) {
            UIXTree tree = getEmbeddedTreeOrTreeTable();

            Row row = processCreate(tree);
            // The marker key is the tree's client id followed by "_appsTreeNodeSelected". It must
            // match the key that processCreate writes.
            StringBuffer paramKey = new StringBuffer(tree.getClientId(context)).append("_").append("appsTreeNodeSelected");
            // check if a node was selected when the row was created,
            // if so then set the nodeSelected flag and clear the marker

            String isNodeSelected = (String)pageFlowScopeMap.get(paramKey.toString());

            // processCreate leaves "Y" under this key when a node was selected. Read it once and
            // remove it so it does not affect the next create.
            if (isNodeSelected != null && "Y".equals(isNodeSelected)) {
                nodeSelected = true;
                pageFlowScopeMap.remove(paramKey.toString());
            }

            if (row == null) {
                return null;
            }
            int depth = tree.getDepth();
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)tree.getRowData();
            if (rowData != null) {
                ArrayList childrenNodes = rowData.getChildren();
                if (nodeSelected && childrenNodes != null && childrenNodes.size() > 0) {
                    // When the new row went under a selected node that has children, it sits one
                    // level deeper. The popup and detail binding are then chosen for depth + 1.
                    depth++;
                }
            }

            String createPopupId = PatternsUtil.getAttribute(CREATE_POPUP_ID, applicationsTree);

            if (SHOW_AS_SECONDARY_WINDOW.equals(createPatternType) && createPopupId != null) {
                //Place the row key and the selection properly so that when insert of such node occurs automatically createInsert view from attributes tab
                // will get the proper values
                setActiveAndCurrentRow(tree, row);

                // A comma list holds one popup id per tree depth. A single id is used for every
                // depth.
                if (createPopupId.contains(",")) {
                    String[] parsePopupId = createPopupId.split(",", -1);
                    int count = 0;
                    String nodeCreatePopupId = null;
                    while (count < parsePopupId.length) {
                        // Take the entry whose position equals the depth. For "p0,p1,p2" at depth
                        // 1 this is "p1". If there are fewer entries than depth + 1, no popup is
                        // shown. Empty entries are kept, so "a,,b" gives three entries.
                        if (count == depth) {
                            nodeCreatePopupId = parsePopupId[count];
                        }

                        count++;
                    }
                    if (nodeCreatePopupId != null) {
                        // Point the detail iterator for this depth at the new row before the popup
                        // opens.
                        updateDetailBindItem(depth, row);
                        ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this.applicationsTree, appendTableID(nodeCreatePopupId)));
                    }
                }
                else {
                    ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this.applicationsTree, appendTableID(createPopupId)));
                }
            }
            else if (SHOW_INLINE.equals(createPatternType)) {
                // Inline display only needs the tree positioned and its selection reset to the
                // preserved path.
                setActiveAndCurrentRow(tree, row);
            }
        }
        return null;
    }

    /**
     * Append tableId
     *
     * @param popupId
     * @return
     */
    public String appendTableID(String popupId) {
        // Popup ids are addressed under the "_ATTp:" naming container, so "editPop" becomes
        // "_ATTp:editPop".
        return "_ATTp:" + popupId;
    }

    /**
     * This method creates a new root level node if no node is selected, else it creates a child node for the selected
     * node.
     * 
     * @param tree
     */
    public Row processCreate(UIXTree tree) {
        RowSetIterator rowIterator = null;
        Row row = null;
        FacesContext ctx = FacesContext.getCurrentInstance();
        RequestContext reqContext = RequestContext.getCurrentInstance();
        Map pageFlowScopeMap = reqContext.getPageFlowScope();
        boolean nodeSelected = false;
        List<Key> preserveKeyList = new ArrayList<Key>();

        // set the current row to the selected one
        RowKeySet selectedRowKeys = tree.getSelectedRowKeys();
        if (selectedRowKeys != null) {
            Iterator iter = selectedRowKeys.iterator();
            if (iter != null && iter.hasNext()) {
                Object rowKey = iter.next();
                tree.setRowKey(rowKey);
                nodeSelected = true;
                StringBuffer paramKey = new StringBuffer(tree.getClientId(ctx)).append("_").append("appsTreeNodeSelected");
                pageFlowScopeMap.put(paramKey.toString(), "Y");
            }
            // if no node is selected then default index to 0 i.e. root node
            else {
                tree.setRowIndex(0);
            }
        }
        // if selected row key is null i.e. no node is selected
        else {
            tree.setRowIndex(0);
        }

        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)tree.getRowData();
        if (rowData != null) { // This is not the root and selected node.

            if (nodeSelected) {
                // Create a copy of the keypath so that it can be preserved even though selection of node changes 
                // as well as there changes to Row key path
                Iterator it2 = selectedRowKeys.iterator();
                if (it2.hasNext()) {
                    @SuppressWarnings("unchecked")
                    List<Key> list = (List<Key>)it2.next();
                    // The preserved path keeps every key of the selected path except the last one,
                    // so the new row's key can be appended after it. For a path [A, B, C] this
                    // keeps [A, B], and after insert the path becomes [A, B, new].
                    for (int x = 0; x < list.size() - 1; x++) {
                        preserveKeyList.add(list.get(x));
                    }

                    // If the key path holds a single key, keep that key
                    if (preserveKeyList.isEmpty()) {
                        // A path of one key gives nothing from the loop above, so that key is
                        // kept. For [A] the stored path becomes [A, new].
                        preserveKeyList.add(list.get(0));
                    }
                }
            }
            ArrayList childrenNodes = rowData.getChildren();

            DCIteratorBinding target = null;
            boolean isEmptyParentNode = false;

            //If some node has no records present and no one tries to select an item from
            //it, then selection state for this node will not change and in reality this node would have gotten a node
            //in very next depth under it with below case.
            //-Any one tries to add a child under this blank node
            //-Or Create a root level node when use has not node selected
            isEmptyParentNode =
                ((nodeSelected) && (childrenNodes == null) && ((rowData.getHierBinding().getTypeBindings().length) >
                                                               ((tree.getDepth()) + 1)));

            if (nodeSelected && childrenNodes != null && childrenNodes.size() > 0) {
                // If the selected node has children, work from its first child, so the new row is
                // created in the children's row set and not beside the selected node.
                rowData = (JUCtrlHierNodeBinding)childrenNodes.get(0);
            }

            if (rowData != null) {
                // get the ADFM rowSetIterator to use to create row
                // if there is a targetIterator associated we must maintain the currency of the 
                // row key and iterator
                JUCtrlHierTypeBinding hierTypeBinding = null;

                //Find where the node now must be inserted
                int childIndex = 0;
                if (isEmptyParentNode) {//Skip childless node and adjust where depth of new inserted node
                    JUCtrlHierTypeBinding typeBindings[] = rowData.getHierBinding().getTypeBindings();
                    childIndex = (tree.getDepth() + 1);
                    // The type binding for the level below the selected node sits at index depth +
                    // 1. At depth 0 this is binding 1.
                    hierTypeBinding = typeBindings[childIndex];
                } else {
                    hierTypeBinding = rowData.getHierTypeBinding();
                }
                String expr = hierTypeBinding.getTargetIterator();
                if (expr != null) {
                    Object val = rowData.getBindingContainer().evaluateParameter(expr, false);
                    if (val instanceof DCIteratorBinding) {
                        target = (DCIteratorBinding)val;
                        ViewObject targetVo = target.getViewObject();
                        // set the consistent flag for master-detail to work
                        targetVo.setAssociationConsistent(true);
                    }
                }

                if (isEmptyParentNode) {
                    // An empty parent has no child nodes to take a parent iterator from, so its
                    // child iterator binding provides the row set.
                    rowIterator = rowData.getChildIteratorBinding().getRowSetIterator();
                } else {
                    rowIterator = rowData.getParentRowSetIterator();
                    // The row set is reset before the insert.
                    rowIterator.reset();
                }

                try {
                    // Any failure in create, insert or set current is logged and shown as an error
                    // message, and no row is returned.
                    row = rowIterator.createRow();
                    rowIterator.insertRow(row);
                    rowIterator.setCurrentRow(row);
                    preserveKeyList.add(row.getKey());
                    setPreservedPath(tree, preserveKeyList);
                } catch (Exception e) {
                    String message = e.getMessage();
                    LOGGER.severe(e);
                    // add a faces message to describe the error
                    FacesContext context = FacesContext.getCurrentInstance();
                    FacesMessage.Severity severity = FacesMessage.SEVERITY_ERROR;
                    if (message != null && !"".equals(message)) {
                        FacesMessage facesMessage = new FacesMessage(severity, message, "");
                        context.addMessage(null, facesMessage);
                    } else {
                        FacesMessage facesMessage =
                            new FacesMessage(severity, MessagesUtil.getResourceMessage(USER_CODE), MessagesUtil.getResourceMessage(USER_CODE_DESC));
                        context.addMessage(null, facesMessage);
                    }
                    return null;
                }
                // deselect the current selection
                selectedRowKeys.clear();

                // The iterator's current row index is used as the position among the child nodes.
                // This assumes the node list is in the same order as the row set.
                int rowIndex = rowIterator.getCurrentRowIndex();
                List<JUCtrlHierNodeBinding> kids = null;
                if (isEmptyParentNode) {
                    kids = rowData.getChildren();
                } else {
                    kids = rowData.getParent().getChildren();
                }
                // For an empty parent the new node is among its own children; otherwise it is
                // among the children of the node's parent.
                JUCtrlHierNodeBinding treeNode = kids.get(rowIndex);
                List<Key> rowKey = treeNode.getKeyPath();
                selectedRowKeys.add(rowKey);
                
                if (nodeSelected) {
                    // Make sure the parent of the new node is disclosed, so the new child is
                    // visible in the tree.
                    Object parentRowKey = tree.getContainerRowKey(rowKey);
                    RowKeySet expandedRowKeys = tree.getDisclosedRowKeys();
                    Iterator expandIter = expandedRowKeys.iterator();
                    boolean parentExpanded = false;
                    if (expandIter != null && expandIter.hasNext()) {
                        while (expandIter.hasNext()) {
                            Object expandedRowKey = expandIter.next();
                            if (expandedRowKey.equals(parentRowKey)) {
                                parentExpanded = true;
                            }
                        }
                    }
                    
                    if (!parentExpanded) {
                        expandedRowKeys.add(parentRowKey);
                    }
                }

                if (target != null) {
                    // Keep the target iterator's currency on the new row, using the key's string
                    // form.
                    target.setCurrentRowWithKey(row.getKey().toStringFormat(true));
                }
            }
        } else {
            // No row data means no node could be positioned, so the row is created at root level
            // through the iterator behind the tree's collection model.
            CollectionModel cModel = (CollectionModel)tree.getValue();
            if (cModel != null) {
                JUCtrlHierBinding wrappedData = (JUCtrlHierBinding)cModel.getWrappedData();
                JUIteratorBinding iterBinding = wrappedData.getIteratorBinding();
                rowIterator = iterBinding.getRowSetIterator();
            }

            if (rowIterator != null) {
                try {
                    row = rowIterator.createRow();
                    rowIterator.insertRow(row);
                    rowIterator.setCurrentRow(row);
                    preserveKeyList.add(row.getKey());
                    setPreservedPath(tree, preserveKeyList);
                } catch (Exception e) {
                    String message = e.getMessage();
                    LOGGER.severe(e);
                    // add a faces message to describe the error
                    FacesContext context = FacesContext.getCurrentInstance();
                    FacesMessage.Severity severity = FacesMessage.SEVERITY_ERROR;
                    if (message != null && !"".equals(message)) {
                        FacesMessage facesMessage =
                            new FacesMessage(severity, message, MessagesUtil.getResourceMessage(USER_CODE_DESC));
                        context.addMessage(null, facesMessage);
                    } else {
                        FacesMessage facesMessage =
                            new FacesMessage(severity, MessagesUtil.getResourceMessage(USER_CODE), MessagesUtil.getResourceMessage(USER_CODE_DESC));
                        context.addMessage(null, facesMessage);
                    }
                }
            }
        }
        return row;
    }

    /**
     * This method deletes the selected tree node from the applications tree. If no node is selected then a warning is
     * thrown.
     * 
     * @param tree
     */
    public void processDelete(UIXTree tree) {

        boolean nodeSelected = false;
        FacesContext context = FacesContext.getCurrentInstance();
        RequestContext reqContext = RequestContext.getCurrentInstance();
        Map pageFlowScopeMap = reqContext.getPageFlowScope();
        
        // set the current row to the selected one
        RowKeySet selectedRowKeys = tree.getSelectedRowKeys();
        if (selectedRowKeys != null) {
            Iterator iter = selectedRowKeys.iterator();
            if (iter != null && iter.hasNext()) {
                Object rowKey = iter.next();
                tree.setRowKey(rowKey);
                nodeSelected = true;
                StringBuffer paramKey = new StringBuffer(tree.getClientId(context)).append("_").append("appsTreeNodeSelected");
                pageFlowScopeMap.put(paramKey.toString(), "Y");
            }
        }

        // check if someone has selected a record
        if (nodeSelected) {
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)tree.getRowData();

            
            // rowData comes from the row key set just above.
            Row currentRow = rowData.getRow();
            try {
                currentRow.remove();
            } catch (Exception e) {
                String message = e.getMessage();
                LOGGER.severe(e);
                // add a faces message to describe the error
                FacesMessage.Severity severity = FacesMessage.SEVERITY_ERROR;
                if (message != null && !"".equals(message)) {
                    FacesMessage facesMessage = new FacesMessage(severity, message, MessagesUtil.getResourceMessage(USER_CODE_DESC));
                    context.addMessage(null, facesMessage);
                } else {
                    FacesMessage facesMessage =
                        new FacesMessage(severity, MessagesUtil.getResourceMessage(USER_CODE), MessagesUtil.getResourceMessage(USER_CODE_DESC));
                    context.addMessage(null, facesMessage);
                }
            }
            // After a delete, or a failed delete, the tree's row index is moved to 1.
            tree.setRowIndex(1);
        } else {
            // add a faces message to describe the error
            FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
            FacesMessage facesMessage =
                new FacesMessage(severity, MessagesUtil.getResourceMessage(NO_NODE), MessagesUtil.getResourceMessage(NO_NODE_DELETE));
            context.addMessage(null, facesMessage);
        }
    }

    /**
     * This method deletes multiple nodes from the applications tree. If nothing is selected, then a warning is thrown.
     * 
     * @param tree
     */
    public void processMultipleDelete(UIXTree tree) {
        boolean nodeSelected = false;
        FacesContext context = FacesContext.getCurrentInstance();
        RequestContext reqContext = RequestContext.getCurrentInstance();
        Map pageFlowScopeMap = reqContext.getPageFlowScope();
        
        // set the current row to the selected one
        RowKeySet selectedRowKeys = tree.getSelectedRowKeys();
        if (selectedRowKeys != null) {
            Iterator iter = selectedRowKeys.iterator();
            // Every selected node is positioned and removed in turn. The marker is written again
            // for each node.
            while (iter != null && iter.hasNext()) {
                Object key = iter.next();
                tree.setRowKey(key);
                nodeSelected = true;
                StringBuffer paramKey = new StringBuffer(tree.getClientId(context)).append("_").append("appsTreeNodeSelected");
                pageFlowScopeMap.put(paramKey.toString(), "Y");
                // removeTreeNode returns the same tree it was given, after moving its row index.
                tree = removeTreeNode(tree);
            }
        }

        if (!nodeSelected) {
            // add a faces message to describe the error
            FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
            FacesMessage facesMessage =
                new FacesMessage(severity, MessagesUtil.getResourceMessage(NO_NODE), MessagesUtil.getResourceMessage(NO_NODE_DELETE));
            context.addMessage(null, facesMessage);
        }
    }

    /**
     * This method removes a node from the tree.
     * 
     * @param tree
     * @return tree
     */
    private UIXTree removeTreeNode(UIXTree tree) {
        FacesContext context = FacesContext.getCurrentInstance();
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)tree.getRowData();
        if (rowData == null) {
            return tree;
        }
        Row currentRow = rowData.getRow();
        try {
            currentRow.remove();
        } catch (Exception e) {
            String message = e.getMessage();
            LOGGER.severe(e);
            // add a faces message to describe the error
            FacesMessage.Severity severity = FacesMessage.SEVERITY_ERROR;
            if (message != null && !"".equals(message)) {
                // A failure that has a message is reported through the current binding container
                // and not as a faces message. Without a binding context or container it is only
                // logged.
                BindingContext bc = BindingContext.getCurrent();
                if (bc != null) {
                    DCBindingContainer c = (DCBindingContainer)bc.getCurrentBindingsEntry();
                    if (c != null) {
                        c.reportException(e);
                    }
                }
            } else {
                FacesMessage facesMessage =
                    new FacesMessage(severity, MessagesUtil.getResourceMessage(USER_CODE), MessagesUtil.getResourceMessage(USER_CODE_DESC));
                context.addMessage(null, facesMessage);
            }
        }
        // This matches processDelete: the row index is moved to 1 after each remove.
        tree.setRowIndex(1);
        return tree;
    }

    /**
     * This method uses the pattern taken from the applications tree component to decide how the selected node is
     * edited: in a popup or inline. If no node is selected a warning is shown.
     *
     * @return
     */
    protected String handleEditAction() {

        String editPatternType = PatternsUtil.getAttribute(EDIT_PATTERN_TYPE, applicationsTree);
        boolean nodeSelected = false;

        if (editPatternType != null && !SHOW_AS_PAGE.equals(editPatternType)) {
            UIXTree tree = getEmbeddedTreeOrTreeTable();
            // The row to edit is the current row of the selected node's iterator. Without such an
            // iterator, nothing counts as selected and a warning is shown.
            RowIterator selNodeRowItr = getSelectedNodeRowIterator();
            Row row = null;
            RowKeySet selectedRowKeys = null;

            if (selNodeRowItr != null) {
                row = selNodeRowItr.getCurrentRow();
                // set the current row to the selected one
                selectedRowKeys = tree.getSelectedRowKeys();
                if (selectedRowKeys != null) {
                    Iterator iter = selectedRowKeys.iterator();
                    if (iter != null && iter.hasNext()) {
                        tree.setRowKey(iter.next());
                        nodeSelected = true;
                    }
                }
            }

            if (nodeSelected) {
                
                // Create a copy of the keypath so that it can be preserved even though 
                // selection of node changes as well as there changes to Row key path
                List<Key> preserveKeyList = new ArrayList<Key>();
                Iterator it2 = selectedRowKeys.iterator();
                if (it2.hasNext()) {
                    @SuppressWarnings("unchecked")
                    List<Key> list = (List<Key>)it2.next();
                    
                    // Edit keeps the whole key path, because the edited node keeps its key. Create
                    // and duplicate drop the last key instead.
                    for (int x = 0; x < list.size(); x++) {
                        preserveKeyList.add(list.get(x));
                    }
                    setPreservedPath(tree, preserveKeyList);
                }

                int depth = tree.getDepth();

                String editPopupId = PatternsUtil.getAttribute(EDIT_POPUP_ID, applicationsTree);
                if (SHOW_AS_SECONDARY_WINDOW.equals(editPatternType) && editPopupId != null) {
                    //Place the row key and the selection properly so that when edit of such node occurs
                    //automatically editInsert view from attributes tab will get the proper values
                    setActiveAndCurrentRow(tree, row);
                    if (editPopupId.contains(",")) {
                        String[] parsePopupId = editPopupId.split(",", -1);
                        int count = 0;
                        String nodeEditPopupId = null;
                        while (count < parsePopupId.length) {
                            if (count == depth) {
                                nodeEditPopupId = parsePopupId[count];
                            }

                            count++;
                        }
                        if (nodeEditPopupId != null) {
                            // A root node, at depth 0, has no detail binding to update.
                            if (depth > 0){
                                updateDetailBindItem(depth, row);
                            }
                            ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this.applicationsTree, appendTableID(nodeEditPopupId)));
                        }
                    }
                    else {
                        ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this.applicationsTree, appendTableID(editPopupId)));
                    }
                }
                else if (SHOW_INLINE.equals(editPatternType)) {
                    setActiveAndCurrentRow(tree, row);
                }
            }

            else {
                // add a faces message to describe the error
                FacesContext context = FacesContext.getCurrentInstance();
                FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
                FacesMessage facesMessage =
                    new FacesMessage(severity, MessagesUtil.getResourceMessage(NO_NODE), MessagesUtil.getResourceMessage("NO_ROW_SELECTED_FOR_EDIT"));
                context.addMessage(null, facesMessage);
            }
        }
        return null;
    }

    /**
     * This method duplicates the records selected in the applications tree and displays a secondary window or inline
     * view as per the component's attribute values.
     *
     * @return
     */
    protected String handleDuplicateAction() {
           // Duplicate needs a selected node. The pattern type is checked only after the selection
           // is known.
           String duplicatePatternType = PatternsUtil.getAttribute(DUP_PATTERN_TYPE, applicationsTree);
           FacesContext context = FacesContext.getCurrentInstance();
           RequestContext reqContext = RequestContext.getCurrentInstance();
           Map pageFlowScopeMap = reqContext.getPageFlowScope();
           List<Key> preserveKeyList = new ArrayList<Key>();

           UIXTree tree = getEmbeddedTreeOrTreeTable();
           RowKeySet selectedRowKeys = tree.getSelectedRowKeys();
           boolean treeNodeSelected = false;
           if (selectedRowKeys != null) {
               Iterator iter = selectedRowKeys.iterator();
               if (iter != null && iter.hasNext()) {
                   treeNodeSelected = true;
                   Iterator it2 = selectedRowKeys.iterator();
                   if (it2.hasNext()) {
                       @SuppressWarnings("unchecked")
                       List<Key> list = (List<Key>)it2.next();
                       
                       // As in processCreate, the last key is dropped so the duplicate's key can
                       // be appended as its sibling path.
                       for (int x=0; x<(list.size()-1); x++ ){
                           preserveKeyList.add(list.get(x));
                       }
                   }
               }
           }
           
           if (duplicatePatternType != null && !SHOW_AS_PAGE.equals(duplicatePatternType) && treeNodeSelected) {
         
              // The row returned by processDuplicate is used directly.
              Row row = AppsTreeEventHandler.getInstance().processDuplicate(tree);
              StringBuffer paramKey = new StringBuffer(tree.getClientId(context)).append("_").append("appsTreeNodeSelected");
              // clear the node selected marker if it was set
              String isNodeSelected = (String)pageFlowScopeMap.get(paramKey.toString());
              // The marker is only cleared here, so it does not stay behind for the next create.
              if (isNodeSelected != null && "Y".equals(isNodeSelected)) {
                  pageFlowScopeMap.remove(paramKey.toString());
              }
              // Without a duplicate (the handler reported why) nothing is shown.
              if (row == null) {
                  return null;
              }
              preserveKeyList.add(row.getKey());

            int depth = tree.getDepth();
            String duplicatePopupId = PatternsUtil.getAttribute(DUP_POPUP_ID, applicationsTree);
           if (SHOW_AS_SECONDARY_WINDOW.equals(duplicatePatternType) && duplicatePopupId != null) {
               if (duplicatePopupId.contains(",")) {
                   String[] parsePopupId = duplicatePopupId.split(",", -1);
                   int count = 0;
                   String nodeDuplicatePopupId = null;
                   while (count < parsePopupId.length) {
                       if (count == depth) {
                           nodeDuplicatePopupId = parsePopupId[count];
                       }
                       count++;
                   }
                   if (nodeDuplicatePopupId != null) {
                       if (depth > 0){
                           updateDetailBindItem(depth, row);
                       }
                       ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this.applicationsTree,
                                                                                  appendTableID(nodeDuplicatePopupId)));
                   }
               }
               else {
                   ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this.applicationsTree,
                                                                              appendTableID(duplicatePopupId)));
               }
           }
           else if (SHOW_INLINE.equals(duplicatePatternType)) {
               setActiveAndCurrentRow(tree, row);
           }
         
       }
        else if(!treeNodeSelected){
            // add a faces message to describe the error
               FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
               FacesMessage facesMessage =
                   new FacesMessage(severity, MessagesUtil.getResourceMessage(NO_NODE),
                                    MessagesUtil.getResourceMessage("NO_NODE_SELECTED_FOR_DUPLICATE"));
               context.addMessage(null, facesMessage);
        }
        return null;
   }

    /**
     * This sets the active and current row for the all tree.
     * 
     * @param tree
     * @param row
     */
    protected void setActiveAndCurrentRow(UIXTree tree, Row row) {
        // Now get row key of newly inserted row under selected node
        // and set the current row to this node. This will help
        // create screens at detail level to be properly given control
        List<Key> keyList = new ArrayList<Key>();
        // The tree is positioned with a path made of the row's key alone. The selection is then
        // rebuilt from the preserved path and not from this key.
        keyList.add(row.getKey());
        // clear selection and add back the preserved path
        tree.setRowKey(keyList);
        tree.getSelectedRowKeys().clear();
        List<Key> preservedPath = getPreservedPath(tree);
        // If no path was preserved for this tree, the selection is left empty.
        if (preservedPath != null) {
            tree.getSelectedRowKeys().add(preservedPath);
        }
        // refresh tree to ensure that the new child is visible
        AdfFacesContext.getCurrentInstance().addPartialTarget(tree);
    }

    /**
     * This returns the embedded tree or treetable.
     * 
     * @return
     */
    protected UIXTree getEmbeddedTreeOrTreeTable() {
        UIXTree tree = null;
        FacesContext facesContext = FacesContext.getCurrentInstance();

        String treeId = PatternsUtil.getAttribute(EMBEDDED_TREE_ID, applicationsTree);
        String treeTableId = PatternsUtil.getAttribute(EMBEDDED_TREE_TABLE_ID, applicationsTree);
        // Exactly one of the two ids must be set. If both or neither are set, this returns null.
        if (treeId != null && treeTableId == null) {
            tree =
(UIXTree)facesContext.getViewRoot().findComponent(PatternsUtil.getAppsTreeChildComponentAbsoluteId(this.applicationsTree,
                                                                                                                          treeId));
            // If the absolute id does not resolve, fall back to searching by id from the
            // component.
            if (tree == null) {
                // Then search in parent component
                tree = (UIXTree)PatternsUtil.findComponentById(this.applicationsTree, treeId);
            }
        } else if (treeTableId != null && treeId == null) {
            tree =
(UIXTree)facesContext.getViewRoot().findComponent(PatternsUtil.getAppsTreeChildComponentAbsoluteId(this.applicationsTree,
                                                                                                                         treeTableId));
            if (tree == null) {
                // Then search in parent component
                tree = (UIXTree)PatternsUtil.findComponentById(this.applicationsTree, treeTableId);
            }
        }
        return tree;
    }

    /**
     * This returns true if a row is selected in the applications tree.
     *
     * @param tree
     * @return
     */
    protected boolean isRowSelected(UIXTree tree) {
        RowKeySet selectedRowKeys = tree.getSelectedRowKeys();
        if (selectedRowKeys != null) {
            if (!selectedRowKeys.isEmpty()) {
                Iterator iter = selectedRowKeys.iterator();
                if (iter != null && iter.hasNext()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This creates a save point for an operation.
     */
    protected void createSavePoint() {
        if (savePointCreateMethodBindName != null) {
            // Save changes in nested child(detail) view objects.
            invokeEL(String.format("#{bindings.%s.execute}", savePointCreateMethodBindName), null, null);
        }
    }

    /**
     * This restores changes to saved save point.
     */
    protected void restoreToSavePoint() {
        if (savePointRestoreMethodBindName != null) {
            // Restore changes in nested child(detail) view objects.
            invokeEL(String.format("#{bindings.%s.execute}", savePointRestoreMethodBindName),
                     null, null);
        }
    }

    /**
     * invokeEL - creates a method expression on the fly and invokes it
     * 
     * @param el     - the EL to execute
     * @param paramTypes - parameter types for the method EL, null if the method has no parameters
     * @param params      - parameters for the method EL, null if the method has no parameters
    * @return  the method return object if applicable
    */
    
     protected Object invokeEL(String el, Class[] paramTypes, Object[] params) {
           FacesContext facesContext = FacesContext.getCurrentInstance();
           ELContext elContext = facesContext.getELContext();
           ExpressionFactory expressionFactory = facesContext.getApplication().getExpressionFactory();
           MethodExpression exp =
                expressionFactory.createMethodExpression(elContext, el, Object.class , (paramTypes == null ? new Class[0] : paramTypes) );
            return exp.invoke(elContext, (params == null ? new Object[0] : params));
         }



    /**
     * This adds a new iterator binding to the list of iterators that need to be reset if the user cancels an editor
     * popup or page navigation during edit operation.
     * 
     * @param detailBindName a detail iterator binding name
     */
    protected void addDetailIteratorBindName(String detailBindName) {
        // The list is created on first use. Names are added in order, and the list index is depth
        // - 1.
        if (detailBindNamesList == null) {
            detailBindNamesList = new ArrayList<String>();
        }

        detailBindNamesList.add(detailBindName);
    }

    /**
     * @param productsTable the applicationsTree to set
     */
    public void setApplicationsTree(RichDeclarativeComponent productsTable) {
        this.applicationsTree = productsTable;
    }

    /**
     * @return the applicationsTree
     */
    public RichDeclarativeComponent getApplicationsTree() {
        return applicationsTree;
    }

    /**
     * @param savePointCreateMethodBindEL the savePointCreateMethodBindName to set
     */
    public void setSavePointCreateMethodBindName(String savePointCreateMethodBindEL) {
        this.savePointCreateMethodBindName = savePointCreateMethodBindEL;
    }

    /**
     * @return the savePointCreateMethodBindName
     */
    public String getSavePointCreateMethodBindName() {
        return savePointCreateMethodBindName;
    }

    /**
     * @param savePointRestoreMethodBindEL the savePointRestoreMethodBindName to set
     */
    public void setSavePointRestoreMethodBindName(String savePointRestoreMethodBindEL) {
        this.savePointRestoreMethodBindName = savePointRestoreMethodBindEL;
    }


    /**
     * @return the savePointRestoreMethodBindName
     */
    public String getSavePointRestoreMethodBindName() {
        return savePointRestoreMethodBindName;
    }

    /**
     * This returns the Selected Node Row Iterator
     * 
     * @return
     */
    public RowIterator getSelectedNodeRowIterator() {
        // Returns the iterator of the first selected key that has row data. Selected keys without
        // row data are skipped. Calling this moves the tree's current row key.
        if (getEmbeddedTreeOrTreeTable() != null && getEmbeddedTreeOrTreeTable().getSelectedRowKeys() != null) {
for (Object opaqueFacesKey: getEmbeddedTreeOrTreeTable().getSelectedRowKeys()) {
                getEmbeddedTreeOrTreeTable().setRowKey(opaqueFacesKey);
                // getRowData will extract the original implementation key if the
                // node was wrapped using the af facesWrap.
                // This will work between requests
                // there are important difference between dataSource.setRowKey and
                // treeModel.setRowKey (internal to the tree)
JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)getEmbeddedTreeOrTreeTable().getRowData();
                // Only the first selected key that has row data is used.
                if (rowData != null) { // This is not the root and selected node.
                    return ((JUCtrlHierNodeBinding)getEmbeddedTreeOrTreeTable().getRowData()).getRowIterator();
                }
            }
        }
        return null;
    }

    /**
     * This returns the Selected Node RowKey
     * 
     * @return
     */
    public Key getSelectedNodeRowKey() {

        // Only the first selected key is used. This moves the tree's current row key.
        if (getEmbeddedTreeOrTreeTable() != null && getEmbeddedTreeOrTreeTable().getSelectedRowKeys() != null) {
            Iterator iterator = getEmbeddedTreeOrTreeTable().getSelectedRowKeys().iterator();
            if (iterator.hasNext()) {
                Object opaqueFacesKey = iterator.next();
                getEmbeddedTreeOrTreeTable().setRowKey(opaqueFacesKey);
                // getRowData will extract the original implementation key if the
                // node was wrapped using the af facesWrap.
                // This will work between requests
                // there are important difference between dataSource.setRowKey and
                // treeModel.setRowKey (internal to the tree)
                return ((JUCtrlHierNodeBinding)getEmbeddedTreeOrTreeTable().getRowData()).getRowKey();
            }
        }
        return null;
    }

    /**
     * This returns selected Node ViewDef Full name
     * 
     * @return
     */
    public String getSelectedNodeViewDefFullName() {
        if (getEmbeddedTreeOrTreeTable() != null && getEmbeddedTreeOrTreeTable().getSelectedRowKeys() != null) {
            Iterator iterator = getEmbeddedTreeOrTreeTable().getSelectedRowKeys().iterator();
            if (iterator.hasNext()) {
                Object opaqueFacesKey = iterator.next();
                getEmbeddedTreeOrTreeTable().setRowKey(opaqueFacesKey);
                // getRowData will extract the original implementation key if the
                // node was wrapped using the af facesWrap.
                // This will work between requests
                // there are important difference between dataSource.setRowKey and
                // treeModel.setRowKey (internal to the tree)
                return ((JUCtrlHierNodeBinding)getEmbeddedTreeOrTreeTable().getRowData()).getViewObject().getDefFullName();
            }
        }
        return null;
    }

    /**
     * This removes the selected current row from the selected node.
     */
    public void removeCurrentRow() {
        RowIterator rowIterator = getSelectedNodeRowIterator();
        if (rowIterator != null) {
            // Removes whatever row is current in the selected node's iterator, then refreshes the
            // tree.
            rowIterator.removeCurrentRow();
            AdfFacesContext.getCurrentInstance().addPartialTarget(getEmbeddedTreeOrTreeTable());
        }
    }

    /**
     * Does the setCurrentRowWithKeyValue of the detail table corresponding to the depth level. This method is required
     * to reset the detail table properly if the insert/edit operation is cancelled
     * 
     * The detail binding list index starts from 0 but the tree depth of detail nodes starts from 1
     *
     * @param depth
     * @param row
     */
    private void updateDetailBindItem(int depth, Row row) {
        // Depth 0 is the root and has no detail binding. Without any registered names, nothing
        // happens.
        if (depth > 0 && detailBindNamesList != null) {

            // Tree depth 1 maps to list index 0. The list must hold at least depth entries.
            String detailBindName = detailBindNamesList.get(depth - 1);
            if (detailBindName != null && !detailBindName.isEmpty()) {
                DCIteratorBinding empIterator = ADFBindingsUtil.getIteratorBinding(detailBindName);
                Key key = row.getKey();
                if (key != null) {
                    // Only the first attribute of the row key is passed, as a string, to the
                    // detail iterator.
                    String keyString = key.getAttribute(0).toString();
                    empIterator.setCurrentRowWithKeyValue(keyString);
                }
            }
        }
    }

    /**
     * This stores the keys into a page flow scope so that the node is preserved whn doing operations like delete etc.
     * 
     * @param keyList
     */
    private void setPreservedPath(UIXTree tree, List<Key> keyList) {
        FacesContext ctx = FacesContext.getCurrentInstance();
        RequestContext reqContext = RequestContext.getCurrentInstance();
        Map pageFlowScopeMap = reqContext.getPageFlowScope();
        StringBuffer rowParamKey =
            new StringBuffer(tree.getClientId(ctx)).append("_").append(PRESERVED_PATH);
        // The path is stored per tree under its client id followed by
        // "_APPSTREE_SELECTED_KEYPATH", so several trees on one page do not overwrite each other.
        pageFlowScopeMap.put(rowParamKey.toString(), keyList);
    }

    /**
     * This returns the preserved path.
     * 
     * @param tree
     * @return
     */
    private List<Key> getPreservedPath(UIXTree tree) {
        FacesContext ctx = FacesContext.getCurrentInstance();
        RequestContext reqContext = RequestContext.getCurrentInstance();
        Map pageFlowScopeMap = reqContext.getPageFlowScope();
        StringBuffer rowParamKey =
            new StringBuffer(tree.getClientId(ctx)).append("_").append(PRESERVED_PATH);
        // This returns null when nothing was stored for this tree.
        return (List<Key>)pageFlowScopeMap.get(rowParamKey.toString());
    }

    /**
     * This removes the preserved path
     * 
     * @param tree
     */
    private void removePreservedPath(UIXTree tree) {
        FacesContext ctx = FacesContext.getCurrentInstance();
        RequestContext reqContext = RequestContext.getCurrentInstance();
        Map pageFlowScopeMap = reqContext.getPageFlowScope();
        StringBuffer rowParamKey =
            new StringBuffer(tree.getClientId(ctx)).append("_").append(PRESERVED_PATH);
        // The same key as in setPreservedPath is used, so only this tree's path is removed.
        pageFlowScopeMap.remove(rowParamKey.toString());
    }

    /**
     * This method uses the pattern taken from the applications tree component to decide how the selected node is
     * viewed: it shows the view popup for the depth of the selected node. If no node is selected a warning is shown.
     *
     * @return
     */
    protected String handleViewAction(String viewPatternType) {
        if (LOGGER.isFinest()){
            LOGGER.finest("entering processViewInternal()");
        }
        // If the parameter is null, read the pattern type from the component.
        if(null == viewPatternType){
            viewPatternType = PatternsUtil.getAttribute(VIEW_PATTERN_TYPE, applicationsTree);
        }
        boolean nodeSelected = false;
        // A "page" pattern or a missing pattern type skips both the popup and the no-selection
        // warning.
        if (viewPatternType != null && !SHOW_AS_PAGE.equals(viewPatternType)) {
            UIXTree tree = getEmbeddedTreeOrTreeTable();
            // set the current row to the selected one
            RowKeySet selectedRowKeys = tree.getSelectedRowKeys();
            if (selectedRowKeys != null) {
                Iterator iter = selectedRowKeys.iterator();
                if (iter != null && iter.hasNext()) {
                    tree.setRowKey(iter.next());
                    nodeSelected = true;
                }
            }
            // check if someone has selected a record
            if (nodeSelected) {
                int depth = tree.getDepth();
                String viewPopupId = PatternsUtil.getAttribute(VIEW_POPUP_ID, applicationsTree);
                if(LOGGER.isFinest()){
                    LOGGER.finest("in processViewInternal()::viewPatternType-"+viewPatternType+":depth-"+depth+":viewPopupId-"+viewPopupId);
                }
                if (SHOW_AS_SECONDARY_WINDOW.equals(viewPatternType) && viewPopupId != null) {
                    // split keeps empty entries, as for create, edit and duplicate, so positions
                    // in "a,,b" still line up with depths.
                    String[] viewPopupIds = viewPopupId.split(",");
                    String nodeViewPopupId = null;
                    // If the list has no entry for this depth, no popup is shown.
                    if (viewPopupIds.length > depth) {
                        nodeViewPopupId = viewPopupIds[depth];
                    }
                    if (nodeViewPopupId != null) {
                        if(LOGGER.isFine()){
                            LOGGER.fine("in processViewInternal()::calling ADFFacesUtil.showPopup() with nodeViewPopupId-"+nodeViewPopupId);
                        }
                        ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this.applicationsTree,
                                                                                   appendTableID(nodeViewPopupId)));
                    }
                }
            }
            else {
                if(LOGGER.isFine()){
                    LOGGER.fine("in processViewInternal()::no row selected to view");
                }
                FacesContext context = FacesContext.getCurrentInstance();
                FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
                FacesMessage facesMessage =
                    new FacesMessage(severity, MessagesUtil.getResourceMessage("NO_NODE_SELECTED"), MessagesUtil.getResourceMessage("NO_NODE_SELECTED_FOR_VIEW"));
                context.addMessage(null, facesMessage);
            }
        }
        if (LOGGER.isFinest()){
            LOGGER.finest("exiting processViewInternal()");
        }
        return null;
    }
}
