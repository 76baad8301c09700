/*
 * Exposes the attributes of a tree-table declarative component as typed getters, and routes its
 * toolbar and menu events to method bindings that the page supplies. Each getter reads one key
 * from the component's attribute map and casts it, so an unset attribute yields null and a value
 * of another type throws ClassCastException. The setters store the method expressions for the
 * create, delete, edit, view and duplicate operations under attribute keys, and the tag handler's
 * method rules feed them when the page is built. At request time each handle method first marks
 * the component for partial re-rendering, then invokes the stored expression if one was supplied.
 */
package oracle.retail.apps.framework.uicomponents;

import java.util.Set;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Declares no fields of its own, so everything this class reads or writes goes through the
 * attribute map.
 */
public class AppsTreeTableComponent extends AppsTreeCustomComp 
{
  /**
   * Like the other String getters, returns the raw attribute value with no default, so callers
   * must handle null when the page omits the attribute.
   */
  public String getStyleClass()
  {
    return (String)getAttributes().get("styleClass");
  }

  public String getCreatePatternType()
  {
    return (String)getAttributes().get("createPatternType");
  }  

  public String getEditPatternType()
  {
    return (String)getAttributes().get("editPatternType");
  }  

  public String getViewPatternType()
  {
    return (String)getAttributes().get("viewPatternType");
  }  
 
  public String getDuplicatePatternType()
  {
    return (String)getAttributes().get("duplicatePatternType");
  }  

  public String getTreeTableId()
  {
    return (String)getAttributes().get("treeTableId");
  }  

  public String getCreatePopupId()
  {
    return (String)getAttributes().get("createPopupId");
  }

  public String getEditPopupId()
  {
    return (String)getAttributes().get("editPopupId");
  }

  public String getViewPopupId()
  {
    return (String)getAttributes().get("viewPopupId");
  }

  public String getDuplicatePopupId()
  {
    return (String)getAttributes().get("duplicatePopupId");
  }


 public String getCreateText()
  {
    return (String)getAttributes().get("createText");
  }

  public String getDeleteText()
  {
    return (String)getAttributes().get("deleteText");
  }

  public String getEditText()
  {
    return (String)getAttributes().get("editText");
  }

  public String getViewText()
  {
    return (String)getAttributes().get("viewText");
  }
  
  public String getDuplicateText()
  {
    return (String)getAttributes().get("duplicateText");
  }

  /**
   * Returns the raw Set as stored, and its elements are not checked here; a value that is not a
   * Set fails at the cast.
   */
  public Set getFeaturesOff()
  {
    return (Set)getAttributes().get("featuresOff");
  }

  /**
   * Boolean getters return the wrapper type, so an omitted attribute gives null rather than false,
   * and unboxing it into a boolean throws NullPointerException. exportEnabled and exportDisabled
   * are separate keys, and neither is derived from the other.
   */
  public Boolean getExportEnabled()
  {
    return (Boolean)getAttributes().get("exportEnabled");
  }

  public Boolean getExportDisabled()
  {
    return (Boolean)getAttributes().get("exportDisabled");
  }

  public String getExportFilename()
  {
    return (String)getAttributes().get("exportFilename");
  }

  public String getExportTitle()
  {
    return (String)getAttributes().get("exportTitle");
  }

  public String getInlineStyle()
  {
    return (String)getAttributes().get("inlineStyle");
  }

  public Boolean getCreateImmediate()
  {
    return (Boolean)getAttributes().get("createImmediate");
  }

  public Boolean getDeleteImmediate()
  {
    return (Boolean)getAttributes().get("deleteImmediate");
  }

  public Boolean getDuplicateImmediate()
  {
    return (Boolean)getAttributes().get("duplicateImmediate");
  }


  public Boolean getEditImmediate()
  {
    return (Boolean)getAttributes().get("editImmediate");
  }


  public Boolean getViewImmediate()
  {
    return (Boolean)getAttributes().get("viewImmediate");
  }

    
  public Boolean getCreateDisabled()
  {
    return (Boolean)getAttributes().get("createDisabled");
  }

  public Boolean getDeleteDisabled()
  {
    return (Boolean)getAttributes().get("deleteDisabled");
  }

  public Boolean getDuplicateDisabled()
  {
    return (Boolean)getAttributes().get("duplicateDisabled");
  }


  public Boolean getEditDisabled()
  {
    return (Boolean)getAttributes().get("editDisabled");
  }


  public Boolean getViewDisabled()
  {
    return (Boolean)getAttributes().get("viewDisabled");
  }

  public Boolean getPrimaryToolbarRendered()
  {
    return (Boolean)getAttributes().get("primaryToolbarRendered");
  }

  public Boolean getSecondaryToolbarRendered()
  {
    return (Boolean)getAttributes().get("secondaryToolbarRendered");
  }

  public Boolean getActionsMenuRendered()
  {
    return (Boolean)getAttributes().get("actionsMenuRendered");
  }

  public Boolean getToggleEditRendered()
  {
    return (Boolean)getAttributes().get("toggleEditRendered");
  }

  public Boolean getCreateEnabled()
  {
    return (Boolean)getAttributes().get("createEnabled");
  }

  public Boolean getEditEnabled()
  {
    return (Boolean)getAttributes().get("editEnabled");
  }

  public Boolean getViewEnabled()
  {
    return (Boolean)getAttributes().get("viewEnabled");
  }

  public Boolean getDuplicateEnabled()
  {
    return (Boolean)getAttributes().get("duplicateEnabled");
  }

  public Boolean getDeleteEnabled()
  {
    return (Boolean)getAttributes().get("deleteEnabled");
  }

  public Boolean getConfirmDelete()
  {
    return (Boolean)getAttributes().get("confirmDelete");
  }

  public String getDeleteMsg()
  {
    return (String)getAttributes().get("deleteMsg");
  }

   /**
    * Partial-trigger values are returned uncast as Object, so whatever type the page supplied
    * passes through unchanged and no ClassCastException can arise here.
    */
   public Object getCreatePartialTriggers()
  {
    return  getAttributes().get("createPartialTriggers");
  }

  public Object getDeletePartialTriggers()
  {
    return  getAttributes().get("deletePartialTriggers");
  }

  public Object getEditPartialTriggers()
  {
    return  getAttributes().get("editPartialTriggers");
  }
  
  public Object getViewPartialTriggers()
  {
    return  getAttributes().get("viewPartialTriggers");
  }
  
  public Object getDuplicatePartialTriggers()
  {
    return  getAttributes().get("duplicatePartialTriggers");
  }

  public String getDefaultToolbarItemDisplay()
  {
    return (String)getAttributes().get("defaultToolbarItemDisplay");
  }

  /**
   * Access-key and accelerator getters are plain pass-throughs; nothing here checks that keys are
   * unique across buttons.
   */
  public String getActionsMenuAccessKey()
  {
    return (String)getAttributes().get("actionsMenuAccessKey");
  }

  public String getCreateTextToolBarButtonAccessKey()
  {
    return (String)getAttributes().get("createTextToolBarButtonAccessKey");
  }

  public String getDuplicateTextToolBarButtonAccessKey()
  {
    return (String)getAttributes().get("duplicateTextToolBarButtonAccessKey");
  }

  public String getEditTextToolBarButtonAccessKey()
  {
    return (String)getAttributes().get("editTextToolBarButtonAccessKey");
  }
  
  public String getViewTextToolBarButtonAccessKey()
  {
    return (String)getAttributes().get("viewTextToolBarButtonAccessKey");
  }
  
  public String getDeleteTextToolBarButtonAccessKey()
  {
    return (String)getAttributes().get("deleteTextToolBarButtonAccessKey");
  }
  
  public String getExportToExcelToolBarButtonAccessKey()
  {
    return (String)getAttributes().get("exportToExcelToolBarButtonAccessKey");
  }

  public String getEditAllToolBarButtonAccessKey()
  {
    return (String)getAttributes().get("editAllToolBarButtonAccessKey");
  }

  public String getClickToEditToolBarButtonAccessKey()
  {
    return (String)getAttributes().get("clickToEditToolBarButtonAccessKey");
  }

  public String getConfirmDeleteYesButtonAccessKey()
  {
    return (String)getAttributes().get("confirmDeleteYesButtonAccessKey");
  }

  public String getConfirmDeleteNoButtonAccessKey()
  {
    return (String)getAttributes().get("confirmDeleteNoButtonAccessKey");
  }

  public String getCreateMenuItemAccelerator()
  {
    return (String)getAttributes().get("createMenuItemAccelerator");
  }

  public String getDuplicateMenuItemAccelerator()
  {    
    return (String)getAttributes().get("duplicateMenuItemAccelerator");
  }

  public String getEditMenuItemAccelerator()
  {
    return (String)getAttributes().get("editMenuItemAccelerator");
  }

  public String getViewMenuItemAccelerator()
  {
    return (String)getAttributes().get("viewMenuItemAccelerator");
  }

  public String getDeleteMenuItemAccelerator()
  {
    return (String)getAttributes().get("deleteMenuItemAccelerator");
  }

  public String getExportToExcelMenuItemAccelerator()
  {
    return (String)getAttributes().get("exportToExcelMenuItemAccelerator");
  }
  
  /**
   * Each operation's listener and action expressions live under keys that match the names
   * registered in AppsTreeTableHandler.createMetaRuleset, and renaming one side breaks the
   * binding.
   */
  public MethodExpression getCreateActionListener()
  {
    return (MethodExpression) getAttributes().get("createActionListener");
  }

  /**
   * Storing the expression under the same key the getter reads is what connects the page's method
   * to handleCreateActionListener.
   */
  public void setCreateActionListener(MethodExpression me)
  {
     getAttributes().put("createActionListener", me);
  }

  public MethodExpression getDeleteActionListener()
  {
    return (MethodExpression) getAttributes().get("deleteActionListener");
  }

  public void setDeleteActionListener(MethodExpression me)
  {
     getAttributes().put("deleteActionListener", me);
  }

  public MethodExpression getEditActionListener()
  {
    return (MethodExpression) getAttributes().get("editActionListener");
  }

  public void setEditActionListener(MethodExpression me)
  {
     getAttributes().put("editActionListener", me);
  }
  
  public MethodExpression getViewActionListener()
  {
    return (MethodExpression) getAttributes().get("viewActionListener");
  }

  public void setViewActionListener(MethodExpression me)
  {
     getAttributes().put("viewActionListener", me);
  }
  public MethodExpression getDuplicateActionListener()
  {
    return (MethodExpression) getAttributes().get("duplicateActionListener");
  }

  public void setDuplicateActionListener(MethodExpression me)
  {
     getAttributes().put("duplicateActionListener", me);
  }
 
  /**
   * Action expressions are stored apart from listeners, so a page may bind both for one operation,
   * and separate handle methods invoke each of them.
   */
  public MethodExpression getCreateAction()
  {
    return (MethodExpression) getAttributes().get("createAction");
  }

  public void setCreateAction(MethodExpression me)
  {
     getAttributes().put("createAction", me);
  }


  public MethodExpression getDeleteAction()
  {
    return (MethodExpression) getAttributes().get("deleteAction");
  }

  public void setDeleteAction(MethodExpression me)
  {
     getAttributes().put("deleteAction", me);
  }


  public MethodExpression getEditAction()
  {
    return (MethodExpression) getAttributes().get("editAction");
  }

  public void setEditAction(MethodExpression me)
  {
     getAttributes().put("editAction", me);
  }
  
  public MethodExpression getViewAction()
  {
    return (MethodExpression) getAttributes().get("viewAction");
  }

  public void setViewAction(MethodExpression me)
  {
     getAttributes().put("viewAction", me);
  }
  
  public MethodExpression getDuplicateAction()
  {
    return (MethodExpression) getAttributes().get("duplicateAction");
  }

  public void setDuplicateAction(MethodExpression me)
  {
     getAttributes().put("duplicateAction", me);
  }
  
  /**
   * Delegates the create event to the page's bound method. For example, a page that binds
   * createActionListener to a bean method taking ActionEvent gets that method called with this
   * same event object.
   */
  public void handleCreateActionListener(ActionEvent event)
  {
    // Notifies before the delegate runs, so the component joins the partial response even when no
    // listener is bound.
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getCreateActionListener();
    // An omitted attribute leaves the expression null, and the event is then consumed without
    // further effect.
    if(me != null)
    {
      // The argument array must match the single ActionEvent parameter the handler declared for
      // this expression.
      me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] {event});
    } 
  }

  /**
   * Uses the same notify-then-invoke sequence as the create listener, reading
   * deleteActionListener; the edit, view and duplicate variants below differ only in the key.
   */
  public void handleDeleteActionListener(ActionEvent event)
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getDeleteActionListener();
    if(me != null)
    {
      me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[]{event});
    }
  }

  public void handleEditActionListener(ActionEvent event)
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getEditActionListener();
    if(me != null)
    {
      me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[]{event});
    }
  }
  
  public void handleViewActionListener(ActionEvent event)
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getViewActionListener();
    if(me != null)
    {
      me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[]{event});
    }
  }

  public void handleDuplicateActionListener(ActionEvent event)
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getDuplicateActionListener();
    if(me != null)
    {
      me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[]{event});
    }
  }
 
   /**
    * Action counterpart of the listeners: invokes the bound no-argument method and returns its
    * result as the JSF navigation outcome.
    */
   public String handleCreateAction()
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getCreateAction();
    if(me != null)
    {
      // The cast requires the bound method to return a String or null, which matches the String
      // return type the handler registered.
      return (String)me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[0]);
    }
    // A null outcome keeps the current view, and it is also the result when no createAction was
    // supplied.
    return null;
  }

  /**
   * The delete, edit, view and duplicate actions repeat this flow against their own keys.
   */
  public String handleDeleteAction()
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getDeleteAction();
    if(me != null)
    {
      return (String)me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[0]);
    }
    return null;
  }

  public String handleEditAction()
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getEditAction();
    if(me != null)
    {
      return (String)me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[0]);
    }
    return null;
  }

  public String handleViewAction()
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getViewAction();
    if(me != null)
    {
      return (String)me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[0]);
    }
    return null;
  }
  
  /**
   * As in the other action handlers, the partial update is requested even when this handler then
   * returns null.
   */
  public String handleDuplicateAction()
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getDuplicateAction();
    if(me != null)
    {
      return (String)me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[0]);
    }
    return null;
  }
  
}
