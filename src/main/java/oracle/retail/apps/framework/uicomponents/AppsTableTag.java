/*
 * Defines the JSP tag handler for a declarative table component. The page container passes each
 * tag attribute to a setter as an unevaluated EL expression, and the handler holds it in a private
 * field. When the component is built, createComponent supplies a new AppsTableComponent and
 * setProperties copies every expression that was given onto the component's FacesBean under a key
 * of the same name. release clears all fields afterwards. A handler instance therefore carries
 * state only from its setters until release, and setProperties must run between the two to have
 * any effect.
 */
package oracle.retail.apps.framework.uicomponents;

import javax.el.MethodExpression;
import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

/**
 * The base tag class supplies the tag lifecycle; this subclass adds the component type, the view
 * id, the component factory and 86 attributes. Of these, 74 are ValueExpression attributes that
 * the bean evaluates later, and 12 are MethodExpression attributes that the bean stores as plain
 * property values.
 */
public class AppsTableTag extends RichDeclarativeComponentTag
{
  /**
   * Returns the fixed type string under which the component is registered, so each tag occurrence
   * resolves to that same registered type. The string must match the registered component type
   * exactly, or the lookup will not find it.
   */
  public String getComponentType()
  {
    return "oracle.retail.apps.framework.uicomponents.AppsTableComponentType";
  }

  /**
   * Path of the page definition that the declarative component renders from. The value is a path
   * relative to the web root, and it must stay in step with where that JSPX file is deployed.
   */
  protected String getViewId()
  {
    return "/oracle/retail/apps/framework/uicomponents/AppsTable.jspx";
  }

  /**
   * Factory used by the base tag in place of a generic declarative component, so every tag
   * instance produces an AppsTableComponent. A fresh object is returned on each call, and no
   * component instance is shared between tags.
   */
  protected RichDeclarativeComponent createComponent()
  {
    return new AppsTableComponent();
  }

  /**
   * Each setter below only stores the expression handed over by the container and does no
   * evaluation or checking. A null argument leaves the field null, and setProperties then skips
   * that attribute. Calling a setter twice before setProperties keeps only the last expression.
   */
  public void setStyleClass(ValueExpression styleClass)
  {
     _styleClass = styleClass;
  }

  /**
   * Kept as an expression like every other attribute, so a page may bind the table id to EL; it is
   * pushed to the bean under the "tableId" key, not the component's own id.
   */
  public void setTableId(ValueExpression tableId)
  {
     _tableId = tableId;
  }

  /**
   * Stored unevaluated; whatever format the component expects for this value is not checked here.
   */
  public void setFeaturesOff(ValueExpression featuresOff)
  {
     _featuresOff = featuresOff;
  }

  public void setInlineStyle(ValueExpression inlineStyle)
  {
     _inlineStyle = inlineStyle;
  }

  /**
   * The rendered flags are ValueExpressions rather than booleans, so a page can bind them to EL
   * that is evaluated later by the bean instead of once when the tag runs.
   */
  public void setPrimaryToolbarRendered(ValueExpression primaryToolbarRendered)
  {
     _primaryToolbarRendered = primaryToolbarRendered;
  }

  public void setSecondaryToolbarRendered(ValueExpression secondaryToolbarRendered)
  {
     _secondaryToolbarRendered = secondaryToolbarRendered;
  }

  public void setActionsMenuRendered(ValueExpression actionsMenuRendered)
  {
     _actionsMenuRendered = actionsMenuRendered;
  }

  public void setToggleEditRendered(ValueExpression toggleEditRendered)
  {
     _toggleEditRendered = toggleEditRendered;
  }

  /**
   * confirmDelete and deleteMsg are set independently, and this handler does not require one when
   * the other is present.
   */
  public void setConfirmDelete(ValueExpression confirmDelete)
  {
     _confirmDelete = confirmDelete;
  }

  public void setDeleteMsg(ValueExpression deleteMsg)
  {
     _deleteMsg = deleteMsg;
  }

  /**
   * Passed through unchanged under the "actionsContentDelivery" key; no default is supplied here
   * when the attribute is absent.
   */
  public void setActionsContentDelivery(ValueExpression actionsContentDelivery)
  {
     _actionsContentDelivery = actionsContentDelivery;
  }

  /**
   * Each partial-triggers attribute for the table, create, duplicate, edit, view and delete is a
   * separate expression under its own key, and none of them is merged with another here.
   */
  public void setTablePartialTriggers(ValueExpression tablePartialTriggers)
  {
     _tablePartialTriggers = tablePartialTriggers;
  }

  /**
   * The create, duplicate, edit and view groups each take the same kinds of attribute (pattern
   * type, partial triggers, popup id, text, immediate, disabled, enabled), and each value is kept
   * under its own prefixed key. Only the create group also has a partial-submit attribute.
   */
  public void setCreatePatternType(ValueExpression createPatternType)
  {
     _createPatternType = createPatternType;
  }

  public void setCreatePartialTriggers(ValueExpression createPartialTriggers)
  {
     _createPartialTriggers = createPartialTriggers;
  }

  public void setCreatePopupId(ValueExpression createPopupId)
  {
     _createPopupId = createPopupId;
  }

  public void setCreateText(ValueExpression createText)
  {
     _createText = createText;
  }

  /**
   * Only the create group has a partial-submit attribute; the other action groups have no matching
   * setter.
   */
  public void setCreatePartialSubmit(ValueExpression createPartialSubmit)
  {
     _createPartialSubmit = createPartialSubmit;
  }

  public void setCreateImmediate(ValueExpression createImmediate)
  {
     _createImmediate = createImmediate;
  }

  /**
   * The Disabled and Enabled attributes of a group are two independent keys. Both may be set, one,
   * or neither, and this class does not check them against each other; any interplay is up to the
   * component.
   */
  public void setCreateDisabled(ValueExpression createDisabled)
  {
     _createDisabled = createDisabled;
  }

  public void setCreateEnabled(ValueExpression createEnabled)
  {
     _createEnabled = createEnabled;
  }

  public void setDuplicatePatternType(ValueExpression duplicatePatternType)
  {
     _duplicatePatternType = duplicatePatternType;
  }

  public void setDuplicatePartialTriggers(ValueExpression duplicatePartialTriggers)
  {
     _duplicatePartialTriggers = duplicatePartialTriggers;
  }

  public void setDuplicatePopupId(ValueExpression duplicatePopupId)
  {
     _duplicatePopupId = duplicatePopupId;
  }

  public void setDuplicateText(ValueExpression duplicateText)
  {
     _duplicateText = duplicateText;
  }

  public void setDuplicateImmediate(ValueExpression duplicateImmediate)
  {
     _duplicateImmediate = duplicateImmediate;
  }

  public void setDuplicateDisabled(ValueExpression duplicateDisabled)
  {
     _duplicateDisabled = duplicateDisabled;
  }

  public void setDuplicateEnabled(ValueExpression duplicateEnabled)
  {
     _duplicateEnabled = duplicateEnabled;
  }

  public void setEditPatternType(ValueExpression editPatternType)
  {
     _editPatternType = editPatternType;
  }

  public void setEditPartialTriggers(ValueExpression editPartialTriggers)
  {
     _editPartialTriggers = editPartialTriggers;
  }

  public void setEditPopupId(ValueExpression editPopupId)
  {
     _editPopupId = editPopupId;
  }

  public void setEditText(ValueExpression editText)
  {
     _editText = editText;
  }

  public void setEditImmediate(ValueExpression editImmediate)
  {
     _editImmediate = editImmediate;
  }

  public void setEditDisabled(ValueExpression editDisabled)
  {
     _editDisabled = editDisabled;
  }

  public void setEditEnabled(ValueExpression editEnabled)
  {
     _editEnabled = editEnabled;
  }

  public void setViewPatternType(ValueExpression viewPatternType)
  {
     _viewPatternType = viewPatternType;
  }

  public void setViewPartialTriggers(ValueExpression viewPartialTriggers)
  {
     _viewPartialTriggers = viewPartialTriggers;
  }

  public void setViewPopupId(ValueExpression viewPopupId)
  {
     _viewPopupId = viewPopupId;
  }

  public void setViewText(ValueExpression viewText)
  {
     _viewText = viewText;
  }

  public void setViewImmediate(ValueExpression viewImmediate)
  {
     _viewImmediate = viewImmediate;
  }

  public void setViewDisabled(ValueExpression viewDisabled)
  {
     _viewDisabled = viewDisabled;
  }

  public void setViewEnabled(ValueExpression viewEnabled)
  {
     _viewEnabled = viewEnabled;
  }

  /**
   * The delete group has no pattern-type or popup-id setters, unlike create, duplicate, edit and
   * view.
   */
  public void setDeleteImmediate(ValueExpression deleteImmediate)
  {
     _deleteImmediate = deleteImmediate;
  }

  public void setDeletePartialTriggers(ValueExpression deletePartialTriggers)
  {
     _deletePartialTriggers = deletePartialTriggers;
  }

  public void setDeleteText(ValueExpression deleteText)
  {
     _deleteText = deleteText;
  }

  public void setDeleteDisabled(ValueExpression deleteDisabled)
  {
     _deleteDisabled = deleteDisabled;
  }

  public void setDeleteEnabled(ValueExpression deleteEnabled)
  {
     _deleteEnabled = deleteEnabled;
  }

  /**
   * The export attributes (disabled, enabled, filename, title) follow the same pattern: stored
   * here, then copied to the bean only when non-null.
   */
  public void setExportDisabled(ValueExpression exportDisabled)
  {
     _exportDisabled = exportDisabled;
  }

  public void setExportEnabled(ValueExpression exportEnabled)
  {
     _exportEnabled = exportEnabled;
  }

  public void setExportFilename(ValueExpression exportFilename)
  {
     _exportFilename = exportFilename;
  }

  public void setExportTitle(ValueExpression exportTitle)
  {
     _exportTitle = exportTitle;
  }

  /**
   * savedViews and columnViews each come with a title, a rendered flag and, further down, an
   * action listener stored as a method expression; the three are separate keys.
   */
  public void setSavedViews(ValueExpression savedViews)
  {
     _savedViews = savedViews;
  }

  public void setSavedViewsTitle(ValueExpression savedViewsTitle)
  {
     _savedViewsTitle = savedViewsTitle;
  }

  public void setSavedViewsRendered(ValueExpression savedViewsRendered)
  {
     _savedViewsRendered = savedViewsRendered;
  }

  public void setColumnViews(ValueExpression columnViews)
  {
     _columnViews = columnViews;
  }

  public void setColumnViewsTitle(ValueExpression columnViewsTitle)
  {
     _columnViewsTitle = columnViewsTitle;
  }

  public void setColumnViewsRendered(ValueExpression columnViewsRendered)
  {
     _columnViewsRendered = columnViewsRendered;
  }

  /**
   * Stored like the others, and not reconciled with the individual rendered flags in this class.
   */
  public void setDefaultToolbarItemDisplay(ValueExpression defaultToolbarItemDisplay)
  {
     _defaultToolbarItemDisplay = defaultToolbarItemDisplay;
  }

  /**
   * Each access-key attribute is its own expression, one per toolbar button or confirm button.
   * Duplicate keys across buttons are not detected here.
   */
  public void setActionsMenuAccessKey(ValueExpression actionsMenuAccessKey)
  {
     _actionsMenuAccessKey = actionsMenuAccessKey;
  }

  public void setCreateTextToolBarButtonAccessKey(ValueExpression createTextToolBarButtonAccessKey)
  {
     _createTextToolBarButtonAccessKey = createTextToolBarButtonAccessKey;
  }

  public void setDuplicateTextToolBarButtonAccessKey(ValueExpression duplicateTextToolBarButtonAccessKey)
  {
     _duplicateTextToolBarButtonAccessKey = duplicateTextToolBarButtonAccessKey;
  }

  public void setEditTextToolBarButtonAccessKey(ValueExpression editTextToolBarButtonAccessKey)
  {
     _editTextToolBarButtonAccessKey = editTextToolBarButtonAccessKey;
  }

  public void setViewTextToolBarButtonAccessKey(ValueExpression viewTextToolBarButtonAccessKey)
  {
     _viewTextToolBarButtonAccessKey = viewTextToolBarButtonAccessKey;
  }

  public void setDeleteTextToolBarButtonAccessKey(ValueExpression deleteTextToolBarButtonAccessKey)
  {
     _deleteTextToolBarButtonAccessKey = deleteTextToolBarButtonAccessKey;
  }

  public void setExportToExcelToolBarButtonAccessKey(ValueExpression exportToExcelToolBarButtonAccessKey)
  {
     _exportToExcelToolBarButtonAccessKey = exportToExcelToolBarButtonAccessKey;
  }

  public void setEditAllToolBarButtonAccessKey(ValueExpression editAllToolBarButtonAccessKey)
  {
     _editAllToolBarButtonAccessKey = editAllToolBarButtonAccessKey;
  }

  public void setClickToEditToolBarButtonAccessKey(ValueExpression clickToEditToolBarButtonAccessKey)
  {
     _clickToEditToolBarButtonAccessKey = clickToEditToolBarButtonAccessKey;
  }

  public void setConfirmDeleteYesButtonAccessKey(ValueExpression confirmDeleteYesButtonAccessKey)
  {
     _confirmDeleteYesButtonAccessKey = confirmDeleteYesButtonAccessKey;
  }

  public void setConfirmDeleteNoButtonAccessKey(ValueExpression confirmDeleteNoButtonAccessKey)
  {
     _confirmDeleteNoButtonAccessKey = confirmDeleteNoButtonAccessKey;
  }

  /**
   * The menu-item accelerator attributes mirror the toolbar access keys for create, duplicate,
   * edit, view, delete and export, but they are stored under separate keys.
   */
  public void setCreateMenuItemAccelerator(ValueExpression createMenuItemAccelerator)
  {
     _createMenuItemAccelerator = createMenuItemAccelerator;
  }

  public void setDuplicateMenuItemAccelerator(ValueExpression duplicateMenuItemAccelerator)
  {
     _duplicateMenuItemAccelerator = duplicateMenuItemAccelerator;
  }

  public void setEditMenuItemAccelerator(ValueExpression editMenuItemAccelerator)
  {
     _editMenuItemAccelerator = editMenuItemAccelerator;
  }

  public void setViewMenuItemAccelerator(ValueExpression viewMenuItemAccelerator)
  {
     _viewMenuItemAccelerator = viewMenuItemAccelerator;
  }

  public void setDeleteMenuItemAccelerator(ValueExpression deleteMenuItemAccelerator)
  {
     _deleteMenuItemAccelerator = deleteMenuItemAccelerator;
  }

  public void setExportToExcelMenuItemAccelerator(ValueExpression exportToExcelMenuItemAccelerator)
  {
     _exportToExcelMenuItemAccelerator = exportToExcelMenuItemAccelerator;
  }

  /**
   * The action setters take MethodExpressions instead of ValueExpressions. setProperties stores
   * them with setProperty rather than setValueExpression, so the bean holds the expression object
   * itself, to be invoked later, and does not evaluate it on read.
   */
  public void setCreateAction(MethodExpression createAction)
  {
     _createAction = createAction;
  }

  public void setDeleteAction(MethodExpression deleteAction)
  {
     _deleteAction = deleteAction;
  }

  public void setEditAction(MethodExpression editAction)
  {
     _editAction = editAction;
  }

  public void setViewAction(MethodExpression viewAction)
  {
     _viewAction = viewAction;
  }

  public void setDuplicateAction(MethodExpression duplicateAction)
  {
     _duplicateAction = duplicateAction;
  }

  /**
   * Action listeners are kept apart from the actions above. A page may supply both for the same
   * button, and each goes to its own key.
   */
  public void setCreateActionListener(MethodExpression createActionListener)
  {
     _createActionListener = createActionListener;
  }

  public void setDeleteActionListener(MethodExpression deleteActionListener)
  {
     _deleteActionListener = deleteActionListener;
  }

  public void setEditActionListener(MethodExpression editActionListener)
  {
     _editActionListener = editActionListener;
  }

  public void setViewActionListener(MethodExpression viewActionListener)
  {
     _viewActionListener = viewActionListener;
  }

  public void setDuplicateActionListener(MethodExpression duplicateActionListener)
  {
     _duplicateActionListener = duplicateActionListener;
  }

  /**
   * savedViews and columnViews have a listener but no matching action setter, so only these two
   * listener keys exist for them.
   */
  public void setSavedViewsActionListener(MethodExpression savedViewsActionListener)
  {
     _savedViewsActionListener = savedViewsActionListener;
  }

  public void setColumnViewsActionListener(MethodExpression columnViewsActionListener)
  {
     _columnViewsActionListener = columnViewsActionListener;
  }

  /**
   * Called by the base tag when the component is created, with the component's FacesBean. It
   * copies each non-null field onto the bean, so an attribute left off the page leaves its key
   * unset and the component falls back to its own handling. For example, a tag with only tableId
   * and createAction set ends up with a value expression under "tableId" and a property under
   * "createAction", and all other keys stay untouched.
   */
  protected void setProperties(FacesBean bean)
  {
    // The base class applies its own attributes first, and the table-specific ones are added on
    // top. If the super call is removed, the inherited attributes are no longer copied to the
    // bean.
    super.setProperties(bean);

    // The null guard keeps attributes that were never set from being written to the bean as null
    // expressions.
    if (_styleClass != null)
    {
      bean.setValueExpression(_STYLECLASS_KEY,
                              _styleClass);
    }
    // As with every value expression here, the expression is handed to the bean unevaluated, so EL
    // is resolved each time the component reads the property.
    if (_tableId != null)
    {
      bean.setValueExpression(_TABLEID_KEY,
                              _tableId);
    }
    if (_featuresOff != null)
    {
      bean.setValueExpression(_FEATURESOFF_KEY,
                              _featuresOff);
    }
    if (_inlineStyle != null)
    {
      bean.setValueExpression(_INLINESTYLE_KEY,
                              _inlineStyle);
    }
    if (_primaryToolbarRendered != null)
    {
      bean.setValueExpression(_PRIMARYTOOLBARRENDERED_KEY,
                              _primaryToolbarRendered);
    }
    if (_secondaryToolbarRendered != null)
    {
      bean.setValueExpression(_SECONDARYTOOLBARRENDERED_KEY,
                              _secondaryToolbarRendered);
    }
    if (_actionsMenuRendered != null)
    {
      bean.setValueExpression(_ACTIONSMENURENDERED_KEY,
                              _actionsMenuRendered);
    }
    if (_toggleEditRendered != null)
    {
      bean.setValueExpression(_TOGGLEEDITRENDERED_KEY,
                              _toggleEditRendered);
    }
    if (_confirmDelete != null)
    {
      bean.setValueExpression(_CONFIRMDELETE_KEY,
                              _confirmDelete);
    }
    if (_deleteMsg != null)
    {
      bean.setValueExpression(_DELETEMSG_KEY,
                              _deleteMsg);
    }
    if (_actionsContentDelivery != null)
    {
      bean.setValueExpression(_ACTIONSCONTENTDELIVERY_KEY,
                              _actionsContentDelivery);
    }
    // Partial-trigger expressions pass through as-is; any splitting into individual ids happens
    // outside this handler.
    if (_tablePartialTriggers != null)
    {
      bean.setValueExpression(_TABLEPARTIALTRIGGERS_KEY,
                              _tablePartialTriggers);
    }
    if (_createPatternType != null)
    {
      bean.setValueExpression(_CREATEPATTERNTYPE_KEY,
                              _createPatternType);
    }
    if (_createPartialTriggers != null)
    {
      bean.setValueExpression(_CREATEPARTIALTRIGGERS_KEY,
                              _createPartialTriggers);
    }
    if (_createPopupId != null)
    {
      bean.setValueExpression(_CREATEPOPUPID_KEY,
                              _createPopupId);
    }
    if (_createText != null)
    {
      bean.setValueExpression(_CREATETEXT_KEY,
                              _createText);
    }
    // This key has no counterpart in the duplicate, edit or view groups.
    if (_createPartialSubmit != null)
    {
      bean.setValueExpression(_CREATEPARTIALSUBMIT_KEY,
                              _createPartialSubmit);
    }
    if (_createImmediate != null)
    {
      bean.setValueExpression(_CREATEIMMEDIATE_KEY,
                              _createImmediate);
    }
    // The disabled and enabled checks that follow are separate, so both expressions can reach the
    // bean for the same group.
    if (_createDisabled != null)
    {
      bean.setValueExpression(_CREATEDISABLED_KEY,
                              _createDisabled);
    }
    // Same pattern as above: written only when the page supplied the attribute.
    if (_createEnabled != null)
    {
      bean.setValueExpression(_CREATEENABLED_KEY,
                              _createEnabled);
    }
    if (_duplicatePatternType != null)
    {
      bean.setValueExpression(_DUPLICATEPATTERNTYPE_KEY,
                              _duplicatePatternType);
    }
    if (_duplicatePartialTriggers != null)
    {
      bean.setValueExpression(_DUPLICATEPARTIALTRIGGERS_KEY,
                              _duplicatePartialTriggers);
    }
    if (_duplicatePopupId != null)
    {
      bean.setValueExpression(_DUPLICATEPOPUPID_KEY,
                              _duplicatePopupId);
    }
    if (_duplicateText != null)
    {
      bean.setValueExpression(_DUPLICATETEXT_KEY,
                              _duplicateText);
    }
    if (_duplicateImmediate != null)
    {
      bean.setValueExpression(_DUPLICATEIMMEDIATE_KEY,
                              _duplicateImmediate);
    }
    if (_duplicateDisabled != null)
    {
      bean.setValueExpression(_DUPLICATEDISABLED_KEY,
                              _duplicateDisabled);
    }
    if (_duplicateEnabled != null)
    {
      bean.setValueExpression(_DUPLICATEENABLED_KEY,
                              _duplicateEnabled);
    }
    if (_editPatternType != null)
    {
      bean.setValueExpression(_EDITPATTERNTYPE_KEY,
                              _editPatternType);
    }
    if (_editPartialTriggers != null)
    {
      bean.setValueExpression(_EDITPARTIALTRIGGERS_KEY,
                              _editPartialTriggers);
    }
    if (_editPopupId != null)
    {
      bean.setValueExpression(_EDITPOPUPID_KEY,
                              _editPopupId);
    }
    if (_editText != null)
    {
      bean.setValueExpression(_EDITTEXT_KEY,
                              _editText);
    }
    if (_editImmediate != null)
    {
      bean.setValueExpression(_EDITIMMEDIATE_KEY,
                              _editImmediate);
    }
    if (_editDisabled != null)
    {
      bean.setValueExpression(_EDITDISABLED_KEY,
                              _editDisabled);
    }
    if (_editEnabled != null)
    {
      bean.setValueExpression(_EDITENABLED_KEY,
                              _editEnabled);
    }
    if (_viewPatternType != null)
    {
      bean.setValueExpression(_VIEWPATTERNTYPE_KEY,
                              _viewPatternType);
    }
    if (_viewPartialTriggers != null)
    {
      bean.setValueExpression(_VIEWPARTIALTRIGGERS_KEY,
                              _viewPartialTriggers);
    }
    if (_viewPopupId != null)
    {
      bean.setValueExpression(_VIEWPOPUPID_KEY,
                              _viewPopupId);
    }
    if (_viewText != null)
    {
      bean.setValueExpression(_VIEWTEXT_KEY,
                              _viewText);
    }
    if (_viewImmediate != null)
    {
      bean.setValueExpression(_VIEWIMMEDIATE_KEY,
                              _viewImmediate);
    }
    if (_viewDisabled != null)
    {
      bean.setValueExpression(_VIEWDISABLED_KEY,
                              _viewDisabled);
    }
    if (_viewEnabled != null)
    {
      bean.setValueExpression(_VIEWENABLED_KEY,
                              _viewEnabled);
    }
    if (_deleteImmediate != null)
    {
      bean.setValueExpression(_DELETEIMMEDIATE_KEY,
                              _deleteImmediate);
    }
    if (_deletePartialTriggers != null)
    {
      bean.setValueExpression(_DELETEPARTIALTRIGGERS_KEY,
                              _deletePartialTriggers);
    }
    if (_deleteText != null)
    {
      bean.setValueExpression(_DELETETEXT_KEY,
                              _deleteText);
    }
    if (_deleteDisabled != null)
    {
      bean.setValueExpression(_DELETEDISABLED_KEY,
                              _deleteDisabled);
    }
    if (_deleteEnabled != null)
    {
      bean.setValueExpression(_DELETEENABLED_KEY,
                              _deleteEnabled);
    }
    if (_exportDisabled != null)
    {
      bean.setValueExpression(_EXPORTDISABLED_KEY,
                              _exportDisabled);
    }
    if (_exportEnabled != null)
    {
      bean.setValueExpression(_EXPORTENABLED_KEY,
                              _exportEnabled);
    }
    // The filename is an expression like any other, so it may be dynamic. No extension or
    // characters are checked here.
    if (_exportFilename != null)
    {
      bean.setValueExpression(_EXPORTFILENAME_KEY,
                              _exportFilename);
    }
    if (_exportTitle != null)
    {
      bean.setValueExpression(_EXPORTTITLE_KEY,
                              _exportTitle);
    }
    if (_savedViews != null)
    {
      bean.setValueExpression(_SAVEDVIEWS_KEY,
                              _savedViews);
    }
    if (_savedViewsTitle != null)
    {
      bean.setValueExpression(_SAVEDVIEWSTITLE_KEY,
                              _savedViewsTitle);
    }
    if (_savedViewsRendered != null)
    {
      bean.setValueExpression(_SAVEDVIEWSRENDERED_KEY,
                              _savedViewsRendered);
    }
    if (_columnViews != null)
    {
      bean.setValueExpression(_COLUMNVIEWS_KEY,
                              _columnViews);
    }
    if (_columnViewsTitle != null)
    {
      bean.setValueExpression(_COLUMNVIEWSTITLE_KEY,
                              _columnViewsTitle);
    }
    if (_columnViewsRendered != null)
    {
      bean.setValueExpression(_COLUMNVIEWSRENDERED_KEY,
                              _columnViewsRendered);
    }
    // This is the last of the non-keyboard value attributes; the blocks after it deal with access
    // keys and accelerators.
    if (_defaultToolbarItemDisplay != null)
    {
      bean.setValueExpression(_DEFAULTTOOLBARITEMDISPLAY_KEY,
                              _defaultToolbarItemDisplay);
    }
    // From here to the export accelerator, each access key and accelerator goes through the same
    // null-guarded setValueExpression call under its own key.
    if (_actionsMenuAccessKey != null)
    {
      bean.setValueExpression(_ACTIONSMENUACCESSKEY_KEY,
                              _actionsMenuAccessKey);
    }
    if (_createTextToolBarButtonAccessKey != null)
    {
      bean.setValueExpression(_CREATETEXTTOOLBARBUTTONACCESSKEY_KEY,
                              _createTextToolBarButtonAccessKey);
    }
    if (_duplicateTextToolBarButtonAccessKey != null)
    {
      bean.setValueExpression(_DUPLICATETEXTTOOLBARBUTTONACCESSKEY_KEY,
                              _duplicateTextToolBarButtonAccessKey);
    }
    if (_editTextToolBarButtonAccessKey != null)
    {
      bean.setValueExpression(_EDITTEXTTOOLBARBUTTONACCESSKEY_KEY,
                              _editTextToolBarButtonAccessKey);
    }
    if (_viewTextToolBarButtonAccessKey != null)
    {
      bean.setValueExpression(_VIEWTEXTTOOLBARBUTTONACCESSKEY_KEY,
                              _viewTextToolBarButtonAccessKey);
    }
    if (_deleteTextToolBarButtonAccessKey != null)
    {
      bean.setValueExpression(_DELETETEXTTOOLBARBUTTONACCESSKEY_KEY,
                              _deleteTextToolBarButtonAccessKey);
    }
    if (_exportToExcelToolBarButtonAccessKey != null)
    {
      bean.setValueExpression(_EXPORTTOEXCELTOOLBARBUTTONACCESSKEY_KEY,
                              _exportToExcelToolBarButtonAccessKey);
    }
    if (_editAllToolBarButtonAccessKey != null)
    {
      bean.setValueExpression(_EDITALLTOOLBARBUTTONACCESSKEY_KEY,
                              _editAllToolBarButtonAccessKey);
    }
    if (_clickToEditToolBarButtonAccessKey != null)
    {
      bean.setValueExpression(_CLICKTOEDITTOOLBARBUTTONACCESSKEY_KEY,
                              _clickToEditToolBarButtonAccessKey);
    }
    if (_confirmDeleteYesButtonAccessKey != null)
    {
      bean.setValueExpression(_CONFIRMDELETEYESBUTTONACCESSKEY_KEY,
                              _confirmDeleteYesButtonAccessKey);
    }
    if (_confirmDeleteNoButtonAccessKey != null)
    {
      bean.setValueExpression(_CONFIRMDELETENOBUTTONACCESSKEY_KEY,
                              _confirmDeleteNoButtonAccessKey);
    }
    if (_createMenuItemAccelerator != null)
    {
      bean.setValueExpression(_CREATEMENUITEMACCELERATOR_KEY,
                              _createMenuItemAccelerator);
    }
    if (_duplicateMenuItemAccelerator != null)
    {
      bean.setValueExpression(_DUPLICATEMENUITEMACCELERATOR_KEY,
                              _duplicateMenuItemAccelerator);
    }
    if (_editMenuItemAccelerator != null)
    {
      bean.setValueExpression(_EDITMENUITEMACCELERATOR_KEY,
                              _editMenuItemAccelerator);
    }
    if (_viewMenuItemAccelerator != null)
    {
      bean.setValueExpression(_VIEWMENUITEMACCELERATOR_KEY,
                              _viewMenuItemAccelerator);
    }
    if (_deleteMenuItemAccelerator != null)
    {
      bean.setValueExpression(_DELETEMENUITEMACCELERATOR_KEY,
                              _deleteMenuItemAccelerator);
    }
    // Last value-expression block. The remaining blocks use setProperty for method expressions.
    if (_exportToExcelMenuItemAccelerator != null)
    {
      bean.setValueExpression(_EXPORTTOEXCELMENUITEMACCELERATOR_KEY,
                              _exportToExcelMenuItemAccelerator);
    }
    // setProperty stores the MethodExpression as the property's value. If setValueExpression were
    // used instead, the bean would try to evaluate it as a value, and the component would not get
    // an invocable method reference.
    if (_createAction != null)
    {
      bean.setProperty(_CREATEACTION_KEY,
                              _createAction);
    }
    if (_deleteAction != null)
    {
      bean.setProperty(_DELETEACTION_KEY,
                              _deleteAction);
    }
    if (_editAction != null)
    {
      bean.setProperty(_EDITACTION_KEY,
                              _editAction);
    }
    if (_viewAction != null)
    {
      bean.setProperty(_VIEWACTION_KEY,
                              _viewAction);
    }
    if (_duplicateAction != null)
    {
      bean.setProperty(_DUPLICATEACTION_KEY,
                              _duplicateAction);
    }
    // The listener blocks work the same way as the action blocks. A null listener simply leaves
    // its key absent on the bean.
    if (_createActionListener != null)
    {
      bean.setProperty(_CREATEACTIONLISTENER_KEY,
                              _createActionListener);
    }
    if (_deleteActionListener != null)
    {
      bean.setProperty(_DELETEACTIONLISTENER_KEY,
                              _deleteActionListener);
    }
    if (_editActionListener != null)
    {
      bean.setProperty(_EDITACTIONLISTENER_KEY,
                              _editActionListener);
    }
    if (_viewActionListener != null)
    {
      bean.setProperty(_VIEWACTIONLISTENER_KEY,
                              _viewActionListener);
    }
    if (_duplicateActionListener != null)
    {
      bean.setProperty(_DUPLICATEACTIONLISTENER_KEY,
                              _duplicateActionListener);
    }
    // These two listener keys have no paired action key in this handler.
    if (_savedViewsActionListener != null)
    {
      bean.setProperty(_SAVEDVIEWSACTIONLISTENER_KEY,
                              _savedViewsActionListener);
    }
    if (_columnViewsActionListener != null)
    {
      bean.setProperty(_COLUMNVIEWSACTIONLISTENER_KEY,
                              _columnViewsActionListener);
    }
  }


  /**
   * Clears per-use state after the base class has released its own. Every field must be nulled
   * here; otherwise, if the handler instance is used again, an expression left over from an
   * earlier tag would still be non-null and setProperties would push it onto the next component.
   */
  public void release()
  {
     // The base class state is released before the subclass fields, the reverse of the order used
     // in setProperties.
     super.release();

     // The value-expression fields are cleared in the same order they are declared and copied. A
     // new attribute needs a line here as well as a setter, a field, a key and a block in
     // setProperties.
     this._styleClass = null;
     this._tableId = null;
     this._featuresOff = null;
     this._inlineStyle = null;
     this._primaryToolbarRendered = null;
     this._secondaryToolbarRendered = null;
     this._actionsMenuRendered = null;
     this._toggleEditRendered = null;
     this._confirmDelete = null;
     this._deleteMsg = null;
     this._actionsContentDelivery = null;
     this._tablePartialTriggers = null;
     this._createPatternType = null;
     this._createPartialTriggers = null;
     this._createPopupId = null;
     this._createText = null;
     this._createPartialSubmit = null;
     this._createImmediate = null;
     this._createDisabled = null;
     this._createEnabled = null;
     this._duplicatePatternType = null;
     this._duplicatePartialTriggers = null;
     this._duplicatePopupId = null;
     this._duplicateText = null;
     this._duplicateImmediate = null;
     this._duplicateDisabled = null;
     this._duplicateEnabled = null;
     this._editPatternType = null;
     this._editPartialTriggers = null;
     this._editPopupId = null;
     this._editText = null;
     this._editImmediate = null;
     this._editDisabled = null;
     this._editEnabled = null;
     this._viewPatternType = null;
     this._viewPartialTriggers = null;
     this._viewPopupId = null;
     this._viewText = null;
     this._viewImmediate = null;
     this._viewDisabled = null;
     this._viewEnabled = null;
     this._deleteImmediate = null;
     this._deletePartialTriggers = null;
     this._deleteText = null;
     this._deleteDisabled = null;
     this._deleteEnabled = null;
     this._exportDisabled = null;
     this._exportEnabled = null;
     this._exportFilename = null;
     this._exportTitle = null;
     this._savedViews = null;
     this._savedViewsTitle = null;
     this._savedViewsRendered = null;
     this._columnViews = null;
     this._columnViewsTitle = null;
     this._columnViewsRendered = null;
     this._defaultToolbarItemDisplay = null;
     this._actionsMenuAccessKey = null;
     this._createTextToolBarButtonAccessKey = null;
     this._duplicateTextToolBarButtonAccessKey = null;
     this._editTextToolBarButtonAccessKey = null;
     this._viewTextToolBarButtonAccessKey = null;
     this._deleteTextToolBarButtonAccessKey = null;
     this._exportToExcelToolBarButtonAccessKey = null;
     this._editAllToolBarButtonAccessKey = null;
     this._clickToEditToolBarButtonAccessKey = null;
     this._confirmDeleteYesButtonAccessKey = null;
     this._confirmDeleteNoButtonAccessKey = null;
     this._createMenuItemAccelerator = null;
     this._duplicateMenuItemAccelerator = null;
     this._editMenuItemAccelerator = null;
     this._viewMenuItemAccelerator = null;
     this._deleteMenuItemAccelerator = null;
     this._exportToExcelMenuItemAccelerator = null;
     // The method-expression fields are cleared as well, so an action or listener binding does not
     // carry over to a later use of the handler.
     this._createAction = null;
     this._deleteAction = null;
     this._editAction = null;
     this._viewAction = null;
     this._duplicateAction = null;
     this._createActionListener = null;
     this._deleteActionListener = null;
     this._editActionListener = null;
     this._viewActionListener = null;
     this._duplicateActionListener = null;
     this._savedViewsActionListener = null;
     this._columnViewsActionListener = null;
  }


  /**
   * Per-tag attribute state. A field is non-null only between its setter call and release, and it
   * is read only by setProperties.
   */
  private ValueExpression _styleClass;
  private ValueExpression _tableId;
  private ValueExpression _featuresOff;

  private ValueExpression _inlineStyle;

  private ValueExpression _primaryToolbarRendered;

  private ValueExpression _secondaryToolbarRendered;

  private ValueExpression _actionsMenuRendered;

  private ValueExpression _toggleEditRendered;

  /**
   * confirmDelete and deleteMsg are declared together; each still maps to its own key.
   */
  private ValueExpression _confirmDelete;
  private ValueExpression _deleteMsg;

  private ValueExpression _actionsContentDelivery;

  /**
   * Holds the table-level partial triggers, separate from the per-action trigger fields below.
   */
  private ValueExpression _tablePartialTriggers;

  private ValueExpression _createPatternType;

  private ValueExpression _createPartialTriggers;

  private ValueExpression _createPopupId;

  private ValueExpression _createText;

  private ValueExpression _createPartialSubmit;

  private ValueExpression _createImmediate;

  /**
   * Disabled and enabled are separate fields for each action group, so the handler can forward
   * both.
   */
  private ValueExpression _createDisabled;

  private ValueExpression _createEnabled;

  private ValueExpression _duplicatePatternType;

  private ValueExpression _duplicatePartialTriggers;

  private ValueExpression _duplicatePopupId;

  private ValueExpression _duplicateText;

  private ValueExpression _duplicateImmediate;

  private ValueExpression _duplicateDisabled;

  private ValueExpression _duplicateEnabled;

  private ValueExpression _editPatternType;

  private ValueExpression _editPartialTriggers;

  private ValueExpression _editPopupId;

  private ValueExpression _editText;

  private ValueExpression _editImmediate;

  private ValueExpression _editDisabled;

  private ValueExpression _editEnabled;

  private ValueExpression _viewPatternType;

  private ValueExpression _viewPartialTriggers;

  private ValueExpression _viewPopupId;

  private ValueExpression _viewText;

  private ValueExpression _viewImmediate;

  private ValueExpression _viewDisabled;

  private ValueExpression _viewEnabled;

  private ValueExpression _deleteImmediate;

  private ValueExpression _deletePartialTriggers;

  private ValueExpression _deleteText;

  private ValueExpression _deleteDisabled;

  private ValueExpression _deleteEnabled;

  private ValueExpression _exportDisabled;

  private ValueExpression _exportEnabled;

  /**
   * Filename and title for export are stored as expressions and so can depend on page state.
   */
  private ValueExpression _exportFilename;

  private ValueExpression _exportTitle;

  private ValueExpression _savedViews;

  private ValueExpression _savedViewsTitle;

  private ValueExpression _savedViewsRendered;

  private ValueExpression _columnViews;

  private ValueExpression _columnViewsTitle;

  private ValueExpression _columnViewsRendered;

  /**
   * Default display setting for toolbar items. It is forwarded only when given.
   */
  private ValueExpression _defaultToolbarItemDisplay;

  /**
   * Access-key fields, one for each button or menu. Each is forwarded under a key of the same
   * name.
   */
  private ValueExpression _actionsMenuAccessKey;

  private ValueExpression _createTextToolBarButtonAccessKey;

  private ValueExpression _duplicateTextToolBarButtonAccessKey;

  private ValueExpression _editTextToolBarButtonAccessKey;

  private ValueExpression _viewTextToolBarButtonAccessKey;

  private ValueExpression _deleteTextToolBarButtonAccessKey;

  private ValueExpression _exportToExcelToolBarButtonAccessKey;

  private ValueExpression _editAllToolBarButtonAccessKey;

  private ValueExpression _clickToEditToolBarButtonAccessKey;

  private ValueExpression _confirmDeleteYesButtonAccessKey;

  private ValueExpression _confirmDeleteNoButtonAccessKey;

  /**
   * Accelerator fields for the menu items. These are forwarded like the access keys, under
   * separate keys.
   */
  private ValueExpression _createMenuItemAccelerator;

  private ValueExpression _duplicateMenuItemAccelerator;

  private ValueExpression _editMenuItemAccelerator;

  private ValueExpression _viewMenuItemAccelerator;

  private ValueExpression _deleteMenuItemAccelerator;

  private ValueExpression _exportToExcelMenuItemAccelerator;
  /**
   * Method-expression fields. setProperties stores them with setProperty, not setValueExpression.
   */
  private MethodExpression _createAction;
  private MethodExpression _deleteAction;
  private MethodExpression _editAction;
  private MethodExpression _viewAction;
  private MethodExpression _duplicateAction;
  /**
   * Listener fields are kept apart from the action fields so that both can be bound for the same
   * action.
   */
  private MethodExpression _createActionListener;
  private MethodExpression _deleteActionListener;
  private MethodExpression _editActionListener;
  private MethodExpression _viewActionListener;
  private MethodExpression _duplicateActionListener;
  private MethodExpression _savedViewsActionListener;
  private MethodExpression _columnViewsActionListener;
  /**
   * Property keys are created once per class from the attribute name. The string passed to
   * createPropertyKey is what ties a key to the matching property the component reads, so a
   * spelling change breaks the link without any compile error.
   */
  private static final PropertyKey _STYLECLASS_KEY = PropertyKey.createPropertyKey ("styleClass");
  private static final PropertyKey _TABLEID_KEY = PropertyKey.createPropertyKey ("tableId");
  private static final PropertyKey _FEATURESOFF_KEY = PropertyKey.createPropertyKey ("featuresOff");

  private static final PropertyKey _INLINESTYLE_KEY = PropertyKey.createPropertyKey ("inlineStyle");

  private static final PropertyKey _PRIMARYTOOLBARRENDERED_KEY = PropertyKey.createPropertyKey ("primaryToolbarRendered");

  private static final PropertyKey _SECONDARYTOOLBARRENDERED_KEY = PropertyKey.createPropertyKey ("secondaryToolbarRendered");

  private static final PropertyKey _ACTIONSMENURENDERED_KEY = PropertyKey.createPropertyKey ("actionsMenuRendered");

  private static final PropertyKey _TOGGLEEDITRENDERED_KEY = PropertyKey.createPropertyKey ("toggleEditRendered");

  /**
   * As with the fields, these two keys sit together but stay independent.
   */
  private static final PropertyKey _CONFIRMDELETE_KEY = PropertyKey.createPropertyKey ("confirmDelete");
  private static final PropertyKey _DELETEMSG_KEY = PropertyKey.createPropertyKey ("deleteMsg");

  private static final PropertyKey _ACTIONSCONTENTDELIVERY_KEY = PropertyKey.createPropertyKey ("actionsContentDelivery");

  private static final PropertyKey _TABLEPARTIALTRIGGERS_KEY = PropertyKey.createPropertyKey ("tablePartialTriggers");

  private static final PropertyKey _CREATEPATTERNTYPE_KEY = PropertyKey.createPropertyKey ("createPatternType");

  private static final PropertyKey _CREATEPARTIALTRIGGERS_KEY = PropertyKey.createPropertyKey ("createPartialTriggers");

  private static final PropertyKey _CREATEPOPUPID_KEY = PropertyKey.createPropertyKey ("createPopupId");

  private static final PropertyKey _CREATETEXT_KEY = PropertyKey.createPropertyKey ("createText");

  private static final PropertyKey _CREATEPARTIALSUBMIT_KEY = PropertyKey.createPropertyKey ("createPartialSubmit");

  private static final PropertyKey _CREATEIMMEDIATE_KEY = PropertyKey.createPropertyKey ("createImmediate");

  private static final PropertyKey _CREATEDISABLED_KEY = PropertyKey.createPropertyKey ("createDisabled");

  private static final PropertyKey _CREATEENABLED_KEY = PropertyKey.createPropertyKey ("createEnabled");

  private static final PropertyKey _DUPLICATEPATTERNTYPE_KEY = PropertyKey.createPropertyKey ("duplicatePatternType");

  private static final PropertyKey _DUPLICATEPARTIALTRIGGERS_KEY = PropertyKey.createPropertyKey ("duplicatePartialTriggers");

  private static final PropertyKey _DUPLICATEPOPUPID_KEY = PropertyKey.createPropertyKey ("duplicatePopupId");

  private static final PropertyKey _DUPLICATETEXT_KEY = PropertyKey.createPropertyKey ("duplicateText");

  private static final PropertyKey _DUPLICATEIMMEDIATE_KEY = PropertyKey.createPropertyKey ("duplicateImmediate");

  private static final PropertyKey _DUPLICATEDISABLED_KEY = PropertyKey.createPropertyKey ("duplicateDisabled");

  private static final PropertyKey _DUPLICATEENABLED_KEY = PropertyKey.createPropertyKey ("duplicateEnabled");

  private static final PropertyKey _EDITPATTERNTYPE_KEY = PropertyKey.createPropertyKey ("editPatternType");

  private static final PropertyKey _EDITPARTIALTRIGGERS_KEY = PropertyKey.createPropertyKey ("editPartialTriggers");

  private static final PropertyKey _EDITPOPUPID_KEY = PropertyKey.createPropertyKey ("editPopupId");

  private static final PropertyKey _EDITTEXT_KEY = PropertyKey.createPropertyKey ("editText");

  private static final PropertyKey _EDITIMMEDIATE_KEY = PropertyKey.createPropertyKey ("editImmediate");

  private static final PropertyKey _EDITDISABLED_KEY = PropertyKey.createPropertyKey ("editDisabled");

  private static final PropertyKey _EDITENABLED_KEY = PropertyKey.createPropertyKey ("editEnabled");

  private static final PropertyKey _VIEWPATTERNTYPE_KEY = PropertyKey.createPropertyKey ("viewPatternType");

  private static final PropertyKey _VIEWPARTIALTRIGGERS_KEY = PropertyKey.createPropertyKey ("viewPartialTriggers");

  private static final PropertyKey _VIEWPOPUPID_KEY = PropertyKey.createPropertyKey ("viewPopupId");

  private static final PropertyKey _VIEWTEXT_KEY = PropertyKey.createPropertyKey ("viewText");

  private static final PropertyKey _VIEWIMMEDIATE_KEY = PropertyKey.createPropertyKey ("viewImmediate");

  private static final PropertyKey _VIEWDISABLED_KEY = PropertyKey.createPropertyKey ("viewDisabled");

  private static final PropertyKey _VIEWENABLED_KEY = PropertyKey.createPropertyKey ("viewEnabled");

  private static final PropertyKey _DELETEIMMEDIATE_KEY = PropertyKey.createPropertyKey ("deleteImmediate");

  private static final PropertyKey _DELETEPARTIALTRIGGERS_KEY = PropertyKey.createPropertyKey ("deletePartialTriggers");

  private static final PropertyKey _DELETETEXT_KEY = PropertyKey.createPropertyKey ("deleteText");

  private static final PropertyKey _DELETEDISABLED_KEY = PropertyKey.createPropertyKey ("deleteDisabled");

  private static final PropertyKey _DELETEENABLED_KEY = PropertyKey.createPropertyKey ("deleteEnabled");

  private static final PropertyKey _EXPORTDISABLED_KEY = PropertyKey.createPropertyKey ("exportDisabled");

  private static final PropertyKey _EXPORTENABLED_KEY = PropertyKey.createPropertyKey ("exportEnabled");

  private static final PropertyKey _EXPORTFILENAME_KEY = PropertyKey.createPropertyKey ("exportFilename");

  private static final PropertyKey _EXPORTTITLE_KEY = PropertyKey.createPropertyKey ("exportTitle");

  private static final PropertyKey _SAVEDVIEWS_KEY = PropertyKey.createPropertyKey ("savedViews");

  private static final PropertyKey _SAVEDVIEWSTITLE_KEY = PropertyKey.createPropertyKey ("savedViewsTitle");

  private static final PropertyKey _SAVEDVIEWSRENDERED_KEY = PropertyKey.createPropertyKey ("savedViewsRendered");

  private static final PropertyKey _COLUMNVIEWS_KEY = PropertyKey.createPropertyKey ("columnViews");

  private static final PropertyKey _COLUMNVIEWSTITLE_KEY = PropertyKey.createPropertyKey ("columnViewsTitle");

  private static final PropertyKey _COLUMNVIEWSRENDERED_KEY = PropertyKey.createPropertyKey ("columnViewsRendered");

  /**
   * Key names match the setter names with the first letter lowercased, a convention kept for every
   * key in this class.
   */
  private static final PropertyKey _DEFAULTTOOLBARITEMDISPLAY_KEY = PropertyKey.createPropertyKey ("defaultToolbarItemDisplay");

  private static final PropertyKey _ACTIONSMENUACCESSKEY_KEY = PropertyKey.createPropertyKey ("actionsMenuAccessKey");

  private static final PropertyKey _CREATETEXTTOOLBARBUTTONACCESSKEY_KEY = PropertyKey.createPropertyKey ("createTextToolBarButtonAccessKey");

  private static final PropertyKey _DUPLICATETEXTTOOLBARBUTTONACCESSKEY_KEY = PropertyKey.createPropertyKey ("duplicateTextToolBarButtonAccessKey");

  private static final PropertyKey _EDITTEXTTOOLBARBUTTONACCESSKEY_KEY = PropertyKey.createPropertyKey ("editTextToolBarButtonAccessKey");

  private static final PropertyKey _VIEWTEXTTOOLBARBUTTONACCESSKEY_KEY = PropertyKey.createPropertyKey ("viewTextToolBarButtonAccessKey");

  private static final PropertyKey _DELETETEXTTOOLBARBUTTONACCESSKEY_KEY = PropertyKey.createPropertyKey ("deleteTextToolBarButtonAccessKey");

  private static final PropertyKey _EXPORTTOEXCELTOOLBARBUTTONACCESSKEY_KEY = PropertyKey.createPropertyKey ("exportToExcelToolBarButtonAccessKey");

  private static final PropertyKey _EDITALLTOOLBARBUTTONACCESSKEY_KEY = PropertyKey.createPropertyKey ("editAllToolBarButtonAccessKey");

  private static final PropertyKey _CLICKTOEDITTOOLBARBUTTONACCESSKEY_KEY = PropertyKey.createPropertyKey ("clickToEditToolBarButtonAccessKey");

  private static final PropertyKey _CONFIRMDELETEYESBUTTONACCESSKEY_KEY = PropertyKey.createPropertyKey ("confirmDeleteYesButtonAccessKey");

  private static final PropertyKey _CONFIRMDELETENOBUTTONACCESSKEY_KEY = PropertyKey.createPropertyKey ("confirmDeleteNoButtonAccessKey");

  private static final PropertyKey _CREATEMENUITEMACCELERATOR_KEY = PropertyKey.createPropertyKey ("createMenuItemAccelerator");

  private static final PropertyKey _DUPLICATEMENUITEMACCELERATOR_KEY = PropertyKey.createPropertyKey ("duplicateMenuItemAccelerator");

  private static final PropertyKey _EDITMENUITEMACCELERATOR_KEY = PropertyKey.createPropertyKey ("editMenuItemAccelerator");

  private static final PropertyKey _VIEWMENUITEMACCELERATOR_KEY = PropertyKey.createPropertyKey ("viewMenuItemAccelerator");

  private static final PropertyKey _DELETEMENUITEMACCELERATOR_KEY = PropertyKey.createPropertyKey ("deleteMenuItemAccelerator");

  private static final PropertyKey _EXPORTTOEXCELMENUITEMACCELERATOR_KEY = PropertyKey.createPropertyKey ("exportToExcelMenuItemAccelerator");
  /**
   * Keys for the method-expression attributes. Values stored under them are the MethodExpression
   * objects themselves, because setProperties writes them with setProperty.
   */
  private static final PropertyKey _CREATEACTION_KEY = PropertyKey.createPropertyKey ("createAction");
  private static final PropertyKey _DELETEACTION_KEY = PropertyKey.createPropertyKey ("deleteAction");
  private static final PropertyKey _EDITACTION_KEY = PropertyKey.createPropertyKey ("editAction");
  private static final PropertyKey _VIEWACTION_KEY = PropertyKey.createPropertyKey ("viewAction");
  private static final PropertyKey _DUPLICATEACTION_KEY = PropertyKey.createPropertyKey ("duplicateAction");
  private static final PropertyKey _CREATEACTIONLISTENER_KEY = PropertyKey.createPropertyKey ("createActionListener");
  private static final PropertyKey _DELETEACTIONLISTENER_KEY = PropertyKey.createPropertyKey ("deleteActionListener");
  private static final PropertyKey _EDITACTIONLISTENER_KEY = PropertyKey.createPropertyKey ("editActionListener");
  private static final PropertyKey _VIEWACTIONLISTENER_KEY = PropertyKey.createPropertyKey ("viewActionListener");
  private static final PropertyKey _DUPLICATEACTIONLISTENER_KEY = PropertyKey.createPropertyKey ("duplicateActionListener");
  private static final PropertyKey _SAVEDVIEWSACTIONLISTENER_KEY = PropertyKey.createPropertyKey ("savedViewsActionListener");
  private static final PropertyKey _COLUMNVIEWSACTIONLISTENER_KEY = PropertyKey.createPropertyKey ("columnViewsActionListener");
}
