package oracle.retail.apps.framework.uicomponents;

import java.awt.AWTKeyStroke;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.fragment.UIXDeclarativeComponent;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.retail.apps.framework.uicomponents.handler.AppsTreeEventHandler;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.MessagesUtil;
import oracle.retail.apps.framework.uicomponents.util.PatternsUtil;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.change.ChangeManager;
import org.apache.myfaces.trinidad.component.UIXTree;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/*
 * This class is a custom class being used by the composite AppsTree.
 * This class manages invocation of dynamic popups based on the level of the tree node being
 * edited, created, deleted, duplicated or viewed.
 * This class encapsulates attributes that provide the following control for the AppsTree :
 * - deciding whether confirmation of delete needs to be obtained from user.
 * - finding of partial triggers for the different operations.
 * - Getting access to the tree or tree table within the composite.
 * - Handling behavior of using different patterns for create, delete, edit, view and duplicate.
 * - Toggling the editing mode of the tree table.
 * - Accelerator key strokes for the menu items.
 */

// This associated file is used to register attributes on the custom component
public abstract class AppsTreeCustomComp 
    extends RichDeclarativeComponent
    implements Serializable{

    private static final long serialVersionUID = 1L;

    /** Create a new <code>ADFLogger</code> instance.*/
    private static final ADFLogger LOGGER =
        ADFLogger.createADFLogger(AppsTreeCustomComp.class);

    /** Pattern type identifying a Secondary Window.*/
    private static final String SECONDARY_WINDOW = "secondaryWindow";

    /** Pattern type identifying a page.*/
    private static final String PAGE = "page";

    private AWTKeyStroke createMenuItemAcceleratorKeyStroke;
    private AWTKeyStroke duplicateMenuItemAcceleratorKeyStroke;
    private AWTKeyStroke editMenuItemAcceleratorKeyStroke;
    private AWTKeyStroke viewMenuItemAcceleratorKeyStroke;
    private AWTKeyStroke deleteMenuItemAcceleratorKeyStroke;
    private AWTKeyStroke exportToExcelMenuItemAcceleratorKeyStroke;
    
    //Getters and handlers for Composite Component Attributes
    public abstract String getCreatePatternType();
    public abstract String getEditPatternType();
    public abstract String getViewPatternType();
    public abstract String getDuplicatePatternType();
    public abstract Boolean getDeleteEnabled();
    public abstract String getCreatePopupId();
    public abstract String getEditPopupId();
    public abstract String getViewPopupId();
    public abstract String getDuplicatePopupId();
    public abstract String getCreateText();
    public abstract String getDeleteText();
    public abstract String getEditText();
    public abstract String getViewText();
    public abstract String getDuplicateText();
    public abstract Set getFeaturesOff();
    public abstract Boolean getExportEnabled();
    public abstract String getInlineStyle();
    public abstract String getStyleClass();
    public abstract Boolean getCreateImmediate();
    public abstract Boolean getDeleteImmediate();
    public abstract Boolean getDuplicateImmediate();
    public abstract Boolean getEditImmediate();
    public abstract Boolean getViewImmediate();
    public abstract Boolean getCreateDisabled();
    public abstract Boolean getDeleteDisabled();
    public abstract Boolean getDuplicateDisabled();
    public abstract Boolean getEditDisabled();
    public abstract Boolean getViewDisabled();
    public abstract Boolean getPrimaryToolbarRendered();
    public abstract Boolean getSecondaryToolbarRendered();
    public abstract Boolean getActionsMenuRendered();
    public abstract Boolean getToggleEditRendered();
    public abstract Boolean getCreateEnabled();
    public abstract Boolean getEditEnabled();
    public abstract Boolean getViewEnabled();
    public abstract Boolean getDuplicateEnabled();
    public abstract MethodExpression getCreateActionListener();
    public abstract MethodExpression getDeleteActionListener();
    public abstract MethodExpression getEditActionListener();
    public abstract MethodExpression getViewActionListener();
    public abstract MethodExpression getDuplicateActionListener();
    public abstract MethodExpression getCreateAction();
    public abstract MethodExpression getDeleteAction();
    public abstract MethodExpression getEditAction();
    public abstract MethodExpression getViewAction();
    public abstract MethodExpression getDuplicateAction();

    public abstract void handleCreateActionListener(ActionEvent actionEvent);
    public abstract void handleDeleteActionListener(ActionEvent actionEvent);
    public abstract void handleEditActionListener(ActionEvent actionEvent);
    public abstract void handleViewActionListener(ActionEvent actionEvent);
    public abstract void handleDuplicateActionListener(ActionEvent actionEvent);
    public abstract String  handleCreateAction();
    public abstract String  handleDeleteAction();
    public abstract String  handleEditAction();
    public abstract String  handleViewAction();
    public abstract String  handleDuplicateAction();
    
    public abstract Boolean getConfirmDelete();
    
    public abstract Object getCreatePartialTriggers();
    public abstract Object getDeletePartialTriggers();

    public abstract Object getEditPartialTriggers();
    public abstract Object getViewPartialTriggers();


    public abstract Object getDuplicatePartialTriggers();

    public AppsTreeCustomComp() {
        super();
    }
    
    /*
     * Calls handleDeleteActionListener with the ActionEvent when a delete
     * action listener is set and no delete confirmation is requested.
     */
    public void deleteListenerHandler(ActionEvent actionEvent) {
        if (LOGGER.isFiner()) {
            LOGGER.finer("entering deleteListenerHandler()");
        }
        // The listener runs here only when no confirmation is asked; with confirmation on, it runs
        // from the confirm dialog through processDeleteConfirm instead.
        if ((getDeleteActionListener() != null) && ((getConfirmDelete() == null) || (!getConfirmDelete()))) {

            if (LOGGER.isFine()) {
                LOGGER.fine("in deleteListenerHandler()::calling handleDeleteActionListener()");
            }
            handleDeleteActionListener(actionEvent);
        }
        if (LOGGER.isFiner()) {
            LOGGER.finer("exiting deleteListenerHandler()");
        }
    }

    public String[] getConvertedCreateTriggers() {
        if (LOGGER.isFiner()) {
            LOGGER.finer("entering getConvertedCreateTriggers()");
        }
        Object triggers = getCreatePartialTriggers();
        return getConvertedTriggers(triggers);
    }

    public String[] getConvertedEditTriggers() {
        if (LOGGER.isFiner()) {
            LOGGER.finer("entering getConvertedEditTriggers()");
        }
        Object triggers = getEditPartialTriggers();
        return getConvertedTriggers(triggers);
    }

    public String[] getConvertedViewTriggers() {
        if (LOGGER.isFiner()) {
            LOGGER.finer("entering getConvertedViewTriggers()");
        }
        Object triggers = getViewPartialTriggers();
        return getConvertedTriggers(triggers);
    }

    public String[] getConvertedDuplicateTriggers() {
        if (LOGGER.isFiner()) {
            LOGGER.finer("entering getConvertedDuplicateTriggers()");
        }
        Object triggers = getDuplicatePartialTriggers();
        return getConvertedTriggers(triggers);
    }

    public String[] getConvertedDeleteTriggers() {
        if (LOGGER.isFiner()) {
            LOGGER.finer("entering getConvertedDeleteTriggers()");
        }
        Object triggers = getDeletePartialTriggers();
        return getConvertedTriggers(triggers);
    }

    private String[] getConvertedTriggers(Object triggers) {
        // No triggers yields an empty array, never null, so callers can concatenate results
        // without checks.
        if (triggers == null) {
            return new String[0];
        } else if (triggers instanceof String[]) {
            return (String[])triggers;
        } else if (triggers.toString().trim().length() == 0) {
            return new String[0];
        } else {
            // Ids are split on any run of whitespace, so "a  b\tc" yields three ids: a, b and c.
            return triggers.toString().trim().split("\\s+");
        }
    }

    /* Combines the partial triggers of the create, delete, edit, duplicate and view
     * operations into one array for the primary toolbar.
     */
    public String[] getConvertedPrimaryToolbarTriggers() {
        if (LOGGER.isFiner()) {
            LOGGER.finer("entering getConvertedPrimaryToolbarTriggers()");
        }
        String[] primaryToolbarTriggers = new String[0];
        try {
            String[] createTriggers = getConvertedCreateTriggers();
            String[] deleteTriggers = getConvertedDeleteTriggers();
            String[] editTriggers = getConvertedEditTriggers();
            String[] duplicateTriggers = getConvertedDuplicateTriggers();
            String[] viewTriggers = getConvertedViewTriggers();
            // The list starts from the empty array, so the order is create, delete, edit,
            // duplicate, view; duplicate ids are kept, not merged.
            List<String> tempList = new ArrayList<String>(Arrays.asList(primaryToolbarTriggers));
            if (createTriggers.length > 0) {
                tempList.addAll(Arrays.asList(createTriggers));
            }
            if (deleteTriggers.length > 0) {
                tempList.addAll(Arrays.asList(deleteTriggers));
            }
            if (editTriggers.length > 0) {
                tempList.addAll(Arrays.asList(editTriggers));
            }
            if (duplicateTriggers.length > 0) {
                tempList.addAll(Arrays.asList(duplicateTriggers));
            }
            if (viewTriggers.length > 0) {
                tempList.addAll(Arrays.asList(viewTriggers));
            }
            // When every operation has no triggers the shared empty array is returned as is.
            if (tempList.size() > 0) {
                primaryToolbarTriggers = (String[])tempList.toArray(new String[0]);
            }
        } catch (Exception e) {
            if (LOGGER.isWarning()) {
                LOGGER.warning("in getConvertedPrimaryToolbarTriggers():Exception - " + e);
            }
        }
        return primaryToolbarTriggers;
    }

    /*
     * This method processes the create action within the APPS Directed Tree. If the developer has
     * registered a create action it is invoked; otherwise, when no create action listener is set,
     * the default create handling is performed.
     */
    public String processCreate() {
        if (LOGGER.isFiner()) {
            LOGGER.finer("entering processCreate()");
        }

        // An action takes precedence over a listener. With only a listener set, nothing runs here
        // and null is returned; the listener is wired elsewhere.
        if (getCreateAction() != null) {

            if (LOGGER.isFiner()) {
                LOGGER.finer("exiting processCreate()::returning handleCreateAction()");
            }
            return handleCreateAction();
        } else if (getCreateActionListener() == null) {

            if (LOGGER.isFine()) {
                LOGGER.fine("in processCreate()::calling processCreateInternal()");
            }
            processCreateInternal();
        }
        return null;
    }
    
    /*
     * This method processes the duplicate action within the APPS Directed Tree. If the developer has
     * registered a duplicate action it is invoked; otherwise, when no duplicate action listener is set,
     * the default duplicate handling is performed.
     */
    public String processDuplicate() {
        if (LOGGER.isFiner()) {
            LOGGER.finer("entering processDuplicate()");
        }
        // Same precedence as create: action first, default handling only when no listener is set
        // either.
        if (getDuplicateAction() != null) {

            if (LOGGER.isFiner()) {
                LOGGER.finer("exiting processDuplicate()::returning handleDuplicateAction()");
            }
            return handleDuplicateAction();
        } else if (getDuplicateActionListener() == null) {

            if (LOGGER.isFine()) {
                LOGGER.fine("in processDuplicate()::calling processDuplicateInternal()");
            }
            processDuplicateInternal();
        }
        return null;
    }

    /*
     * This method processes the delete action within the APPS application Tree. The user can plug in his method
     * to delete a node anywhere within the tree hierarchy. This method is being invoked from the touch point
     * on the delete action.  The method drives the user interaction based on the fact if the developer has registered
     * for displaying the popup for confirmation.
     */
    public String processDelete() {
        if (LOGGER.isFiner()) {
            LOGGER.finer("entering processDelete()");
        }

        //if developer requests a confirm dialog for delete, then show the delete confirmation dialog
        if ((getConfirmDelete() != null) && (getConfirmDelete())) {
            if (LOGGER.isFine()) {
                LOGGER.fine("in processDelete()::calling ADFFacesUtil.showPopup");
            }
            ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this, "_ATTp:ATRdp"));

        } else {

            // Without confirmation, an action returns at once and skips the refresh below.
            if (getDeleteAction() != null) {

                if (LOGGER.isFiner()) {
                    LOGGER.finer("exiting processDelete()::returning handleDeleteAction");
                }
                return handleDeleteAction();
            } else if (getDeleteActionListener() == null) {

                if (LOGGER.isFine()) {
                    LOGGER.fine("in processDelete()::calling processDeleteInternal()");
                }
                //no confirmation, handle the delete and refresh target component
                processDeleteInternal();
            }
            //refresh target component
            refreshTreeOrTableComponent();
        }
        return null;
    }

    /*
     * This method processes the edit action within the APPS Directed Tree. If the developer has
     * registered an edit action it is invoked; otherwise, when no edit action listener is set,
     * the default edit handling is performed.
     */
    public String processEdit() {
        if (LOGGER.isFiner()) {
            LOGGER.finer("entering processEdit()");

        }
        // Same precedence as create: action first, default handling only when no listener is set
        // either.
        if (getEditAction() != null) {

            if (LOGGER.isFiner()) {
                LOGGER.finer("exiting processEdit()::returning handleEditAction()");
            }
            return handleEditAction();
        } else if (getEditActionListener() == null) {

            if (LOGGER.isFine()) {
                LOGGER.fine("in processEdit()::calling processEditInternal()");
            }
            processEditInternal();
        }
        return null;
    }

    /*
     * This method processes the view action within the APPS Directed Tree. If the developer has
     * registered a view action it is invoked; otherwise, when no view action listener is set,
     * the default view handling is performed.
     */
    public String processView() {
        if (LOGGER.isFiner()) {
            LOGGER.finer("entering processView()");
        }
        // Same precedence as create: action first, default handling only when no listener is set
        // either.
        if (getViewAction() != null) {

            if (LOGGER.isFiner()) {
                LOGGER.finer("exiting processView()::returning handleViewAction()");
            }
            return handleViewAction();
        } else if (getViewActionListener() == null) {

            if (LOGGER.isFine()) {
                LOGGER.fine("in processView()::calling processViewInternal()");
            }
            processViewInternal();
        }
        return null;
    }

    /*
     * This method obtains the callback from the delete confirm dialog, which is shown when
     * confirmDelete is true. If user clicks the confirm button, the delete is handled and the
     * tree or tree table is refreshed. The dialog is hidden in every case.
     */
    public void confirmDeletePopupDialogListener(ActionEvent actionEvent) {
        if (LOGGER.isFiner()) {
            LOGGER.finer("entering confirmDeletePopupDialogListener()");
        }
        // The source component's id decides the outcome; only a button with id "confirm" deletes,
        // and any other id just closes the dialog.
        UIComponent source = ((UIComponent)actionEvent.getSource());
        String buttonId = source.getId();
        if (buttonId.equals("confirm")) {

            /* Based on user clicking on the confirm button and
             * based on the fact if developer registered a listener for
             * delete handle the delete by making a call to processDeleteConfirm
             */
            if (LOGGER.isFine()) {
                LOGGER.fine("in confirmDeletePopupDialogListener()::calling processDeleteConfirm()");
            }
            // The refresh below runs even when the delete action returned an outcome, because that
            // outcome is dropped here.
            processDeleteConfirm(actionEvent);
            //refresh target component
            refreshTreeOrTableComponent();

        }
        //hide the dialog
        ADFFacesUtil.hidePopup(PatternsUtil.getComponentAbsoluteId(this, "_ATTp:ATRdp"));
        if (LOGGER.isFiner()) {
            LOGGER.finer("exiting confirmDeletePopupDialogListener()");
        }
    }
    
    /*
     * This method is a helper method used for obtaining the
     * tree or table to be refreshed and for doing a partial page refresh
     */
    protected void refreshTreeOrTableComponent() {
        // The tree may be null when neither or both tree ids are set; what refreshComponents does
        // with null is not shown here.
        UIXTree tree = _getTreeOrTreeTable();
        ADFFacesUtil.refreshComponents(tree);
    }

    /*This method is invoked on select of items in the tree or table*/
    public void treeSelectionHandler(SelectionEvent selectionEvent) {
        if (LOGGER.isFiner()) {
            LOGGER.finer("entering treeSelectionHandler()");
        }
        RequestContext reqContext = RequestContext.getCurrentInstance();
        Map<String, Object> pageFlowScope = reqContext.getPageFlowScope();
        String treeBindingName = null;
        int depth = 0;
        UIXTree tree = (UIXTree)selectionEvent.getComponent();
        // The enclosing declarative component's id prefixes the pageFlowScope key, so each tree
        // instance keeps its own depth.
        UIXDeclarativeComponent appTree = (UIXDeclarativeComponent)ADFFacesUtil.findParentUIComponentByType(tree, UIXDeclarativeComponent.class);
        RowKeySet selectedRowKeys = tree.getSelectedRowKeys();
        if (selectedRowKeys != null) {
            // Only the first selected key is used; with multiple selection the other rows are
            // ignored.
            if (selectedRowKeys.iterator().hasNext()) {
                Object rowKey = selectedRowKeys.iterator().next();
                // Setting the row key makes the later getDepth and getRowData calls read the
                // selected node.
                tree.setRowKey(rowKey);
                depth = tree.getDepth();
                StringBuffer paramKey = new StringBuffer(appTree.getId()).append("_").append("appsTreeNodeDepth");

                if (LOGGER.isFinest()) {
                    LOGGER.finest("in treeSelectionHandler()::storing details in pageFlowScope:paramKey-" +
                                  paramKey.toString() + ":depth-" + depth);
                }

                // The depth is stored one based: a root node selected at depth 0 is stored as "1".
                pageFlowScope.put(paramKey.toString(), Integer.toString(depth + 1));

                AppsTreeEventHandler.getInstance().setActionsDisabled(appTree, tree, depth);
            }
            // With an empty selection set, the row data depends on the tree's current row key
            // rather than on a selection.
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)tree.getRowData();
            if (rowData != null) {
                JUCtrlHierBinding hierBinding = rowData.getHierBinding();
                treeBindingName = hierBinding.getName();
            }
            // When the row data is null the binding name stays null and the expression becomes
            // "#{bindings.null.treeModel.makeCurrent}".
            StringBuffer exprBuffer = new StringBuffer("#{bindings.");
            exprBuffer.append(treeBindingName);
            exprBuffer.append(".treeModel.makeCurrent}");
            FacesContext fc = FacesContext.getCurrentInstance();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            if (LOGGER.isFiner()) {
                LOGGER.finer("in treeSelectionHandler()::calling createMethodExpression on expression " +
                             exprBuffer.toString());
            }
            // The method expression is built each time from the binding name, so the binding's
            // current row follows the selection in the tree.
            MethodExpression me =
                ef.createMethodExpression(fc.getELContext(), exprBuffer.toString(), String.class,
                                          new Class[] { SelectionEvent.class });
            me.invoke(fc.getELContext(), new Object[] { selectionEvent });
        }
        if (LOGGER.isFiner()) {
            LOGGER.finer("exiting treeSelectionHandler()");
        }
    }

    /*
     * This method is being used for obtaining the tree or tree table component within
     * the composite, based on the treeId or treeTableId attribute. The component is looked
     * up from the view root first and then below this custom component.
     */
    private UIXTree _getTreeOrTreeTable() {
        if (LOGGER.isFinest()) {
            LOGGER.finest("entering _getTreeOrTreeTable()");
        }

        UIXTree tree = null;
        FacesContext facesContext = FacesContext.getCurrentInstance();
        String treeId = (String)PatternsUtil.getAttribute("treeId", this);
        String treeTableId = (String)PatternsUtil.getAttribute("treeTableId", this);
        if (LOGGER.isFinest()) {
            LOGGER.finest("in _getTreeOrTreeTable()::treeId-" + treeId + ":treeTableId-" + treeTableId);
        }

        // Exactly one of treeId and treeTableId must be set; when both or neither are set, null is
        // returned.
        if (treeId != null && treeTableId == null) {

            // The lookup first tries the absolute id from the view root, then a search below this
            // component.
            tree =
                (UIXTree)facesContext.getViewRoot().findComponent(PatternsUtil.getAppsTreeChildComponentAbsoluteId(this,
                                                                                                                   treeId));
            if (tree == null) {
                tree = (UIXTree)ADFFacesUtil.findUIComponent(this, treeId);
            }
        } else if (treeTableId != null && treeId == null) {
            tree =
                (UIXTree)facesContext.getViewRoot().findComponent(PatternsUtil.getAppsTreeChildComponentAbsoluteId(this,
                                                                                                                   treeTableId));
            if (tree == null) {
                tree = (UIXTree)ADFFacesUtil.findUIComponent(this, treeTableId);
            }

        }

        if (LOGGER.isFinest()) {
            LOGGER.finest("exiting _getTreeOrTreeTable()::returning tree object");
        }
        return tree;
    }

    /*
     * This method is used for handling the internal default implementation of the create operation within the apps tree. It identifies
     * the depth at which the new row is created: the current depth of the tree, increased by one when a node was selected and that
     * node has children. The popup for that depth is shown for the secondary window pattern; for the inline pattern the new row is selected.
     */
    private void processCreateInternal() {
        if (LOGGER.isFinest()) {
            LOGGER.finest("entering processCreateInternal()");
        }
        String createPatternType = getCreatePatternType();
        FacesContext context = FacesContext.getCurrentInstance();
        RequestContext reqContext = RequestContext.getCurrentInstance();
        Map pageFlowScopeMap = reqContext.getPageFlowScope();
        boolean nodeSelected = false;
        Row row = null;
        // The page pattern and a null pattern skip all default create handling.
        if ((createPatternType != null) && (!PAGE.equals(createPatternType))) {
            UIXTree tree = _getTreeOrTreeTable();

            //identify and process the row currently selected in the tree/ tree table for a possible add

            row = AppsTreeEventHandler.getInstance().processCreate(tree);
            // The selected flag is keyed by the tree's client id and removed after reading, so it
            // counts for one create only.
            StringBuffer paramKey = new StringBuffer(tree.getClientId(context)).append("_").append("appsTreeNodeSelected");
            String isNodeSelected = (String)pageFlowScopeMap.get(paramKey.toString());

            if ((isNodeSelected != null && ("Y".equals(isNodeSelected)))) {
                nodeSelected = true;
                pageFlowScopeMap.remove(paramKey.toString());
            }

            // The depth is the tree's current row depth after processCreate. It goes one deeper
            // only when a node was selected and has children, so the new row is taken as a child.
            int depth = tree.getDepth();
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)tree.getRowData();
            if (rowData != null) {
                ArrayList childrenNodes = rowData.getChildren();
                if (nodeSelected && childrenNodes != null && childrenNodes.size() > 0) {
                    depth++;
                }

            }

            String createPopupId = getCreatePopupId();
            if (LOGGER.isFinest()) {
                LOGGER.finest("in processCreateInternal()::createPatternType-" + createPatternType + ":paramKey-" +
                              paramKey + ":depth-" + depth + ":createPopupId-" + createPopupId);
            }
            if (SECONDARY_WINDOW.equals(createPatternType) && createPopupId != null) {
                // Popup ids are a comma separated list indexed by depth: with "p0,p1" and depth 1
                // the popup shown is p1. A depth past the end shows no popup. Spaces around commas
                // are kept in the id.
                String[] createPopupIds = createPopupId.split(",");
                String nodeCreatePopupId = null;
                if (createPopupIds.length > depth) {
                    nodeCreatePopupId = createPopupIds[depth];
                }
                if (nodeCreatePopupId != null) {
                    if (LOGGER.isFine()) {
                        LOGGER.fine("in processCreateInternal()::calling ADFFacesUtil.showPopup() with nodeCreatePopupId-" +
                                    nodeCreatePopupId);
                    }
                    ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this,
                                                                               appendTableID(nodeCreatePopupId)));
                }
            }

            // This is a separate if, not an else, though patterns other than secondaryWindow and
            // inline do nothing more here.
            if ("inline".equals(createPatternType)) {
                setActiveAndCurrentRow(tree, row);
            }
        }

        if (LOGGER.isFinest()) {
            LOGGER.finest("exiting processCreateInternal()");
        }

    }

    private String appendTableID(String popupId) {
        // Popup ids are relative to the inner "_ATTp" container of the composite.
        return "_ATTp:" + popupId;
    }

    /*
     * This method is used for handling the internal default implementation of the duplicate operation within the apps tree. This method handles the
     * user interaction when user clicks on the duplicate operation. The user interaction is based on handling the pattern of use specified by the developer
     * and based on how we need to invoke the popups. This method delegates the handling of the actual duplication of row to the event handler class.
     */
    private void processDuplicateInternal() {

        if (LOGGER.isFinest()) {
            LOGGER.finest("entering processDuplicateInternal()");
        }
        String duplicatePatternType = getDuplicatePatternType();
        FacesContext context = FacesContext.getCurrentInstance();
        RequestContext reqContext = RequestContext.getCurrentInstance();
        // This call has no effect on the result; the returned scope is not used.
        reqContext.getPageFlowScope();
        UIXTree tree = _getTreeOrTreeTable();
        RowKeySet selectedRowKeys = tree.getSelectedRowKeys();
        boolean treeNodeSelected = false;
        Row row = null;
        if (selectedRowKeys != null) {
            Iterator iter = selectedRowKeys.iterator();
            if (iter != null && iter.hasNext()) {
                treeNodeSelected = true;
            }
        }

        // Duplicate needs a selected node; a page pattern or a null pattern also falls through to
        // the warning below.
        if ((duplicatePatternType != null) && (!PAGE.equals(duplicatePatternType)) && treeNodeSelected) {
            row = AppsTreeEventHandler.getInstance().processDuplicate(tree);
            int depth = tree.getDepth();
            String duplicatePopupId = getDuplicatePopupId();
            if (LOGGER.isFinest()) {
                LOGGER.finest("in processDuplicateInternal()::duplicatePatternType-" + duplicatePatternType +
                              ":depth-" + depth + ":duplicatePopupId-" + duplicatePopupId);
            }
            if (SECONDARY_WINDOW.equals(duplicatePatternType) && duplicatePopupId != null) {
                // Same depth indexed list as for create: "p0,p1" at depth 0 shows p0.
                String[] duplicatePopupIds = duplicatePopupId.split(",");
                String nodeDuplicatePopupId = null;
                if (duplicatePopupIds.length > depth) {
                    nodeDuplicatePopupId = duplicatePopupIds[depth];
                }
                if (nodeDuplicatePopupId != null) {
                    if (LOGGER.isFine()) {
                        LOGGER.fine("in processDuplicateInternal()::calling ADFFacesUtil.showPopup() with nodeDuplicatePopupId-" +
                                    nodeDuplicatePopupId);
                    }
                    FacesContext facesCtx = FacesContext.getCurrentInstance();
                    // The popup is shown only when no FacesMessage is queued, so an error from the
                    // duplicate keeps the popup closed.
                    if (!facesCtx.getMessages().hasNext()) {
                        ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this,
                                                                                   appendTableID(nodeDuplicatePopupId)));
                    }
                }

            } else if ("inline".equals(duplicatePatternType)) {
                setActiveAndCurrentRow(tree, row);
            }
        } else {
            if (LOGGER.isFine()) {
                LOGGER.fine("in processDuplicateInternal()::no row selected to duplicate");
            }
            // This warning is added for a page or null pattern too, not only when nothing is
            // selected.
            FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
            FacesMessage facesMessage =
                new FacesMessage(severity, MessagesUtil.getResourceMessage("NO_NODE_SELECTED"),
                                 MessagesUtil.getResourceMessage("NO_NODE_SELECTED_FOR_DUPLICATE"));
            context.addMessage(null, facesMessage);
        }
        if (LOGGER.isFinest()) {
            LOGGER.finest("exiting processDuplicateInternal()");
        }
    }
    /*
     * This method is used for handling the internal default implementation of the delete operation within the apps tree. It
     * delegates the actual deletion process to the event handler class.
     */
    private void processDeleteInternal() {

        if (LOGGER.isFinest()) {
            LOGGER.finest("entering processDeleteInternal()");
        }
        UIXTree tree = _getTreeOrTreeTable();
        if (LOGGER.isFinest()) {
            LOGGER.finest("in processDeleteInternal()::calling processDelete()");
        }
        // The event handler does the actual delete; the refresh is left to the caller.
        AppsTreeEventHandler.getInstance().processDelete(tree);
        if (LOGGER.isFinest()) {
            LOGGER.finest("exiting processDeleteInternal()");
        }
    }
    /*
     * This method is used for handling the internal default implementation of the edit operation within the apps tree. This method handles the
     * user interaction when user clicks on the edit operation. The method shows the edit popup for the depth of the selected row in the tree,
     * or adds a warning message when no row is selected.
     */
    private void processEditInternal() {

        if (LOGGER.isFinest()) {
            LOGGER.finest("entering processEditInternal()");
        }

        String editPatternType = getEditPatternType();
        boolean nodeSelected = false;

        // The page pattern and a null pattern skip the default edit handling, and no warning is
        // given for them.
        if ((editPatternType != null) && (!PAGE.equals(editPatternType))) {
            UIXTree tree = _getTreeOrTreeTable();
            RowKeySet selectedRowKeys = tree.getSelectedRowKeys();
            if (selectedRowKeys != null) {
                Iterator iter = selectedRowKeys.iterator();
                if (iter != null && iter.hasNext()) {
                    // Only the first selected key is used, and it becomes the current row so
                    // getDepth reads the selected node.
                    tree.setRowKey(iter.next());
                    nodeSelected = true;
                }
            }
            if (nodeSelected) {
                int depth = tree.getDepth();
                String editPopupId = getEditPopupId();
                if (LOGGER.isFinest()) {
                    LOGGER.finest("in processEditInternal()::editPatternType-" + editPatternType + ":depth-" + depth +
                                  ":editPopupId-" + editPopupId);
                }
                if (SECONDARY_WINDOW.equals(editPatternType) && editPopupId != null) {
                    // Same depth indexed list as for create; with depth past the end of the list
                    // no popup is shown.
                    String[] editPopupIds = editPopupId.split(",");
                    String nodeEditPopupId = null;
                    if (editPopupIds.length > depth) {
                        nodeEditPopupId = editPopupIds[depth];
                    }
                    if (nodeEditPopupId != null) {
                        if (LOGGER.isFine()) {
                            LOGGER.fine("in processEditInternal()::calling ADFFacesUtil.showPopup() with nodeEditPopupId-" +
                                        nodeEditPopupId);
                        }
                        ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this, appendTableID(nodeEditPopupId)));
                    }
                }
            } else {
                if (LOGGER.isFine()) {
                    LOGGER.fine("in processEditInternal()::no row selected to edit");
                }
                FacesContext context = FacesContext.getCurrentInstance();
                FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
                // The detail text uses the duplicate resource key.
                FacesMessage facesMessage =
                    new FacesMessage(severity, MessagesUtil.getResourceMessage("NO_NODE_SELECTED"),
                                     MessagesUtil.getResourceMessage("NO_NODE_SELECTED_FOR_DUPLICATE"));
                context.addMessage(null, facesMessage);
            }
        }

        if (LOGGER.isFinest()) {
            LOGGER.finest("exiting processEditInternal()");
        }

    }
    /*
     * This method is used for handling the internal default implementation of the view operation within the apps tree. This method handles the
     * user interaction when user clicks on the view operation. The method shows the view popup for the depth of the selected row in the tree,
     * or adds a warning message when no row is selected.
     */
    private void processViewInternal() {

        if (LOGGER.isFinest()) {
            LOGGER.finest("entering processViewInternal()");
        }

        String viewPatternType = getViewPatternType();
        boolean nodeSelected = false;

        // The page pattern and a null pattern skip the default view handling, and no warning is
        // given for them.
        if ((viewPatternType != null) && (!PAGE.equals(viewPatternType))) {
            UIXTree tree = _getTreeOrTreeTable();
            RowKeySet selectedRowKeys = tree.getSelectedRowKeys();
            if (selectedRowKeys != null) {
                Iterator iter = selectedRowKeys.iterator();
                if (iter != null && iter.hasNext()) {
                    // Only the first selected key is used, and it becomes the current row so
                    // getDepth reads the selected node.
                    tree.setRowKey(iter.next());
                    nodeSelected = true;
                }
            }
            if (nodeSelected) {
                int depth = tree.getDepth();
                String viewPopupId = getViewPopupId();
                if (LOGGER.isFinest()) {
                    LOGGER.finest("in processViewInternal()::viewPatternType-" + viewPatternType + ":depth-" + depth +
                                  ":viewPopupId-" + viewPopupId);
                }
                if (SECONDARY_WINDOW.equals(viewPatternType) && viewPopupId != null) {
                    // Same depth indexed list as for create; with depth past the end of the list
                    // no popup is shown.
                    String[] viewPopupIds = viewPopupId.split(",");
                    String nodeViewPopupId = null;
                    if (viewPopupIds.length > depth) {
                        nodeViewPopupId = viewPopupIds[depth];
                    }
                    if (nodeViewPopupId != null) {
                        if (LOGGER.isFine()) {
                            LOGGER.fine("in processViewInternal()::calling ADFFacesUtil.showPopup() with nodeViewPopupId-" +
                                        nodeViewPopupId);
                        }
                        ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this, appendTableID(nodeViewPopupId)));
                    }
                }
            } else {
                if (LOGGER.isFine()) {
                    LOGGER.fine("in processViewInternal()::no row selected to view");
                }
                FacesContext context = FacesContext.getCurrentInstance();
                FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
                FacesMessage facesMessage =
                    new FacesMessage(severity, MessagesUtil.getResourceMessage("NO_NODE_SELECTED"),
                                     MessagesUtil.getResourceMessage("NO_NODE_SELECTED_FOR_VIEW"));
                context.addMessage(null, facesMessage);
            }
        }

        if (LOGGER.isFinest()) {
            LOGGER.finest("exiting processViewInternal()");
        }

    }

    /*
     * This method makes the given row, which the event handler made the only selected row, the current
     * row in the tree or table and adds the tree or table as a partial target.
     */
    private void setActiveAndCurrentRow(UIXTree tree, Row row) {
        if (row == null) return;
        // The handler selected the key path of the row's node; the same key path becomes current.
        tree.setRowKey(tree.getSelectedRowKeys().iterator().next());
        AdfFacesContext.getCurrentInstance().addPartialTarget(tree);
    }


    /*
     * This method toggles the editing mode in the tree table between 'clickToEdit' and 'editAll'
     * and persists the change through the change manager.
     */
    public void toggleEditActionListener(ActionEvent actionEvent) {
        if (LOGGER.isFiner()) {
            LOGGER.finer("entering toggleEditActionListener()");
        }
        // The cast fails with a ClassCastException when the component found is a plain tree rather
        // than a tree table.
        RichTreeTable treeTable = (RichTreeTable)_getTreeOrTreeTable();
        if (treeTable == null) {
            return;
        }
        String editingMode = treeTable.getEditingMode();
        if (LOGGER.isFinest()) {
            LOGGER.finest("in toggleEditActionListener()::current editingMode-" + editingMode);
        }
        // Any mode other than clickToEdit, including null, switches to clickToEdit.
        if ("clickToEdit".equals(editingMode))
            editingMode = "editAll";
        else
            editingMode = "clickToEdit";
        if (LOGGER.isFinest()) {
            LOGGER.finest("in toggleEditActionListener()::new editingMode-" + editingMode);
        }

        treeTable.setEditingMode(editingMode);

        // The change is recorded with the change manager so the mode survives beyond this request.
        AttributeComponentChange attrCompChange = new AttributeComponentChange("editingMode", editingMode);
        ChangeManager changeManager = RequestContext.getCurrentInstance().getChangeManager();
        changeManager.addComponentChange(FacesContext.getCurrentInstance(), treeTable, attrCompChange);
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        // The whole composite is refreshed, not only the table, so toolbar state tied to the mode
        // is redrawn too.
        adfFacesContext.addPartialTarget(this);

        if (LOGGER.isFiner()) {
            LOGGER.finer("exiting toggleEditActionListener()");
        }
    }

    /*
     * Returns whether the tree table currently uses an editing mode other than 'clickToEdit'.
     * Returns false when no tree table is found.
     */
    public boolean getIsEditingModeAll() {
        if (LOGGER.isFiner()) {
            LOGGER.finer("entering getIsEditingModeAll()");
        }
        boolean isEditingModeAll = true;
        UIXTree tree = _getTreeOrTreeTable();
        if (tree == null) {
            return false;
        }
        if (!(tree instanceof RichTreeTable)) {
            return false;
        }
        RichTreeTable treeTable = (RichTreeTable)tree;
        String editingMode = treeTable.getEditingMode();
        // A null editing mode counts as edit all.
        if ("clickToEdit".equals(editingMode))
            isEditingModeAll = false;
        else
            isEditingModeAll = true;
        if (LOGGER.isFiner()) {
            LOGGER.finer("exiting getIsEditingModeAll()::returning value-" + isEditingModeAll);
        }
        return isEditingModeAll;
    }
    
    /*
      * This method processes the delete after confirmation by the user. It invokes the delete action
      * if set, otherwise the delete action listener if set, otherwise the default delete handling.
      */
    private String processDeleteConfirm(ActionEvent actionEvent) {
        if (LOGGER.isFinest()) {
            LOGGER.finest("entering processDeleteConfirm()");
        }
        // Order matters: action, then listener, then default.
        if (getDeleteAction() != null) {
            return handleDeleteAction();
        } else if (getDeleteActionListener() != null) {
            /* delegate the delete to developer specified method
              * through handleDeleteActionListener (deleteListenerHandler
              * skips it while delete confirmation is on)
              */
            handleDeleteActionListener(actionEvent);
        } else {
            processDeleteInternal();
        }
        return null;
    }

    public AWTKeyStroke getCreateMenuItemAcceleratorKeyStroke() {
        // The keystroke is looked up again on every call; the field only keeps the last result.
        createMenuItemAcceleratorKeyStroke = ADFFacesUtil.getAcceleratorKeyStroke("createMenuItemAccelerator");
        return createMenuItemAcceleratorKeyStroke;
    }

    public AWTKeyStroke getDuplicateMenuItemAcceleratorKeyStroke() {
        duplicateMenuItemAcceleratorKeyStroke = ADFFacesUtil.getAcceleratorKeyStroke("duplicateMenuItemAccelerator");
        return duplicateMenuItemAcceleratorKeyStroke;
    }

    public AWTKeyStroke getEditMenuItemAcceleratorKeyStroke() {
        editMenuItemAcceleratorKeyStroke = ADFFacesUtil.getAcceleratorKeyStroke("editMenuItemAccelerator");
        return editMenuItemAcceleratorKeyStroke;
    }

    public AWTKeyStroke getViewMenuItemAcceleratorKeyStroke() {
        viewMenuItemAcceleratorKeyStroke = ADFFacesUtil.getAcceleratorKeyStroke("viewMenuItemAccelerator");
        return viewMenuItemAcceleratorKeyStroke;
    }

    public AWTKeyStroke getDeleteMenuItemAcceleratorKeyStroke() {
        deleteMenuItemAcceleratorKeyStroke = ADFFacesUtil.getAcceleratorKeyStroke("deleteMenuItemAccelerator");
        return deleteMenuItemAcceleratorKeyStroke;
    }

    public AWTKeyStroke getExportToExcelMenuItemAcceleratorKeyStroke() {
        exportToExcelMenuItemAcceleratorKeyStroke =
            ADFFacesUtil.getAcceleratorKeyStroke("exportToExcelMenuItemAccelerator");
        return exportToExcelMenuItemAcceleratorKeyStroke;
    }


}
