/*
 * Carries the attributes of a tree-table page tag into the backing declarative component's
 * property bean. The page runtime hands each attribute to a setter, which keeps the expression in
 * a field. setProperties then copies each non-null field into the FacesBean under a PropertyKey of
 * the same name: value expressions as bindings, method expressions as plain property values.
 * release clears every field, so the handler keeps no references to the expressions it was given.
 */
package oracle.retail.apps.framework.uicomponents;

import javax.el.MethodExpression;
import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

/**
 * Tag handler whose state is only the expressions the page supplied for one use of the tag.
 * Nothing here evaluates them: each is kept as given and passed to the component bean in
 * setProperties, or dropped in release.
 */
public class AppsTreeTableTag  extends RichDeclarativeComponentTag 
{
  
  /**
   * Holds the styleClass attribute as an unevaluated expression. It stays null when the page
   * leaves the attribute out, and setProperties relies on that null to skip the key.
   */
  private ValueExpression _styleClass;
  /**
   * The four pattern-type expressions cover create, edit, view and duplicate. Delete has none, so
   * setProperties writes only these four pattern keys.
   */
  private ValueExpression _createPatternType;
  private ValueExpression _editPatternType;
  private ValueExpression _viewPatternType;
  private ValueExpression _duplicatePatternType;
  /**
   * Expression for the tree table's identifier, passed to the bean under the "treeTableId" key
   * without being checked or evaluated here.
   */
  private ValueExpression _treeTableId;
  /**
   * Popup identifiers exist for the same four actions as the pattern types, again with none for
   * delete. Each one is copied to its own key.
   */
  private ValueExpression _createPopupId;
  private ValueExpression _editPopupId;
  private ValueExpression _viewPopupId;
  private ValueExpression _duplicatePopupId;
  /**
   * Label expressions for the five actions, including delete, each stored under a separate
   * "...Text" key.
   */
  private ValueExpression _createText;
  private ValueExpression _deleteText;
  private ValueExpression _editText;
  private ValueExpression _viewText;
  private ValueExpression _duplicateText;
  /**
   * Expression for the featuresOff attribute. This class keeps it whole and never splits or
   * interprets its value.
   */
  private ValueExpression _featuresOff;
  /**
   * exportEnabled and exportDisabled are separate attributes with separate keys. This class does
   * no cross-check between them, so a page can set both, and both reach the bean unchanged.
   */
  private ValueExpression _exportEnabled;
  private ValueExpression _exportDisabled;
  private ValueExpression _exportFilename;
  private ValueExpression _exportTitle;
  /**
   * Expression for the inlineStyle attribute, copied to the bean like styleClass.
   */
  private ValueExpression _inlineStyle;
  /**
   * Per-action immediate flags for create, delete, duplicate, edit and view, one key each.
   */
  private ValueExpression _createImmediate;
  private ValueExpression _deleteImmediate;
  private ValueExpression _duplicateImmediate;
  private ValueExpression _editImmediate;
  private ValueExpression _viewImmediate;
  /**
   * Per-action disabled flags. Like export, these sit beside the separate "...Enabled" expressions
   * further down, and no code here reconciles the two.
   */
  private ValueExpression _createDisabled;
  private ValueExpression _deleteDisabled;
  private ValueExpression _duplicateDisabled;
  private ValueExpression _editDisabled;
  private ValueExpression _viewDisabled;
  /**
   * Flags for whether the primary toolbar, secondary toolbar, actions menu and edit toggle are
   * rendered. Each becomes its own "...Rendered" key.
   */
  private ValueExpression _primaryToolbarRendered;
  private ValueExpression _secondaryToolbarRendered;
  private ValueExpression _actionsMenuRendered;
  private ValueExpression _toggleEditRendered;
  /**
   * Per-action enabled flags for the same five actions that have disabled flags, kept as
   * independent attributes.
   */
  private ValueExpression _createEnabled;
  private ValueExpression _editEnabled;
  private ValueExpression _viewEnabled;
  private ValueExpression _duplicateEnabled;
  private ValueExpression _deleteEnabled;
  /**
   * Expressions for the confirmDelete and deleteMsg attributes. They are copied to keys of the
   * same names and nothing here links one to the other.
   */
  private ValueExpression _confirmDelete;
  private ValueExpression _deleteMsg;
  /**
   * Partial-trigger expressions for each of the five actions. Each is passed on whole to its own
   * key and never parsed here.
   */
  private ValueExpression _createPartialTriggers;
  private ValueExpression _deletePartialTriggers;
  private ValueExpression _editPartialTriggers;
  private ValueExpression _viewPartialTriggers;
  private ValueExpression _duplicatePartialTriggers;
  /**
   * Expression for the defaultToolbarItemDisplay attribute, copied under the key of the same name.
   */
  private ValueExpression _defaultToolbarItemDisplay;
  /**
   * Access-key expressions for the actions menu, the toolbar buttons and the delete confirmation's
   * yes and no buttons. Each one maps to a key whose name matches its setter.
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
   * Menu-item accelerator expressions for create, duplicate, edit, view, delete and export to
   * Excel, one key each.
   */
  private ValueExpression _createMenuItemAccelerator;
  private ValueExpression _duplicateMenuItemAccelerator;
  private ValueExpression _editMenuItemAccelerator;
  private ValueExpression _viewMenuItemAccelerator;
  private ValueExpression _deleteMenuItemAccelerator;
  private ValueExpression _exportToExcelMenuItemAccelerator ;
  /**
   * The five action-listener bindings are MethodExpressions, not ValueExpressions. setProperties
   * therefore stores them with setProperty as plain values instead of as value bindings.
   */
  private MethodExpression _createActionListener;  
  private MethodExpression _deleteActionListener;
  private MethodExpression _editActionListener;
  private MethodExpression _viewActionListener;
  private MethodExpression _duplicateActionListener;
  /**
   * Action bindings for the same five actions. Like the listeners, they reach the bean as
   * MethodExpression objects.
   */
  private MethodExpression _createAction;  
  private MethodExpression _deleteAction;
  private MethodExpression _editAction;
  private MethodExpression _viewAction;
  private MethodExpression _duplicateAction;
  
  /**
   * Stores the edit-all access-key expression. Its placement ahead of the constructor has no
   * effect, because setProperties reads the field in its own fixed order.
   */
  public void setEditAllToolBarButtonAccessKey(ValueExpression editAllToolBarButtonAccessKey) 
  {
    _editAllToolBarButtonAccessKey = editAllToolBarButtonAccessKey;
  }
  
  /**
   * No per-instance setup is done beyond the superclass constructor. Every expression field starts
   * null until its setter runs.
   */
  public AppsTreeTableTag()
  {
    super();
  }
  
  /**
   * Returns a fixed component-type string. It is the same for every tag instance and does not
   * depend on any attribute.
   */
  public String getComponentType()
  {
    return "oracle.retail.apps.framework.uicomponents.AppsTreeTableComponentType";
  }
  
  /**
   * Returns a fixed .jspx resource path whose directories mirror this class's package name. Moving
   * the page or the package means updating this literal by hand.
   */
  protected String getViewId()
  {
    return "/oracle/retail/apps/framework/uicomponents/AppsTreeTable.jspx";
  }
  
  /**
   * Builds a fresh AppsTreeTableComponent on each call and returns it as a
   * RichDeclarativeComponent. This method holds no reference to the result.
   */
  protected RichDeclarativeComponent createComponent()
  {
    // The local is declared with the superclass type so it matches the method's declared return
    // type.
    RichDeclarativeComponent o_result = new AppsTreeTableComponent();
    return (o_result);
  }
  
  /**
   * Each setter in this run only stores its argument. No setter evaluates, validates or copies the
   * expression, so a null argument simply leaves that attribute unset for setProperties.
   */
  public void setStyleClass(ValueExpression styleClass) 
  {
    _styleClass = styleClass;
  }
  
  /**
   * Pattern-type setters. Whatever the page supplies, literal text or EL, arrives here as a
   * ValueExpression, because that is the parameter type.
   */
  public void setCreatePatternType(ValueExpression createPatternType) 
  {
    _createPatternType = createPatternType;
  }
  
  public void setEditPatternType(ValueExpression editPatternType) 
  {
    _editPatternType = editPatternType;
  }
  
  public void setViewPatternType(ValueExpression viewPatternType)
  {
    _viewPatternType = viewPatternType;
  }
  
  public void setDuplicatePatternType(ValueExpression duplicatePatternType) 
  {
    _duplicatePatternType = duplicatePatternType;
  }
  
  public void setTreeTableId(ValueExpression treeTableId) 
  {
    _treeTableId = treeTableId;
  }

  /**
   * Popup-id setters for create, edit, view and duplicate. A later call to the same setter
   * replaces the earlier expression.
   */
  public void setCreatePopupId(ValueExpression createPopupId) 
  {
    _createPopupId = createPopupId;
  }
  
  public void setEditPopupId(ValueExpression editPopupId) 
  {
    _editPopupId = editPopupId;
  }
  
  public void setViewPopupId(ValueExpression viewPopupId) 
  {
    _viewPopupId = viewPopupId;
  }

  public void setDuplicatePopupId(ValueExpression duplicatePopupId)
  {
    _duplicatePopupId = duplicatePopupId;
  }

  /**
   * Label setters. The text expressions are kept unevaluated, so any bundle lookup happens only
   * when the bean reads them.
   */
  public void setCreateText(ValueExpression createText)      
  {
    _createText = createText;
  }
  
  public void setDeleteText(ValueExpression deleteText)      
  {
    _deleteText = deleteText;
  }
  
  public void setEditText(ValueExpression editText)      
  {
    _editText = editText;
  }
  
  public void setViewText(ValueExpression viewText)      
  {
    _viewText = viewText;
  }
  
  public void setDuplicateText(ValueExpression duplicateText)      
  {
    _duplicateText = duplicateText;
  }
  
  /**
   * Stores the featuresOff expression exactly as given.
   */
  public void setFeaturesOff(ValueExpression featuresOff)      
  {
    _featuresOff = featuresOff;
  }
  
  /**
   * Export setters. The enabled and disabled expressions are kept independently, as described on
   * their fields.
   */
  public void setExportEnabled(ValueExpression exportEnabled)      
  {
    _exportEnabled = exportEnabled;
  }
  
  public void setExportDisabled(ValueExpression exportDisabled)      
  {
    _exportDisabled = exportDisabled;
  }
  
  public void setExportFilename(ValueExpression exportFilename)      
  {
    _exportFilename = exportFilename;
  }
  
  public void setExportTitle(ValueExpression exportTitle)      
  {
    _exportTitle = exportTitle;
  }
  
  public void setInlineStyle(ValueExpression inlineStyle)      
  {
    _inlineStyle = inlineStyle;
  }
  
  /**
   * Immediate-flag setters for the five actions, each writing only its own field.
   */
  public void setCreateImmediate(ValueExpression createImmediate)      
  {
    _createImmediate = createImmediate;
  }

  public void setDeleteImmediate(ValueExpression deleteImmediate)      
  {
    _deleteImmediate = deleteImmediate;
  }
  
  public void setDuplicateImmediate(ValueExpression duplicateImmediate)      
  {
    _duplicateImmediate = duplicateImmediate;
  }
  
  public void setEditImmediate(ValueExpression editImmediate)      
  {
    _editImmediate = editImmediate;
  }
  
  public void setViewImmediate(ValueExpression viewImmediate)      
  {
    _viewImmediate = viewImmediate;
  }
  
  /**
   * Disabled-flag setters. Setting one action's flag does not touch any other action's field.
   */
  public void setCreateDisabled(ValueExpression createDisabled)      
  {
    _createDisabled = createDisabled;
  }
  
  public void setDeleteDisabled(ValueExpression deleteDisabled)      
  {
    _deleteDisabled = deleteDisabled;
  }
  
  public void setDuplicateDisabled(ValueExpression duplicateDisabled)      
  {
    _duplicateDisabled = duplicateDisabled;
  }
  
  public void setEditDisabled(ValueExpression editDisabled)      
  {
    _editDisabled = editDisabled;
  }
  
  public void setViewDisabled(ValueExpression viewDisabled)      
  {
    _viewDisabled = viewDisabled;
  }
  
  /**
   * Rendered-flag setters for the two toolbars, the actions menu and the edit toggle.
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
   * Enabled-flag setters, independent of the matching disabled setters above.
   */
  public void setCreateEnabled(ValueExpression createEnabled)      
  {
    _createEnabled = createEnabled;
  }
  
  public void setEditEnabled(ValueExpression editEnabled)      
  {
    _editEnabled = editEnabled;
  }
  
  public void setViewEnabled(ValueExpression viewEnabled)      
  {
    _viewEnabled = viewEnabled;
  }
  
  public void setDuplicateEnabled(ValueExpression duplicateEnabled)      
  {
    _duplicateEnabled = duplicateEnabled;
  }

  public void setDeleteEnabled(ValueExpression deleteEnabled)      
  {
    _deleteEnabled = deleteEnabled;
  }

  /**
   * Stores the confirmDelete expression. Its partner deleteMsg has a separate setter and an
   * independent null check in setProperties.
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
   * Partial-trigger setters. Each stores one expression for one action's key.
   */
  public void setCreatePartialTriggers(ValueExpression createPartialTriggers)      
  {
    _createPartialTriggers = createPartialTriggers;
  }

  public void setDeletePartialTriggers(ValueExpression deletePartialTriggers)      
  {
    _deletePartialTriggers = deletePartialTriggers;
  }
  
  public void setEditPartialTriggers(ValueExpression editPartialTriggers)      
  {
    _editPartialTriggers = editPartialTriggers;
  }

  public void setViewPartialTriggers(ValueExpression viewPartialTriggers)      
  {
    _viewPartialTriggers = viewPartialTriggers;
  }
  
  public void setDuplicatePartialTriggers(ValueExpression duplicatePartialTriggers)      
  {
    _duplicatePartialTriggers = duplicatePartialTriggers;
  }
  
  /**
   * Stores the defaultToolbarItemDisplay expression for the key of the same name.
   */
  public void setDefaultToolbarItemDisplay(ValueExpression defaultToolbarItemDisplay)
  {
    _defaultToolbarItemDisplay = defaultToolbarItemDisplay;
  }
  
  /**
   * Access-key setters. Their field, key name and setter name all share the same stem, for example
   * actionsMenuAccessKey.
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
   * Accelerator setters, one per menu item, each kept for its "...MenuItemAccelerator" key.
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
   * Action-listener setters take MethodExpressions, so the page must bind these attributes to
   * methods rather than to values.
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
   * Action setters, which likewise keep MethodExpressions for the five actions.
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
   * Transfers the stored attributes into the component's FacesBean. Value expressions go in with
   * setValueExpression and method expressions with setProperty. Each attribute is guarded by its
   * own null check, so only the attributes the page actually set are written.
   */
  protected void setProperties(FacesBean bean) 
  {
    // The superclass writes its own properties first. Any key it shares with this class is then
    // overwritten by the value written below.
    super.setProperties(bean);
    // Each attribute has its own null guard. For example, if a page sets only createText and
    // createDisabled, exactly two keys are written here and the remaining 73 blocks are skipped,
    // leaving those keys at whatever the bean already holds.
    if (_styleClass != null)
    {
      // The expression is stored as a binding, not as its current value, so the bean can
      // re-evaluate it each time the property is read.
      bean.setValueExpression(_STYLECLASS_KEY,
                              _styleClass);
    }
    if (_createPatternType != null)
    {
      bean.setValueExpression(_CREATEPATTERNTYPE_KEY,
                              _createPatternType);
    }
    if (_editPatternType != null)
    {
      bean.setValueExpression(_EDITPATTERNTYPE_KEY,
                              _editPatternType);
    }  
    if (_viewPatternType != null)
    {
      bean.setValueExpression(_VIEWPATTERNTYPE_KEY,
                              _viewPatternType);
    }  
    if (_duplicatePatternType != null)
    {
      bean.setValueExpression(_DUPLICATEPATTERNTYPE_KEY,
                              _duplicatePatternType);
    }  
    if (_treeTableId != null)
    {
      bean.setValueExpression(_TREETABLEID_KEY,
                              _treeTableId);
    }
    if (_createPopupId != null)
    {
      bean.setValueExpression(_CREATEPOPUPID_KEY,
                              _createPopupId);
    }  
    if (_editPopupId != null)
    {
      bean.setValueExpression(_EDITPOPUPID_KEY,
                              _editPopupId);
    }  
    if (_viewPopupId != null)
    {
      bean.setValueExpression(_VIEWPOPUPID_KEY,
                              _viewPopupId);
    }  
    if (_duplicatePopupId != null)
    {
      bean.setValueExpression(_DUPLICATEPOPUPID_KEY,
                              _duplicatePopupId);
    }  
    if (_createText != null)
    {
      bean.setValueExpression(_CREATETEXT_KEY,
                              _createText);
    }  
    if (_deleteText != null)
    {
      bean.setValueExpression(_DELETETEXT_KEY,
                              _deleteText);
    }  
    if (_editText != null)
    {
      bean.setValueExpression(_EDITTEXT_KEY,
                              _editText);
    }  
    if (_viewText != null)
    {
      bean.setValueExpression(_VIEWTEXT_KEY,
                              _viewText);
    }  
    if (_duplicateText != null)
    {
      bean.setValueExpression(_DUPLICATETEXT_KEY,
                              _duplicateText);
    } 
    // featuresOff is passed through as one expression, with no splitting into individual features
    // in this class.
    if (_featuresOff != null)
    {
      bean.setValueExpression(_FEATURESOFF_KEY,
                              _featuresOff);
    } 
    // Both export flags are written when both are present. Their order here does not matter
    // because they use different keys.
    if (_exportEnabled != null)
    {
      bean.setValueExpression(_EXPORTENABLED_KEY,
                              _exportEnabled);
    } 
    if (_exportDisabled != null)
    {
      bean.setValueExpression(_EXPORTDISABLED_KEY,
                              _exportDisabled);
    } 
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
    if (_inlineStyle != null)
    {
      bean.setValueExpression(_INLINESTYLE_KEY,
                              _inlineStyle);
    } 
    // The five immediate flags go to five distinct keys, so any subset may be set independently.
    if (_createImmediate != null)
    {
      bean.setValueExpression(_CREATEIMMEDIATE_KEY,
                              _createImmediate);
    } 
    if (_deleteImmediate != null)
    {
      bean.setValueExpression(_DELETEIMMEDIATE_KEY,
                              _deleteImmediate);
    } 
    if (_duplicateImmediate != null)
    {
      bean.setValueExpression(_DUPLICATEIMMEDIATE_KEY,
                              _duplicateImmediate);
    } 
    if (_editImmediate != null)
    {
      bean.setValueExpression(_EDITIMMEDIATE_KEY,
                              _editImmediate);
    } 
    if (_viewImmediate != null)
    {
      bean.setValueExpression(_VIEWIMMEDIATE_KEY,
                              _viewImmediate);
    } 
    // The disabled flags follow the same pattern. A page that sets both createEnabled and
    // createDisabled gets both keys written.
    if (_createDisabled != null)
    {
      bean.setValueExpression(_CREATEDISABLED_KEY,
                              _createDisabled);
    } 
    if (_deleteDisabled != null)
    {
      bean.setValueExpression(_DELETEDISABLED_KEY,
                              _deleteDisabled);
    } 
    if (_duplicateDisabled != null)
    {
      bean.setValueExpression(_DUPLICATEDISABLED_KEY,
                              _duplicateDisabled);
    } 
    if (_editDisabled != null)
    {
      bean.setValueExpression(_EDITDISABLED_KEY,
                              _editDisabled);
    } 
    if (_viewDisabled != null)
    {
      bean.setValueExpression(_VIEWDISABLED_KEY,
                              _viewDisabled);
    } 
    // The rendered flags for the toolbars, actions menu and edit toggle are written next, each
    // only when its field is non-null.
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
    // The enabled flags are written after the disabled ones. They use different keys, so neither
    // overwrites the other.
    if (_createEnabled != null)
    {
      bean.setValueExpression(_CREATEENABLED_KEY,
                              _createEnabled);
    } 
    if (_editEnabled != null)
    {
      bean.setValueExpression(_EDITENABLED_KEY,
                              _editEnabled);
    } 
    if (_viewEnabled != null)
    {
      bean.setValueExpression(_VIEWENABLED_KEY,
                              _viewEnabled);
    } 
    if (_duplicateEnabled != null)
    {
      bean.setValueExpression(_DUPLICATEENABLED_KEY,
                              _duplicateEnabled);
    } 
    if (_deleteEnabled != null)
    {
      bean.setValueExpression(_DELETEENABLED_KEY,
                              _deleteEnabled);
    } 

    // confirmDelete and deleteMsg are written independently, so a message can be stored without
    // the confirmation flag and the reverse.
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
    
    // Each action's partial-trigger expression is stored under its own key without being parsed
    // here.
    if (_createPartialTriggers != null)
    {
      bean.setValueExpression(_CREATEPARTIALTRIGGERS_KEY,
                              _createPartialTriggers);
    }
 
    if (_deletePartialTriggers != null)
    {
      bean.setValueExpression(_DELETEPARTIALTRIGGERS_KEY,
                              _deletePartialTriggers);
    }

    if (_editPartialTriggers != null)
    {
      bean.setValueExpression(_EDITPARTIALTRIGGERS_KEY,
                              _editPartialTriggers);
    }
 
    if (_viewPartialTriggers != null)
    {
      bean.setValueExpression(_VIEWPARTIALTRIGGERS_KEY,
                              _viewPartialTriggers);
    }

    if (_duplicatePartialTriggers != null)
    {
      bean.setValueExpression(_DUPLICATEPARTIALTRIGGERS_KEY,
                              _duplicatePartialTriggers);
    }
 
    if (_defaultToolbarItemDisplay != null)
    {
      bean.setValueExpression(_DEFAULTTOOLBARITEMDISPLAY_KEY,
                              _defaultToolbarItemDisplay);
    }
   
    // The access-key bindings follow: the actions menu, the toolbar buttons in a fixed order, then
    // the delete confirmation's yes and no buttons.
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
    
    // The edit-all access key is written here among the toolbar buttons, even though its setter
    // sits elsewhere in the class.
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
 
    // Accelerator bindings for the six menu items, each guarded separately.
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

    if (_exportToExcelMenuItemAccelerator != null)
    {
      bean.setValueExpression(_EXPORTTOEXCELMENUITEMACCELERATOR_KEY,
                              _exportToExcelMenuItemAccelerator);
    }

    // From here on, the 10 method expressions use setProperty. The bean receives the
    // MethodExpression object itself as the property value, so whatever reads the property has to
    // invoke it rather than read a value from it.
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
    
    // Action MethodExpressions are stored the same way as the listeners, after all five listeners.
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
  }
  
  /**
   * Calls the superclass release and then nulls every stored expression. Once it returns, every
   * null check in setProperties would skip its key until the setters run again.
   */
  public void release() 
  {  
    // The superclass clears its own state first, before this class clears its fields.
    super.release();
    // Value-expression fields are cleared in roughly declaration order. Leaving any one out would
    // let a stale binding be written by a later setProperties on this handler.
    _styleClass = null;
    _createPatternType = null;
    _editPatternType = null;
    _viewPatternType = null;
    _duplicatePatternType = null;
    _treeTableId = null;
    _createPopupId = null;
    _editPopupId = null;
    _viewPopupId = null;
    _duplicatePopupId = null;
    _createText = null;
    _deleteText = null;
    _editText = null;
    _viewText = null;
    _duplicateText = null;
    _featuresOff = null;
    _exportEnabled = null;
    _exportDisabled = null;
    _exportFilename = null;
    _exportTitle = null;
    _inlineStyle = null;
    _createImmediate  = null;
    _deleteImmediate  = null;
    _duplicateImmediate  = null;
    _editImmediate  = null;
    _viewImmediate  = null;
    _createDisabled  = null;
    _deleteDisabled  = null;
    _duplicateDisabled  = null;
    _editDisabled  = null;
    _viewDisabled  = null;
    _primaryToolbarRendered = null;
    _secondaryToolbarRendered = null;
    _actionsMenuRendered = null;
    _toggleEditRendered = null;
    _createEnabled = null;
    _editEnabled = null;
    _viewEnabled = null;
    _duplicateEnabled = null;
    _deleteEnabled = null;
    _confirmDelete = null;
    _deleteMsg = null;
    _createPartialTriggers = null;
    _deletePartialTriggers = null;
    _editPartialTriggers = null;
    _viewPartialTriggers = null;
    _duplicatePartialTriggers = null;
    _defaultToolbarItemDisplay = null;
    _actionsMenuAccessKey = null;
    _createTextToolBarButtonAccessKey = null;
    _duplicateTextToolBarButtonAccessKey = null;
    _editTextToolBarButtonAccessKey = null;
    _viewTextToolBarButtonAccessKey = null;
    _deleteTextToolBarButtonAccessKey = null;
    _exportToExcelToolBarButtonAccessKey = null;
    _editAllToolBarButtonAccessKey = null;
    _clickToEditToolBarButtonAccessKey = null;
    _confirmDeleteYesButtonAccessKey = null;
    _confirmDeleteNoButtonAccessKey = null;
    _createMenuItemAccelerator = null;
    _duplicateMenuItemAccelerator = null;
    _editMenuItemAccelerator = null;
    _viewMenuItemAccelerator = null;
    _deleteMenuItemAccelerator = null;
    _exportToExcelMenuItemAccelerator = null;
    // The MethodExpression fields are cleared as well, so the handler no longer references
    // backing-bean methods.
    _createActionListener = null;
    _deleteActionListener = null;
    _editActionListener = null;  
    _viewActionListener = null;
    _duplicateActionListener = null;
    _createAction = null;
    _deleteAction = null;
    _editAction = null;
    _viewAction = null;
    _duplicateAction = null;
  }
  /**
   * Property keys are created once per class. Each key's name string is the attribute name used by
   * its setter, for example "styleClass" for setStyleClass, and that name is what ties the bean
   * entry to the tag attribute.
   */
  private static final PropertyKey _STYLECLASS_KEY = 
      PropertyKey.createPropertyKey("styleClass");  
  /**
   * Pattern-type keys exist for create, edit, view and duplicate, matching the four pattern
   * fields.
   */
  private static final PropertyKey _CREATEPATTERNTYPE_KEY = 
      PropertyKey.createPropertyKey("createPatternType"); 
  private static final PropertyKey _EDITPATTERNTYPE_KEY =
      PropertyKey.createPropertyKey("editPatternType"); 
  private static final PropertyKey _VIEWPATTERNTYPE_KEY =
      PropertyKey.createPropertyKey("viewPatternType"); 
  private static final PropertyKey _DUPLICATEPATTERNTYPE_KEY =
      PropertyKey.createPropertyKey("duplicatePatternType");   
  /**
   * Keys for the tree-table identifier and the four popup identifiers.
   */
  private static final PropertyKey _TREETABLEID_KEY = 
      PropertyKey.createPropertyKey("treeTableId"); 
  private static final PropertyKey _CREATEPOPUPID_KEY = 
      PropertyKey.createPropertyKey("createPopupId"); 
  private static final PropertyKey _EDITPOPUPID_KEY = 
      PropertyKey.createPropertyKey("editPopupId"); 
  private static final PropertyKey _VIEWPOPUPID_KEY = 
      PropertyKey.createPropertyKey("viewPopupId"); 
  private static final PropertyKey _DUPLICATEPOPUPID_KEY = 
      PropertyKey.createPropertyKey("duplicatePopupId"); 
  /**
   * Label keys for all five actions, delete included.
   */
  private static final PropertyKey _CREATETEXT_KEY = 
      PropertyKey.createPropertyKey("createText");
  private static final PropertyKey _DELETETEXT_KEY = 
      PropertyKey.createPropertyKey("deleteText");
  private static final PropertyKey _EDITTEXT_KEY = 
      PropertyKey.createPropertyKey("editText");
  private static final PropertyKey _VIEWTEXT_KEY = 
      PropertyKey.createPropertyKey("viewText");
  private static final PropertyKey _DUPLICATETEXT_KEY = 
      PropertyKey.createPropertyKey("duplicateText"); 
  /**
   * Keys for featuresOff and the four export attributes, kept as separate names.
   */
  private static final PropertyKey _FEATURESOFF_KEY = 
      PropertyKey.createPropertyKey("featuresOff"); 
  private static final PropertyKey _EXPORTENABLED_KEY = 
      PropertyKey.createPropertyKey("exportEnabled");   
  private static final PropertyKey _EXPORTDISABLED_KEY = 
      PropertyKey.createPropertyKey("exportDisabled");   
  private static final PropertyKey _EXPORTFILENAME_KEY = 
      PropertyKey.createPropertyKey("exportFilename");   
  private static final PropertyKey _EXPORTTITLE_KEY = 
      PropertyKey.createPropertyKey("exportTitle");   
  /**
   * Keys for the inlineStyle attribute and the immediate flags.
   */
  private static final PropertyKey _INLINESTYLE_KEY = 
      PropertyKey.createPropertyKey("inlineStyle");    
  private static final PropertyKey _CREATEIMMEDIATE_KEY = 
      PropertyKey.createPropertyKey("createImmediate");    
  private static final PropertyKey _DELETEIMMEDIATE_KEY = 
      PropertyKey.createPropertyKey("deleteImmediate");    
  private static final PropertyKey _DUPLICATEIMMEDIATE_KEY = 
      PropertyKey.createPropertyKey("duplicateImmediate");    
  private static final PropertyKey _EDITIMMEDIATE_KEY = 
      PropertyKey.createPropertyKey("editImmediate");    
  private static final PropertyKey _VIEWIMMEDIATE_KEY = 
      PropertyKey.createPropertyKey("viewImmediate");    
  /**
   * The disabled-flag keys are distinct strings from the "...Enabled" keys below, so the bean
   * holds both kinds side by side.
   */
  private static final PropertyKey _CREATEDISABLED_KEY = 
      PropertyKey.createPropertyKey("createDisabled");    
  private static final PropertyKey _DELETEDISABLED_KEY = 
      PropertyKey.createPropertyKey("deleteDisabled");    
  private static final PropertyKey _DUPLICATEDISABLED_KEY = 
      PropertyKey.createPropertyKey("duplicateDisabled");    
  private static final PropertyKey _EDITDISABLED_KEY = 
      PropertyKey.createPropertyKey("editDisabled");    
  private static final PropertyKey _VIEWDISABLED_KEY = 
      PropertyKey.createPropertyKey("viewDisabled");    
  /**
   * Rendered-flag keys for the toolbars, the actions menu and the edit toggle.
   */
  private static final PropertyKey _PRIMARYTOOLBARRENDERED_KEY = 
      PropertyKey.createPropertyKey("primaryToolbarRendered"); 
  private static final PropertyKey _SECONDARYTOOLBARRENDERED_KEY = 
      PropertyKey.createPropertyKey("secondaryToolbarRendered"); 
  private static final PropertyKey _ACTIONSMENURENDERED_KEY = 
      PropertyKey.createPropertyKey("actionsMenuRendered"); 
  private static final PropertyKey _TOGGLEEDITRENDERED_KEY = 
      PropertyKey.createPropertyKey("toggleEditRendered"); 
  /**
   * Enabled-flag keys for the five actions.
   */
  private static final PropertyKey _CREATEENABLED_KEY = 
      PropertyKey.createPropertyKey("createEnabled"); 
  private static final PropertyKey _EDITENABLED_KEY = 
      PropertyKey.createPropertyKey("editEnabled"); 
  private static final PropertyKey _VIEWENABLED_KEY = 
      PropertyKey.createPropertyKey("viewEnabled"); 
  private static final PropertyKey _DUPLICATEENABLED_KEY = 
      PropertyKey.createPropertyKey("duplicateEnabled"); 
  private static final PropertyKey _DELETEENABLED_KEY = 
      PropertyKey.createPropertyKey("deleteEnabled"); 
  
  /**
   * Keys for confirmDelete and deleteMsg, written only when their fields are non-null.
   */
  private static final PropertyKey _CONFIRMDELETE_KEY = 
       PropertyKey.createPropertyKey("confirmDelete");         

  private static final PropertyKey _DELETEMSG_KEY = 
       PropertyKey.createPropertyKey("deleteMsg");             

  /**
   * Partial-trigger keys, one per action.
   */
  private static final PropertyKey _CREATEPARTIALTRIGGERS_KEY =
       PropertyKey.createPropertyKey("createPartialTriggers");
  
  private static final PropertyKey _DELETEPARTIALTRIGGERS_KEY =
       PropertyKey.createPropertyKey("deletePartialTriggers");
  
  private static final PropertyKey _EDITPARTIALTRIGGERS_KEY =
       PropertyKey.createPropertyKey("editPartialTriggers");
  
  private static final PropertyKey _VIEWPARTIALTRIGGERS_KEY =
       PropertyKey.createPropertyKey("viewPartialTriggers");
  
  private static final PropertyKey _DUPLICATEPARTIALTRIGGERS_KEY =
       PropertyKey.createPropertyKey("duplicatePartialTriggers");
  
  /**
   * Key for defaultToolbarItemDisplay, followed by the access-key keys.
   */
  private static final PropertyKey _DEFAULTTOOLBARITEMDISPLAY_KEY =
       PropertyKey.createPropertyKey("defaultToolbarItemDisplay");
          
  private static final PropertyKey _ACTIONSMENUACCESSKEY_KEY = 
      PropertyKey.createPropertyKey("actionsMenuAccessKey");
          
  /**
   * The toolbar-button access keys keep the "...TextToolBarButtonAccessKey" spelling of their
   * setters, so a renamed attribute has to change the setter, the field and this string together.
   */
  private static final PropertyKey _CREATETEXTTOOLBARBUTTONACCESSKEY_KEY = 
      PropertyKey.createPropertyKey("createTextToolBarButtonAccessKey");

  private static final PropertyKey _DUPLICATETEXTTOOLBARBUTTONACCESSKEY_KEY = 
      PropertyKey.createPropertyKey("duplicateTextToolBarButtonAccessKey"); 

  private static final PropertyKey _EDITTEXTTOOLBARBUTTONACCESSKEY_KEY = 
      PropertyKey.createPropertyKey("editTextToolBarButtonAccessKey");
  
  private static final PropertyKey _VIEWTEXTTOOLBARBUTTONACCESSKEY_KEY = 
      PropertyKey.createPropertyKey("viewTextToolBarButtonAccessKey");
  
  private static final PropertyKey _DELETETEXTTOOLBARBUTTONACCESSKEY_KEY = 
      PropertyKey.createPropertyKey("deleteTextToolBarButtonAccessKey");

  private static final PropertyKey _EXPORTTOEXCELTOOLBARBUTTONACCESSKEY_KEY = 
      PropertyKey.createPropertyKey("exportToExcelToolBarButtonAccessKey");

  private static final PropertyKey _EDITALLTOOLBARBUTTONACCESSKEY_KEY = 
      PropertyKey.createPropertyKey("editAllToolBarButtonAccessKey");  

  private static final PropertyKey _CLICKTOEDITTOOLBARBUTTONACCESSKEY_KEY = 
      PropertyKey.createPropertyKey("clickToEditToolBarButtonAccessKey");  

  /**
   * Access-key keys for the yes and no buttons of the delete confirmation.
   */
  private static final PropertyKey _CONFIRMDELETEYESBUTTONACCESSKEY_KEY = 
      PropertyKey.createPropertyKey("confirmDeleteYesButtonAccessKey");   

  private static final PropertyKey _CONFIRMDELETENOBUTTONACCESSKEY_KEY = 
      PropertyKey.createPropertyKey("confirmDeleteNoButtonAccessKey");   

  /**
   * Accelerator keys for the six menu items.
   */
  private static final PropertyKey _CREATEMENUITEMACCELERATOR_KEY = 
      PropertyKey.createPropertyKey("createMenuItemAccelerator");   

  private static final PropertyKey _DUPLICATEMENUITEMACCELERATOR_KEY = 
      PropertyKey.createPropertyKey("duplicateMenuItemAccelerator");   

  private static final PropertyKey _EDITMENUITEMACCELERATOR_KEY = 
      PropertyKey.createPropertyKey("editMenuItemAccelerator");   

  private static final PropertyKey _VIEWMENUITEMACCELERATOR_KEY = 
      PropertyKey.createPropertyKey("viewMenuItemAccelerator");   

  private static final PropertyKey _DELETEMENUITEMACCELERATOR_KEY = 
      PropertyKey.createPropertyKey("deleteMenuItemAccelerator");   

  private static final PropertyKey _EXPORTTOEXCELMENUITEMACCELERATOR_KEY = 
      PropertyKey.createPropertyKey("exportToExcelMenuItemAccelerator");   

  /**
   * Keys for the action listeners. The values stored under them are MethodExpressions written with
   * setProperty, not value bindings.
   */
  private static final PropertyKey _CREATEACTIONLISTENER_KEY =
      PropertyKey.createPropertyKey("createActionListener");
  
  private static final PropertyKey _DELETEACTIONLISTENER_KEY =
      PropertyKey.createPropertyKey("deleteActionListener");
  
  private static final PropertyKey _EDITACTIONLISTENER_KEY =
      PropertyKey.createPropertyKey("editActionListener");
  
  private static final PropertyKey _VIEWACTIONLISTENER_KEY =
      PropertyKey.createPropertyKey("viewActionListener");
  
  private static final PropertyKey _DUPLICATEACTIONLISTENER_KEY =
      PropertyKey.createPropertyKey("duplicateActionListener");
  
  /**
   * Keys for the five actions, also holding MethodExpressions as plain property values.
   */
  private static final PropertyKey _CREATEACTION_KEY =
      PropertyKey.createPropertyKey("createAction");
  
  private static final PropertyKey _DELETEACTION_KEY =
      PropertyKey.createPropertyKey("deleteAction");
  
  private static final PropertyKey _EDITACTION_KEY =
      PropertyKey.createPropertyKey("editAction");
  
  private static final PropertyKey _VIEWACTION_KEY =
      PropertyKey.createPropertyKey("viewAction");
  
  private static final PropertyKey _DUPLICATEACTION_KEY =
      PropertyKey.createPropertyKey("duplicateAction");
}
