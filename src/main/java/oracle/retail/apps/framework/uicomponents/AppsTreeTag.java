/*
 * Serves as the JSP tag handler for a declarative AppsTree component. The page's attribute values
 * arrive through one setter per attribute, and each setter stores a ValueExpression or
 * MethodExpression in a private field without evaluating it. When setProperties runs, it copies
 * every non-null field into the component's FacesBean under a matching PropertyKey, binding value
 * expressions and storing method expressions as plain property values. createComponent supplies
 * the AppsTreeComponent instance, getViewId names the JSPX fragment behind it, and release clears
 * every field so a reused handler starts empty. The setters must run before setProperties for
 * their values to reach the bean.
 */
package oracle.retail.apps.framework.uicomponents;

import javax.el.MethodExpression;
import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

/**
 * This class operates as the JSPX tag and controls the properties exposed for AppsTree.
 */
public class AppsTreeTag extends RichDeclarativeComponentTag {
   

    /**
     * Returns the component type
     */
    public String getComponentType(){
        // A fixed literal, so every instance of this tag reports the same component type to the
        // base tag. Changing it here changes the type for every page that uses the tag at once.
        return "oracle.retail.apps.framework.uicomponents.AppsTreeComponentType";
    }
  
    /**
     * Returns the view id.
     */    
    protected String getViewId() {
        // Fixed absolute view path beginning with a slash, so every AppsTree tag on any page
        // points at the same JSPX fragment, wherever the using page lives.
        return "/oracle/retail/apps/framework/uicomponents/AppsTree.jspx";
    }  
  
    /**
     * Create component
     */    
    @Override
    protected RichDeclarativeComponent createComponent() {
        // Builds a new AppsTreeComponent on every call rather than a plain
        // RichDeclarativeComponent, so the object whose FacesBean later receives these properties
        // is of that specific type.
        return new AppsTreeComponent();
    }


    // Start: AppsTree properties
    /**
    * StyleClass for AppsTree - RichComponent property: styleClass
    */
    private ValueExpression _styleClass;

    /**
    * pattern type of the CREATE popup
    */
    private ValueExpression _createPatternType;

    /**
    * pattern type of the EDIT popup
    */
    private ValueExpression _editPatternType;

    /**
    * pattern type of the VIEW popup
    */
    private ValueExpression _viewPatternType;

    /**
    * pattern type of the DUPLICATE popup
    */
    private ValueExpression _duplicatePatternType;

    /**
    * tree id of the AppsTree
    */
    private ValueExpression _treeId;

    /**
    * popup id of the CREATE popup
    */
    private ValueExpression _createPopupId;

    /**
    * popup id of the EDIT popup
    */
    private ValueExpression _editPopupId;

    /**
    * popup id of the VIEW popup
    */
    private ValueExpression _viewPopupId;

    /**
    * popup id of the DUPLICATE popup
    */
    private ValueExpression _duplicatePopupId;

    /**
    * Text for the CREATE option
    */
    private ValueExpression _createText;

    /**
    * Text for the DELETE option
    */
    private ValueExpression _deleteText;

    /**
    * Text for the EDIT option
    */
    private ValueExpression _editText;

    /**
    * Text for the VIEW option
    */
    private ValueExpression _viewText;

    /**
    * Text for the DUPLICATE option
    */
    private ValueExpression _duplicateText;

    /**
    * Names of features that are to be turned off
    */
    private ValueExpression _featuresOff;

    /**
    * Export to excel option is enabled if true
    */
    private ValueExpression _exportEnabled;

    /**
    * Export to excel option is disabled if true
    */
    private ValueExpression _exportDisabled;

    /**
    * Filename of the export
    */
    private ValueExpression _exportFilename;

    /**
    * Title of the export
    */
    private ValueExpression _exportTitle;

    /**
    * inline style for AppsTree - RichComponent property: inlineStyle
    */
    private ValueExpression _inlineStyle;

    /**
    * immediate for create action
    */
    private ValueExpression _createImmediate;

    /**
    * immediate for delete action
    */
    private ValueExpression _deleteImmediate;

    /**
    * immediate for duplicate action
    */
    private ValueExpression _duplicateImmediate;

    /**
    * immediate for change (edit) action
    */
    private ValueExpression _editImmediate;

    /**
    * immediate for view action
    */
    private ValueExpression _viewImmediate;

    /**
    * disabled for create action
    */
    private ValueExpression _createDisabled;

    /**
    * disabled for delete action
    */
    private ValueExpression _deleteDisabled;

    /**
    * disabled for duplicate action
    */
    private ValueExpression _duplicateDisabled;

    /**
    * disabled for change (edit) action
    */
    private ValueExpression _editDisabled;

    /**
    * disabled for view action
    */
    private ValueExpression _viewDisabled;

    /**
    * AppsTree primary toolbar is rendered if true
    */
    private ValueExpression _primaryToolbarRendered;

    /**
    * AppsTree secondary toolbar is rendered if true
    */
    private ValueExpression _secondaryToolbarRendered;

    /**
    * Actions menu is rendered if true
    */
    private ValueExpression _actionsMenuRendered;

    /**
    * Used to show/hide toggle edit
    */
    private ValueExpression _toggleEditRendered;

    /**
    * Used to enable/disable the Create options
    */
    private ValueExpression _createEnabled;

    /**
    * Used to enable/disable the Edit options
    */
    private ValueExpression _editEnabled;

    /**
    * Used to enable/disable the View options
    */
    private ValueExpression _viewEnabled;

    /**
    * Used to enable/disable the Duplicate options
    */
    private ValueExpression _duplicateEnabled;

    /**
    * Used to enable/disable the Delete options
    */
    private ValueExpression _deleteEnabled;

    /**
    * Used to control the Delete confirmation
    */
    private ValueExpression _confirmDelete;

    /**
    * Used to control the Delete message
    */
    private ValueExpression _deleteMsg;

    /**
    * Partial triggers for the Create action
    */
    private ValueExpression _createPartialTriggers;

    /**
    * Partial triggers for the Delete action
    */
    private ValueExpression _deletePartialTriggers;

    /**
    * Partial triggers for the Edit action
    */
    private ValueExpression _editPartialTriggers;

    /**
    * Partial triggers for the View action
    */
    private ValueExpression _viewPartialTriggers;

    /**
    * Partial triggers for the Duplicate action
    */
    private ValueExpression _duplicatePartialTriggers;

    /**
    * Used to set the accesskey for the actions menu
    */
    private ValueExpression _actionsMenuAccessKey;

    /**
    * Used to set accesskey for the CreateText toolbar button in AppsTree
    */
    private ValueExpression _createTextToolBarButtonAccessKey;

    /**
    * Used to set accesskey for the DuplicateTextToolBarButton button in AppsTree
    */
    private ValueExpression _duplicateTextToolBarButtonAccessKey;

    /**
    * Used to set accesskey for the EditTextToolBarButton button in AppsTree
    */
    private ValueExpression _editTextToolBarButtonAccessKey;

    /**
    * Used to set accesskey for the ViewTextToolBarButton button in AppsTree
    */
    private ValueExpression _viewTextToolBarButtonAccessKey;

    /**
    * Used to set accesskey for the DeleteTextToolBarButton button in AppsTree
    */
    private ValueExpression _deleteTextToolBarButtonAccessKey;

    /**
    * Used to set accesskey for the ExportToExcel toolbar button
    */
    private ValueExpression _exportToExcelToolBarButtonAccessKey;

    /**
    * Used to set accesskey for the ConfirmDelete Yes button
    */
    private ValueExpression _confirmDeleteYesButtonAccessKey;

    /**
    * Used to set accesskey for the ConfirmDeleteNo button
    */
    private ValueExpression _confirmDeleteNoButtonAccessKey;

    /**
    * Used to set the accelerator for the CreateMenuItem
    */
    private ValueExpression _createMenuItemAccelerator;

    /**
    * Used to set the accelerator for the DuplicateMenuItem
    */
    private ValueExpression _duplicateMenuItemAccelerator;

    /**
    * Used to set the accelerator for the EditMenuItem
    */
    private ValueExpression _editMenuItemAccelerator;

    /**
    * Used to set the accelerator for the ViewMenuItem
    */
    private ValueExpression _viewMenuItemAccelerator;

    /**
    * Used to set the accelerator for the DeleteMenuItem
    */
    private ValueExpression _deleteMenuItemAccelerator;

    /**
    * Used to set the accelerator for the ExportToExcelMenuItem
    */
    private ValueExpression _exportToExcelMenuItemAccelerator;

    /**
    * Action listener for the Create action
    */
    private MethodExpression _createActionListener;

    /**
    * Action listener for the Delete action
    */
    private MethodExpression _deleteActionListener;

    /**
    * Action listener for the Edit action
    */
    private MethodExpression _editActionListener;

    /**
    * Action listener for the View action
    */
    private MethodExpression _viewActionListener;

    /**
    * Action listener for the Duplicate action
    */
    private MethodExpression _duplicateActionListener;

    /**
    * Method for the Create action
    */
    private MethodExpression _createAction;

    /**
    * Method for the Delete action
    */
    private MethodExpression _deleteAction;

    /**
    * Method for the Edit action
    */
    private MethodExpression _editAction;

    /**
    * Method for the View action
    */
    private MethodExpression _viewAction;

    /**
    * Method for the Duplicate action
    */
    private MethodExpression _duplicateAction;
    
    // End: AppsTree properties
    


    /**
     * Give the base component tag access to the bean property
     */
    public void setStyleClass(ValueExpression styleClass)
    {
        // Stores the expression unevaluated. It reaches the component only when setProperties
        // binds it under the styleClass key, and a null left here means no binding is made for
        // that key.
        this._styleClass = styleClass;
    }

    /**
     * The JSP container calls a tag setter only for attributes written on the page. If
     * createPatternType is omitted, this field stays null and setProperties skips its key.
     */
    public void setCreatePatternType(ValueExpression createPatternType)
    {
        this._createPatternType = createPatternType;
    }

    /**
     * Kept separate from the create, view and duplicate pattern types, so each popup's pattern
     * type is bound to its own key and setting one leaves the others untouched.
     */
    public void setEditPatternType(ValueExpression editPatternType)
    {
        this._editPatternType = editPatternType;
    }

    /**
     * Stored as given. setProperties binds it under viewPatternType only when it is non-null.
     */
    public void setViewPatternType(ValueExpression viewPatternType)
    {
        this._viewPatternType = viewPatternType;
    }

    /**
     * Stored as given. setProperties binds it under duplicatePatternType only when it is non-null.
     */
    public void setDuplicatePatternType(ValueExpression duplicatePatternType)
    {
        this._duplicatePatternType = duplicatePatternType;
    }

    /**
     * Holds the tree id expression unevaluated. For example, treeId="#{x}" is kept as an
     * expression object here, and the bean's treeId key then resolves through that expression when
     * read, not now.
     */
    public void setTreeId(ValueExpression treeId)
    {
        this._treeId = treeId;
    }

    /**
     * One of four popup id setters, one per action. They are independent, so a page may set the
     * create popup id without the others and only that key is bound.
     */
    public void setCreatePopupId(ValueExpression createPopupId)
    {
        this._createPopupId = createPopupId;
    }

    /**
     * Stored as given. It is bound under editPopupId in setProperties when non-null.
     */
    public void setEditPopupId(ValueExpression editPopupId)
    {
        this._editPopupId = editPopupId;
    }

    /**
     * Stored as given. It is bound under viewPopupId in setProperties when non-null.
     */
    public void setViewPopupId(ValueExpression viewPopupId)
    {
        this._viewPopupId = viewPopupId;
    }

    /**
     * Stored as given. It is bound under duplicatePopupId in setProperties when non-null.
     */
    public void setDuplicatePopupId(ValueExpression duplicatePopupId)
    {
        this._duplicatePopupId = duplicatePopupId;
    }

    /**
     * Label text expressions are passed through unevaluated, so a literal string and an EL
     * expression are handled the same way here. Either becomes a ValueExpression bound under
     * createText.
     */
    public void setCreateText(ValueExpression createText)
    {
        this._createText = createText;
    }

    /**
     * Stored as given. It is bound under deleteText when non-null. There is no delete pattern type
     * or popup id among the setters, only this text and the other delete settings.
     */
    public void setDeleteText(ValueExpression deleteText)
    {
        this._deleteText = deleteText;
    }

    /**
     * Stored as given. It is bound under editText when non-null.
     */
    public void setEditText(ValueExpression editText)
    {
        this._editText = editText;
    }

    /**
     * Stored as given. It is bound under viewText when non-null.
     */
    public void setViewText(ValueExpression viewText)
    {
        this._viewText = viewText;
    }

    /**
     * Stored as given. It is bound under duplicateText when non-null.
     */
    public void setDuplicateText(ValueExpression duplicateText)
    {
        this._duplicateText = duplicateText;
    }

    /**
     * Receives one expression for featuresOff; this tag does not split or check its contents. The
     * whole expression is bound under the featuresOff key for the component to interpret.
     */
    public void setFeaturesOff(ValueExpression featuresOff)
    {
        this._featuresOff = featuresOff;
    }

    /**
     * exportEnabled and exportDisabled are separate attributes with separate keys. This tag does
     * not compare them, so a page setting both passes both to the bean unchanged.
     */
    public void setExportEnabled(ValueExpression exportEnabled)
    {
        this._exportEnabled = exportEnabled;
    }

    /**
     * Independent of exportEnabled. Each is bound only if its own attribute was given.
     */
    public void setExportDisabled(ValueExpression exportDisabled)
    {
        this._exportDisabled = exportDisabled;
    }

    /**
     * Stored as given. It is bound under exportFilename when non-null, with no check on the file
     * name's form.
     */
    public void setExportFilename(ValueExpression exportFilename)
    {
        this._exportFilename = exportFilename;
    }

    /**
     * Stored as given. It is bound under exportTitle when non-null.
     */
    public void setExportTitle(ValueExpression exportTitle)
    {
        this._exportTitle = exportTitle;
    }

    /**
     * Stored as given. It is bound under inlineStyle when non-null, alongside styleClass and
     * independent of it.
     */
    public void setInlineStyle(ValueExpression inlineStyle)
    {
        this._inlineStyle = inlineStyle;
    }

    /**
     * One of five immediate setters, one per action. Each is bound to its own key, so setting
     * createImmediate affects only the createImmediate entry in the bean.
     */
    public void setCreateImmediate(ValueExpression createImmediate)
    {
        this._createImmediate = createImmediate;
    }

    /**
     * Stored as given. It is bound under deleteImmediate when non-null.
     */
    public void setDeleteImmediate(ValueExpression deleteImmediate)
    {
        this._deleteImmediate = deleteImmediate;
    }

    /**
     * Stored as given. It is bound under duplicateImmediate when non-null.
     */
    public void setDuplicateImmediate(ValueExpression duplicateImmediate)
    {
        this._duplicateImmediate = duplicateImmediate;
    }

    /**
     * Stored as given. It is bound under editImmediate when non-null.
     */
    public void setEditImmediate(ValueExpression editImmediate)
    {
        this._editImmediate = editImmediate;
    }

    /**
     * Stored as given. It is bound under viewImmediate when non-null.
     */
    public void setViewImmediate(ValueExpression viewImmediate)
    {
        this._viewImmediate = viewImmediate;
    }

    /**
     * createDisabled has its own key, separate from createEnabled's. The tag passes both through
     * without reconciling them if a page sets both.
     */
    public void setCreateDisabled(ValueExpression createDisabled)
    {
        this._createDisabled = createDisabled;
    }

    /**
     * Stored as given. It is bound under deleteDisabled when non-null.
     */
    public void setDeleteDisabled(ValueExpression deleteDisabled)
    {
        this._deleteDisabled = deleteDisabled;
    }

    /**
     * Stored as given. It is bound under duplicateDisabled when non-null.
     */
    public void setDuplicateDisabled(ValueExpression duplicateDisabled)
    {
        this._duplicateDisabled = duplicateDisabled;
    }

    /**
     * Stored as given. It is bound under editDisabled when non-null.
     */
    public void setEditDisabled(ValueExpression editDisabled)
    {
        this._editDisabled = editDisabled;
    }

    /**
     * Stored as given. It is bound under viewDisabled when non-null.
     */
    public void setViewDisabled(ValueExpression viewDisabled)
    {
        this._viewDisabled = viewDisabled;
    }

    /**
     * One of four rendered flags, each for a different part of the tree's chrome. Leaving the
     * attribute off leaves this key unbound, not bound to false.
     */
    public void setPrimaryToolbarRendered(ValueExpression primaryToolbarRendered)
    {
        this._primaryToolbarRendered = primaryToolbarRendered;
    }

    /**
     * Stored as given. It is bound under secondaryToolbarRendered when non-null.
     */
    public void setSecondaryToolbarRendered(ValueExpression secondaryToolbarRendered)
    {
        this._secondaryToolbarRendered = secondaryToolbarRendered;
    }

    /**
     * Stored as given. It is bound under actionsMenuRendered when non-null.
     */
    public void setActionsMenuRendered(ValueExpression actionsMenuRendered)
    {
        this._actionsMenuRendered = actionsMenuRendered;
    }

    /**
     * Stored as given. It is bound under toggleEditRendered when non-null.
     */
    public void setToggleEditRendered(ValueExpression toggleEditRendered)
    {
        this._toggleEditRendered = toggleEditRendered;
    }

    /**
     * Paired with setCreateDisabled but stored under a different key. Both can reach the bean in
     * the same request, since each null check is made on its own.
     */
    public void setCreateEnabled(ValueExpression createEnabled)
    {
        this._createEnabled = createEnabled;
    }

    /**
     * Stored as given. It is bound under editEnabled when non-null.
     */
    public void setEditEnabled(ValueExpression editEnabled)
    {
        this._editEnabled = editEnabled;
    }

    /**
     * Stored as given. It is bound under viewEnabled when non-null.
     */
    public void setViewEnabled(ValueExpression viewEnabled)
    {
        this._viewEnabled = viewEnabled;
    }

    /**
     * Stored as given. It is bound under duplicateEnabled when non-null.
     */
    public void setDuplicateEnabled(ValueExpression duplicateEnabled)
    {
        this._duplicateEnabled = duplicateEnabled;
    }

    /**
     * Stored as given. It is bound under deleteEnabled when non-null.
     */
    public void setDeleteEnabled(ValueExpression deleteEnabled)
    {
        this._deleteEnabled = deleteEnabled;
    }

    /**
     * Stored as given. It is bound under confirmDelete when non-null, separately from deleteMsg,
     * so either can be set without the other.
     */
    public void setConfirmDelete(ValueExpression confirmDelete)
    {
        this._confirmDelete = confirmDelete;
    }

    /**
     * Stored as given. It is bound under deleteMsg when non-null.
     */
    public void setDeleteMsg(ValueExpression deleteMsg)
    {
        this._deleteMsg = deleteMsg;
    }

    /**
     * Partial-trigger expressions are kept per action, so each of the five actions carries its own
     * trigger list under its own key.
     */
    public void setCreatePartialTriggers(ValueExpression createPartialTriggers)
    {
        this._createPartialTriggers = createPartialTriggers;
    }

    /**
     * Stored as given. It is bound under deletePartialTriggers when non-null.
     */
    public void setDeletePartialTriggers(ValueExpression deletePartialTriggers)
    {
        this._deletePartialTriggers = deletePartialTriggers;
    }

    /**
     * Stored as given. It is bound under editPartialTriggers when non-null.
     */
    public void setEditPartialTriggers(ValueExpression editPartialTriggers)
    {
        this._editPartialTriggers = editPartialTriggers;
    }

    /**
     * Stored as given. It is bound under viewPartialTriggers when non-null.
     */
    public void setViewPartialTriggers(ValueExpression viewPartialTriggers)
    {
        this._viewPartialTriggers = viewPartialTriggers;
    }

    /**
     * Stored as given. It is bound under duplicatePartialTriggers when non-null.
     */
    public void setDuplicatePartialTriggers(ValueExpression duplicatePartialTriggers)
    {
        this._duplicatePartialTriggers = duplicatePartialTriggers;
    }

    /**
     * Access-key setters take expressions like every other attribute. The tag does not check that
     * a key is a single character or that keys differ across buttons.
     */
    public void setActionsMenuAccessKey(ValueExpression actionsMenuAccessKey)
    {
        this._actionsMenuAccessKey = actionsMenuAccessKey;
    }

    /**
     * Stored as given. It is bound under createTextToolBarButtonAccessKey when non-null.
     */
    public void setCreateTextToolBarButtonAccessKey(ValueExpression createTextToolBarButtonAccessKey)
    {
        this._createTextToolBarButtonAccessKey = createTextToolBarButtonAccessKey;
    }

    /**
     * Stored as given. It is bound under duplicateTextToolBarButtonAccessKey when non-null.
     */
    public void setDuplicateTextToolBarButtonAccessKey(ValueExpression duplicateTextToolBarButtonAccessKey)
    {
        this._duplicateTextToolBarButtonAccessKey = duplicateTextToolBarButtonAccessKey;
    }

    /**
     * Stored as given. It is bound under editTextToolBarButtonAccessKey when non-null.
     */
    public void setEditTextToolBarButtonAccessKey(ValueExpression editTextToolBarButtonAccessKey)
    {
        this._editTextToolBarButtonAccessKey = editTextToolBarButtonAccessKey;
    }

    /**
     * Stored as given. It is bound under viewTextToolBarButtonAccessKey when non-null.
     */
    public void setViewTextToolBarButtonAccessKey(ValueExpression viewTextToolBarButtonAccessKey)
    {
        this._viewTextToolBarButtonAccessKey = viewTextToolBarButtonAccessKey;
    }

    /**
     * Stored as given. It is bound under deleteTextToolBarButtonAccessKey when non-null.
     */
    public void setDeleteTextToolBarButtonAccessKey(ValueExpression deleteTextToolBarButtonAccessKey)
    {
        this._deleteTextToolBarButtonAccessKey = deleteTextToolBarButtonAccessKey;
    }

    /**
     * Stored as given. It is bound under exportToExcelToolBarButtonAccessKey when non-null.
     */
    public void setExportToExcelToolBarButtonAccessKey(ValueExpression exportToExcelToolBarButtonAccessKey)
    {
        this._exportToExcelToolBarButtonAccessKey = exportToExcelToolBarButtonAccessKey;
    }

    /**
     * Covers the confirming button of the delete confirmation. Its partner for the other button is
     * set and bound independently.
     */
    public void setConfirmDeleteYesButtonAccessKey(ValueExpression confirmDeleteYesButtonAccessKey)
    {
        this._confirmDeleteYesButtonAccessKey = confirmDeleteYesButtonAccessKey;
    }

    /**
     * Stored as given. It is bound under confirmDeleteNoButtonAccessKey when non-null.
     */
    public void setConfirmDeleteNoButtonAccessKey(ValueExpression confirmDeleteNoButtonAccessKey)
    {
        this._confirmDeleteNoButtonAccessKey = confirmDeleteNoButtonAccessKey;
    }

    /**
     * Accelerator setters mirror the access-key setters for menu items and follow the same rule:
     * stored unevaluated and bound only when non-null.
     */
    public void setCreateMenuItemAccelerator(ValueExpression createMenuItemAccelerator)
    {
        this._createMenuItemAccelerator = createMenuItemAccelerator;
    }

    /**
     * Stored as given. It is bound under duplicateMenuItemAccelerator when non-null.
     */
    public void setDuplicateMenuItemAccelerator(ValueExpression duplicateMenuItemAccelerator)
    {
        this._duplicateMenuItemAccelerator = duplicateMenuItemAccelerator;
    }

    /**
     * Stored as given. It is bound under editMenuItemAccelerator when non-null.
     */
    public void setEditMenuItemAccelerator(ValueExpression editMenuItemAccelerator)
    {
        this._editMenuItemAccelerator = editMenuItemAccelerator;
    }

    /**
     * Stored as given. It is bound under viewMenuItemAccelerator when non-null.
     */
    public void setViewMenuItemAccelerator(ValueExpression viewMenuItemAccelerator)
    {
        this._viewMenuItemAccelerator = viewMenuItemAccelerator;
    }

    /**
     * Stored as given. It is bound under deleteMenuItemAccelerator when non-null.
     */
    public void setDeleteMenuItemAccelerator(ValueExpression deleteMenuItemAccelerator)
    {
        this._deleteMenuItemAccelerator = deleteMenuItemAccelerator;
    }

    /**
     * Stored as given. It is bound under exportToExcelMenuItemAccelerator when non-null.
     */
    public void setExportToExcelMenuItemAccelerator(ValueExpression exportToExcelMenuItemAccelerator)
    {
        this._exportToExcelMenuItemAccelerator = exportToExcelMenuItemAccelerator;
    }

    /**
     * Takes a MethodExpression, not a ValueExpression. setProperties stores it with setProperty,
     * so the bean holds the method expression object itself rather than a binding that yields a
     * value.
     */
    public void setCreateActionListener(MethodExpression createActionListener)
    {
        this._createActionListener = createActionListener;
    }

    /**
     * Stored as given. It is put under deleteActionListener via setProperty when non-null.
     */
    public void setDeleteActionListener(MethodExpression deleteActionListener)
    {
        this._deleteActionListener = deleteActionListener;
    }

    /**
     * Stored as given. It is put under editActionListener via setProperty when non-null.
     */
    public void setEditActionListener(MethodExpression editActionListener)
    {
        this._editActionListener = editActionListener;
    }

    /**
     * Stored as given. It is put under viewActionListener via setProperty when non-null.
     */
    public void setViewActionListener(MethodExpression viewActionListener)
    {
        this._viewActionListener = viewActionListener;
    }

    /**
     * Stored as given. It is put under duplicateActionListener via setProperty when non-null.
     */
    public void setDuplicateActionListener(MethodExpression duplicateActionListener)
    {
        this._duplicateActionListener = duplicateActionListener;
    }

    /**
     * Action method expressions are kept apart from the listener expressions, so an action can
     * have a listener, an action method, both or neither, each under its own key.
     */
    public void setCreateAction(MethodExpression createAction)
    {
        this._createAction = createAction;
    }

    /**
     * Stored as given. It is put under deleteAction via setProperty when non-null.
     */
    public void setDeleteAction(MethodExpression deleteAction)
    {
        this._deleteAction = deleteAction;
    }

    /**
     * Stored as given. It is put under editAction via setProperty when non-null.
     */
    public void setEditAction(MethodExpression editAction)
    {
        this._editAction = editAction;
    }

    /**
     * Stored as given. It is put under viewAction via setProperty when non-null.
     */
    public void setViewAction(MethodExpression viewAction)
    {
        this._viewAction = viewAction;
    }

    /**
     * Stored as given. It is put under duplicateAction via setProperty when non-null.
     */
    public void setDuplicateAction(MethodExpression duplicateAction)
    {
        this._duplicateAction = duplicateAction;
    }
        
    /**
     * Apply all properties to the facesbean representing the UI component
     */ 
    @Override
    protected void setProperties(FacesBean bean) {
        // Runs the base tag's property handling first, so the AppsTree keys below are written
        // after whatever the base class stores in the same bean.
        super.setProperties(bean);

        // Each field is written only when non-null, so an attribute omitted from the page leaves
        // its key untouched. For example, a tag with only treeId and createText set results in
        // exactly those two bindings from this method.
        if (this._styleClass != null) {
            bean.setValueExpression(_STYLECLASS_KEY, this._styleClass);
        }


        // The four pattern-type checks are independent. A page that sets only editPatternType
        // binds only that key, and the create, view and duplicate keys keep whatever the bean
        // already had.
        if (this._createPatternType != null) {
            bean.setValueExpression(_CREATEPATTERNTYPE_KEY, this._createPatternType);
        }

        if (this._editPatternType != null) {
            bean.setValueExpression(_EDITPATTERNTYPE_KEY, this._editPatternType);
        }

        if (this._viewPatternType != null) {
            bean.setValueExpression(_VIEWPATTERNTYPE_KEY, this._viewPatternType);
        }

        if (this._duplicatePatternType != null) {
            bean.setValueExpression(_DUPLICATEPATTERNTYPE_KEY, this._duplicatePatternType);
        }

        // treeId is bound like any other attribute. This method does not require it, so a tag
        // without treeId still gets its other properties applied.
        if (this._treeId != null) {
            bean.setValueExpression(_TREEID_KEY, this._treeId);
        }

        if (this._createPopupId != null) {
            bean.setValueExpression(_CREATEPOPUPID_KEY, this._createPopupId);
        }

        if (this._editPopupId != null) {
            bean.setValueExpression(_EDITPOPUPID_KEY, this._editPopupId);
        }

        if (this._viewPopupId != null) {
            bean.setValueExpression(_VIEWPOPUPID_KEY, this._viewPopupId);
        }

        if (this._duplicatePopupId != null) {
            bean.setValueExpression(_DUPLICATEPOPUPID_KEY, this._duplicatePopupId);
        }

        // Text expressions are bound, not evaluated. A bundle lookup such as #{res.x} is therefore
        // resolved each time the component reads the key, not once here.
        if (this._createText != null) {
            bean.setValueExpression(_CREATETEXT_KEY, this._createText);
        }

        if (this._deleteText != null) {
            bean.setValueExpression(_DELETETEXT_KEY, this._deleteText);
        }

        if (this._editText != null) {
            bean.setValueExpression(_EDITTEXT_KEY, this._editText);
        }

        if (this._viewText != null) {
            bean.setValueExpression(_VIEWTEXT_KEY, this._viewText);
        }

        if (this._duplicateText != null) {
            bean.setValueExpression(_DUPLICATETEXT_KEY, this._duplicateText);
        }

        if (this._featuresOff != null) {
            bean.setValueExpression(_FEATURESOFF_KEY, this._featuresOff);
        }

        // exportEnabled and exportDisabled are checked separately, so either, both or neither may
        // end up bound in the bean.
        if (this._exportEnabled != null) {
            bean.setValueExpression(_EXPORTENABLED_KEY, this._exportEnabled);
        }

        if (this._exportDisabled != null) {
            bean.setValueExpression(_EXPORTDISABLED_KEY, this._exportDisabled);
        }

        if (this._exportFilename != null) {
            bean.setValueExpression(_EXPORTFILENAME_KEY, this._exportFilename);
        }

        if (this._exportTitle != null) {
            bean.setValueExpression(_EXPORTTITLE_KEY, this._exportTitle);
        }

        // inlineStyle is applied here, after styleClass and the pattern, popup, text and export
        // keys. The order does not matter because each call writes a distinct key.
        if (this._inlineStyle != null) {
            bean.setValueExpression(_INLINESTYLE_KEY, this._inlineStyle);
        }

        // The five immediate flags follow one after another. Each is a separate key, so a true
        // value bound for create does not affect delete, duplicate, edit or view.
        if (this._createImmediate != null) {
            bean.setValueExpression(_CREATEIMMEDIATE_KEY, this._createImmediate);
        }

        if (this._deleteImmediate != null) {
            bean.setValueExpression(_DELETEIMMEDIATE_KEY, this._deleteImmediate);
        }

        if (this._duplicateImmediate != null) {
            bean.setValueExpression(_DUPLICATEIMMEDIATE_KEY, this._duplicateImmediate);
        }

        if (this._editImmediate != null) {
            bean.setValueExpression(_EDITIMMEDIATE_KEY, this._editImmediate);
        }

        if (this._viewImmediate != null) {
            bean.setValueExpression(_VIEWIMMEDIATE_KEY, this._viewImmediate);
        }

        // The disabled flags are bound here, and the enabled flags further down under their own
        // keys. Nothing in this method makes one override the other.
        if (this._createDisabled != null) {
            bean.setValueExpression(_CREATEDISABLED_KEY, this._createDisabled);
        }

        if (this._deleteDisabled != null) {
            bean.setValueExpression(_DELETEDISABLED_KEY, this._deleteDisabled);
        }

        if (this._duplicateDisabled != null) {
            bean.setValueExpression(_DUPLICATEDISABLED_KEY, this._duplicateDisabled);
        }

        if (this._editDisabled != null) {
            bean.setValueExpression(_EDITDISABLED_KEY, this._editDisabled);
        }

        if (this._viewDisabled != null) {
            bean.setValueExpression(_VIEWDISABLED_KEY, this._viewDisabled);
        }

        if (this._primaryToolbarRendered != null) {
            bean.setValueExpression(_PRIMARYTOOLBARRENDERED_KEY, this._primaryToolbarRendered);
        }

        if (this._secondaryToolbarRendered != null) {
            bean.setValueExpression(_SECONDARYTOOLBARRENDERED_KEY, this._secondaryToolbarRendered);
        }

        if (this._actionsMenuRendered != null) {
            bean.setValueExpression(_ACTIONSMENURENDERED_KEY, this._actionsMenuRendered);
        }

        if (this._toggleEditRendered != null) {
            bean.setValueExpression(_TOGGLEEDITRENDERED_KEY, this._toggleEditRendered);
        }

        // The enabled flags are bound after the disabled ones. Because the keys differ, this order
        // does not change what either key holds.
        if (this._createEnabled != null) {
            bean.setValueExpression(_CREATEENABLED_KEY, this._createEnabled);
        }

        if (this._editEnabled != null) {
            bean.setValueExpression(_EDITENABLED_KEY, this._editEnabled);
        }

        if (this._viewEnabled != null) {
            bean.setValueExpression(_VIEWENABLED_KEY, this._viewEnabled);
        }

        if (this._duplicateEnabled != null) {
            bean.setValueExpression(_DUPLICATEENABLED_KEY, this._duplicateEnabled);
        }

        if (this._deleteEnabled != null) {
            bean.setValueExpression(_DELETEENABLED_KEY, this._deleteEnabled);
        }

        // confirmDelete and deleteMsg are bound independently, so a delete message can be bound
        // even when no confirmDelete expression was given.
        if (this._confirmDelete != null) {
            bean.setValueExpression(_CONFIRMDELETE_KEY, this._confirmDelete);
        }

        if (this._deleteMsg != null) {
            bean.setValueExpression(_DELETEMSG_KEY, this._deleteMsg);
        }

        // Partial-trigger expressions are bound per action, with no merging across actions or with
        // any triggers the base class may handle.
        if (this._createPartialTriggers != null) {
            bean.setValueExpression(_CREATEPARTIALTRIGGERS_KEY, this._createPartialTriggers);
        }

        if (this._deletePartialTriggers != null) {
            bean.setValueExpression(_DELETEPARTIALTRIGGERS_KEY, this._deletePartialTriggers);
        }

        if (this._editPartialTriggers != null) {
            bean.setValueExpression(_EDITPARTIALTRIGGERS_KEY, this._editPartialTriggers);
        }

        if (this._viewPartialTriggers != null) {
            bean.setValueExpression(_VIEWPARTIALTRIGGERS_KEY, this._viewPartialTriggers);
        }

        if (this._duplicatePartialTriggers != null) {
            bean.setValueExpression(_DUPLICATEPARTIALTRIGGERS_KEY, this._duplicatePartialTriggers);
        }

        // Access-key and accelerator expressions are bound the same way as the other value
        // attributes, one key each, with no check for clashes between them.
        if (this._actionsMenuAccessKey != null) {
            bean.setValueExpression(_ACTIONSMENUACCESSKEY_KEY, this._actionsMenuAccessKey);
        }

        if (this._createTextToolBarButtonAccessKey != null) {
            bean.setValueExpression(_CREATETEXTTOOLBARBUTTONACCESSKEY_KEY, this._createTextToolBarButtonAccessKey);
        }

        if (this._duplicateTextToolBarButtonAccessKey != null) {
            bean.setValueExpression(_DUPLICATETEXTTOOLBARBUTTONACCESSKEY_KEY, this._duplicateTextToolBarButtonAccessKey);
        }

        if (this._editTextToolBarButtonAccessKey != null) {
            bean.setValueExpression(_EDITTEXTTOOLBARBUTTONACCESSKEY_KEY, this._editTextToolBarButtonAccessKey);
        }

        if (this._viewTextToolBarButtonAccessKey != null) {
            bean.setValueExpression(_VIEWTEXTTOOLBARBUTTONACCESSKEY_KEY, this._viewTextToolBarButtonAccessKey);
        }

        if (this._deleteTextToolBarButtonAccessKey != null) {
            bean.setValueExpression(_DELETETEXTTOOLBARBUTTONACCESSKEY_KEY, this._deleteTextToolBarButtonAccessKey);
        }

        if (this._exportToExcelToolBarButtonAccessKey != null) {
            bean.setValueExpression(_EXPORTTOEXCELTOOLBARBUTTONACCESSKEY_KEY, this._exportToExcelToolBarButtonAccessKey);
        }

        if (this._confirmDeleteYesButtonAccessKey != null) {
            bean.setValueExpression(_CONFIRMDELETEYESBUTTONACCESSKEY_KEY, this._confirmDeleteYesButtonAccessKey);
        }

        if (this._confirmDeleteNoButtonAccessKey != null) {
            bean.setValueExpression(_CONFIRMDELETENOBUTTONACCESSKEY_KEY, this._confirmDeleteNoButtonAccessKey);
        }

        if (this._createMenuItemAccelerator != null) {
            bean.setValueExpression(_CREATEMENUITEMACCELERATOR_KEY, this._createMenuItemAccelerator);
        }

        if (this._duplicateMenuItemAccelerator != null) {
            bean.setValueExpression(_DUPLICATEMENUITEMACCELERATOR_KEY, this._duplicateMenuItemAccelerator);
        }

        if (this._editMenuItemAccelerator != null) {
            bean.setValueExpression(_EDITMENUITEMACCELERATOR_KEY, this._editMenuItemAccelerator);
        }

        if (this._viewMenuItemAccelerator != null) {
            bean.setValueExpression(_VIEWMENUITEMACCELERATOR_KEY, this._viewMenuItemAccelerator);
        }

        if (this._deleteMenuItemAccelerator != null) {
            bean.setValueExpression(_DELETEMENUITEMACCELERATOR_KEY, this._deleteMenuItemAccelerator);
        }

        if (this._exportToExcelMenuItemAccelerator != null) {
            bean.setValueExpression(_EXPORTTOEXCELMENUITEMACCELERATOR_KEY, this._exportToExcelMenuItemAccelerator);
        }

        // Method expressions use setProperty instead of setValueExpression, so the bean stores the
        // MethodExpression object as the property's value. Readers must fetch it as a property and
        // invoke it.
        if (this._createActionListener != null) {
            bean.setProperty(_CREATEACTIONLISTENER_KEY, this._createActionListener);
        }

        if (this._deleteActionListener != null) {
            bean.setProperty(_DELETEACTIONLISTENER_KEY, this._deleteActionListener);
        }

        if (this._editActionListener != null) {
            bean.setProperty(_EDITACTIONLISTENER_KEY, this._editActionListener);
        }

        if (this._viewActionListener != null) {
            bean.setProperty(_VIEWACTIONLISTENER_KEY, this._viewActionListener);
        }

        if (this._duplicateActionListener != null) {
            bean.setProperty(_DUPLICATEACTIONLISTENER_KEY, this._duplicateActionListener);
        }

        // Action method expressions are stored the same way as the listeners, under their own
        // keys, after all value-expression bindings.
        if (this._createAction != null) {
            bean.setProperty(_CREATEACTION_KEY, this._createAction);
        }

        if (this._deleteAction != null) {
            bean.setProperty(_DELETEACTION_KEY, this._deleteAction);
        }

        if (this._editAction != null) {
            bean.setProperty(_EDITACTION_KEY, this._editAction);
        }

        if (this._viewAction != null) {
            bean.setProperty(_VIEWACTION_KEY, this._viewAction);
        }

        if (this._duplicateAction != null) {
            bean.setProperty(_DUPLICATEACTION_KEY, this._duplicateAction);
        }

    }

    /**
     * Release all resources
     */
    @Override
    public void release() {
        // Calls the base release first, then clears this class's fields. After release, a handler
        // reused by the container starts with no attribute values from its previous use.
        super.release();

        // Nulling every field matters because setProperties writes any non-null field. A leftover
        // expression from an earlier tag use would otherwise be bound onto a later component whose
        // page never set that attribute.
        this._styleClass = null;
        this._createPatternType = null;
        this._editPatternType = null;
        this._viewPatternType = null;
        this._duplicatePatternType = null;
        this._treeId = null;
        this._createPopupId = null;
        this._editPopupId = null;
        this._viewPopupId = null;
        this._duplicatePopupId = null;
        this._createText = null;
        this._deleteText = null;
        this._editText = null;
        this._viewText = null;
        this._duplicateText = null;
        this._featuresOff = null;
        this._exportEnabled = null;
        this._exportDisabled = null;
        this._exportFilename = null;
        this._exportTitle = null;
        this._inlineStyle = null;
        this._createImmediate = null;
        this._deleteImmediate = null;
        this._duplicateImmediate = null;
        this._editImmediate = null;
        this._viewImmediate = null;
        this._createDisabled = null;
        this._deleteDisabled = null;
        this._duplicateDisabled = null;
        this._editDisabled = null;
        this._viewDisabled = null;
        this._primaryToolbarRendered = null;
        this._secondaryToolbarRendered = null;
        this._actionsMenuRendered = null;
        this._toggleEditRendered = null;
        this._createEnabled = null;
        this._editEnabled = null;
        this._viewEnabled = null;
        this._duplicateEnabled = null;
        this._deleteEnabled = null;
        this._confirmDelete = null;
        this._deleteMsg = null;
        this._createPartialTriggers = null;
        this._deletePartialTriggers = null;
        this._editPartialTriggers = null;
        this._viewPartialTriggers = null;
        this._duplicatePartialTriggers = null;
        this._actionsMenuAccessKey = null;
        this._createTextToolBarButtonAccessKey = null;
        this._duplicateTextToolBarButtonAccessKey = null;
        this._editTextToolBarButtonAccessKey = null;
        this._viewTextToolBarButtonAccessKey = null;
        this._deleteTextToolBarButtonAccessKey = null;
        this._exportToExcelToolBarButtonAccessKey = null;
        this._confirmDeleteYesButtonAccessKey = null;
        this._confirmDeleteNoButtonAccessKey = null;
        this._createMenuItemAccelerator = null;
        this._duplicateMenuItemAccelerator = null;
        this._editMenuItemAccelerator = null;
        this._viewMenuItemAccelerator = null;
        this._deleteMenuItemAccelerator = null;
        this._exportToExcelMenuItemAccelerator = null;
        // The method-expression fields are cleared along with the value-expression ones. Any field
        // added to the class needs a matching line here and a branch in setProperties.
        this._createActionListener = null;
        this._deleteActionListener = null;
        this._editActionListener = null;
        this._viewActionListener = null;
        this._duplicateActionListener = null;
        this._createAction = null;
        this._deleteAction = null;
        this._editAction = null;
        this._viewAction = null;
        this._duplicateAction = null;

    }

    /**
     * Keys are created once when the class loads, before any instance method runs, even though
     * they are declared after the methods. Each key's string matches its setter name without the
     * set prefix, such as setTreeId to treeId.
     */
    private static final PropertyKey _STYLECLASS_KEY = PropertyKey.createPropertyKey("styleClass");
    private static final PropertyKey _CREATEPATTERNTYPE_KEY = PropertyKey.createPropertyKey("createPatternType");
    private static final PropertyKey _EDITPATTERNTYPE_KEY = PropertyKey.createPropertyKey("editPatternType");
    private static final PropertyKey _VIEWPATTERNTYPE_KEY = PropertyKey.createPropertyKey("viewPatternType");
    private static final PropertyKey _DUPLICATEPATTERNTYPE_KEY = PropertyKey.createPropertyKey("duplicatePatternType");
    private static final PropertyKey _TREEID_KEY = PropertyKey.createPropertyKey("treeId");
    private static final PropertyKey _CREATEPOPUPID_KEY = PropertyKey.createPropertyKey("createPopupId");
    private static final PropertyKey _EDITPOPUPID_KEY = PropertyKey.createPropertyKey("editPopupId");
    private static final PropertyKey _VIEWPOPUPID_KEY = PropertyKey.createPropertyKey("viewPopupId");
    private static final PropertyKey _DUPLICATEPOPUPID_KEY = PropertyKey.createPropertyKey("duplicatePopupId");
    private static final PropertyKey _CREATETEXT_KEY = PropertyKey.createPropertyKey("createText");
    private static final PropertyKey _DELETETEXT_KEY = PropertyKey.createPropertyKey("deleteText");
    private static final PropertyKey _EDITTEXT_KEY = PropertyKey.createPropertyKey("editText");
    private static final PropertyKey _VIEWTEXT_KEY = PropertyKey.createPropertyKey("viewText");
    private static final PropertyKey _DUPLICATETEXT_KEY = PropertyKey.createPropertyKey("duplicateText");
    private static final PropertyKey _FEATURESOFF_KEY = PropertyKey.createPropertyKey("featuresOff");
    private static final PropertyKey _EXPORTENABLED_KEY = PropertyKey.createPropertyKey("exportEnabled");
    private static final PropertyKey _EXPORTDISABLED_KEY = PropertyKey.createPropertyKey("exportDisabled");
    private static final PropertyKey _EXPORTFILENAME_KEY = PropertyKey.createPropertyKey("exportFilename");
    private static final PropertyKey _EXPORTTITLE_KEY = PropertyKey.createPropertyKey("exportTitle");
    private static final PropertyKey _INLINESTYLE_KEY = PropertyKey.createPropertyKey("inlineStyle");
    private static final PropertyKey _CREATEIMMEDIATE_KEY = PropertyKey.createPropertyKey("createImmediate");
    private static final PropertyKey _DELETEIMMEDIATE_KEY = PropertyKey.createPropertyKey("deleteImmediate");
    private static final PropertyKey _DUPLICATEIMMEDIATE_KEY = PropertyKey.createPropertyKey("duplicateImmediate");
    private static final PropertyKey _EDITIMMEDIATE_KEY = PropertyKey.createPropertyKey("editImmediate");
    private static final PropertyKey _VIEWIMMEDIATE_KEY = PropertyKey.createPropertyKey("viewImmediate");
    private static final PropertyKey _CREATEDISABLED_KEY = PropertyKey.createPropertyKey("createDisabled");
    private static final PropertyKey _DELETEDISABLED_KEY = PropertyKey.createPropertyKey("deleteDisabled");
    private static final PropertyKey _DUPLICATEDISABLED_KEY = PropertyKey.createPropertyKey("duplicateDisabled");
    private static final PropertyKey _EDITDISABLED_KEY = PropertyKey.createPropertyKey("editDisabled");
    private static final PropertyKey _VIEWDISABLED_KEY = PropertyKey.createPropertyKey("viewDisabled");
    /**
     * The key strings are the only link between this tag and whatever reads the bean. Changing a
     * string here without changing the reader would stop that attribute's value from arriving.
     */
    private static final PropertyKey _PRIMARYTOOLBARRENDERED_KEY = PropertyKey.createPropertyKey("primaryToolbarRendered");
    private static final PropertyKey _SECONDARYTOOLBARRENDERED_KEY = PropertyKey.createPropertyKey("secondaryToolbarRendered");
    private static final PropertyKey _ACTIONSMENURENDERED_KEY = PropertyKey.createPropertyKey("actionsMenuRendered");
    private static final PropertyKey _TOGGLEEDITRENDERED_KEY = PropertyKey.createPropertyKey("toggleEditRendered");
    private static final PropertyKey _CREATEENABLED_KEY = PropertyKey.createPropertyKey("createEnabled");
    private static final PropertyKey _EDITENABLED_KEY = PropertyKey.createPropertyKey("editEnabled");
    private static final PropertyKey _VIEWENABLED_KEY = PropertyKey.createPropertyKey("viewEnabled");
    private static final PropertyKey _DUPLICATEENABLED_KEY = PropertyKey.createPropertyKey("duplicateEnabled");
    private static final PropertyKey _DELETEENABLED_KEY = PropertyKey.createPropertyKey("deleteEnabled");
    private static final PropertyKey _CONFIRMDELETE_KEY = PropertyKey.createPropertyKey("confirmDelete");
    private static final PropertyKey _DELETEMSG_KEY = PropertyKey.createPropertyKey("deleteMsg");
    private static final PropertyKey _CREATEPARTIALTRIGGERS_KEY = PropertyKey.createPropertyKey("createPartialTriggers");
    private static final PropertyKey _DELETEPARTIALTRIGGERS_KEY = PropertyKey.createPropertyKey("deletePartialTriggers");
    private static final PropertyKey _EDITPARTIALTRIGGERS_KEY = PropertyKey.createPropertyKey("editPartialTriggers");
    private static final PropertyKey _VIEWPARTIALTRIGGERS_KEY = PropertyKey.createPropertyKey("viewPartialTriggers");
    private static final PropertyKey _DUPLICATEPARTIALTRIGGERS_KEY = PropertyKey.createPropertyKey("duplicatePartialTriggers");
    private static final PropertyKey _ACTIONSMENUACCESSKEY_KEY = PropertyKey.createPropertyKey("actionsMenuAccessKey");
    private static final PropertyKey _CREATETEXTTOOLBARBUTTONACCESSKEY_KEY = PropertyKey.createPropertyKey("createTextToolBarButtonAccessKey");
    private static final PropertyKey _DUPLICATETEXTTOOLBARBUTTONACCESSKEY_KEY = PropertyKey.createPropertyKey("duplicateTextToolBarButtonAccessKey");
    private static final PropertyKey _EDITTEXTTOOLBARBUTTONACCESSKEY_KEY = PropertyKey.createPropertyKey("editTextToolBarButtonAccessKey");
    private static final PropertyKey _VIEWTEXTTOOLBARBUTTONACCESSKEY_KEY = PropertyKey.createPropertyKey("viewTextToolBarButtonAccessKey");
    private static final PropertyKey _DELETETEXTTOOLBARBUTTONACCESSKEY_KEY = PropertyKey.createPropertyKey("deleteTextToolBarButtonAccessKey");
    private static final PropertyKey _EXPORTTOEXCELTOOLBARBUTTONACCESSKEY_KEY = PropertyKey.createPropertyKey("exportToExcelToolBarButtonAccessKey");
    private static final PropertyKey _CONFIRMDELETEYESBUTTONACCESSKEY_KEY = PropertyKey.createPropertyKey("confirmDeleteYesButtonAccessKey");
    private static final PropertyKey _CONFIRMDELETENOBUTTONACCESSKEY_KEY = PropertyKey.createPropertyKey("confirmDeleteNoButtonAccessKey");
    private static final PropertyKey _CREATEMENUITEMACCELERATOR_KEY = PropertyKey.createPropertyKey("createMenuItemAccelerator");
    private static final PropertyKey _DUPLICATEMENUITEMACCELERATOR_KEY = PropertyKey.createPropertyKey("duplicateMenuItemAccelerator");
    private static final PropertyKey _EDITMENUITEMACCELERATOR_KEY = PropertyKey.createPropertyKey("editMenuItemAccelerator");
    private static final PropertyKey _VIEWMENUITEMACCELERATOR_KEY = PropertyKey.createPropertyKey("viewMenuItemAccelerator");
    private static final PropertyKey _DELETEMENUITEMACCELERATOR_KEY = PropertyKey.createPropertyKey("deleteMenuItemAccelerator");
    private static final PropertyKey _EXPORTTOEXCELMENUITEMACCELERATOR_KEY = PropertyKey.createPropertyKey("exportToExcelMenuItemAccelerator");
    /**
     * The ten method-expression keys are created the same way as the value keys. They differ only
     * in being filled with setProperty in setProperties.
     */
    private static final PropertyKey _CREATEACTIONLISTENER_KEY = PropertyKey.createPropertyKey("createActionListener");
    private static final PropertyKey _DELETEACTIONLISTENER_KEY = PropertyKey.createPropertyKey("deleteActionListener");
    private static final PropertyKey _EDITACTIONLISTENER_KEY = PropertyKey.createPropertyKey("editActionListener");
    private static final PropertyKey _VIEWACTIONLISTENER_KEY = PropertyKey.createPropertyKey("viewActionListener");
    private static final PropertyKey _DUPLICATEACTIONLISTENER_KEY = PropertyKey.createPropertyKey("duplicateActionListener");
    private static final PropertyKey _CREATEACTION_KEY = PropertyKey.createPropertyKey("createAction");
    private static final PropertyKey _DELETEACTION_KEY = PropertyKey.createPropertyKey("deleteAction");
    private static final PropertyKey _EDITACTION_KEY = PropertyKey.createPropertyKey("editAction");
    private static final PropertyKey _VIEWACTION_KEY = PropertyKey.createPropertyKey("viewAction");
    private static final PropertyKey _DUPLICATEACTION_KEY = PropertyKey.createPropertyKey("duplicateAction");



}
