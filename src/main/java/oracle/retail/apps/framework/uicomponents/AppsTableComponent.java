/*
 * Exposes the attributes of a declarative table component as typed getters, and forwards its
 * toolbar and menu events to method expressions that the page supplies. Each getter reads the
 * component's attribute map under its own key and casts the value. The action and listener setters
 * write MethodExpression values into that same map, so the matching getter returns exactly what
 * was stored. Each handleXxx method follows the same order: it first queues the component for a
 * partial page update, then looks up its expression, and invokes it only when one is bound.
 */
package oracle.retail.apps.framework.uicomponents;

import java.util.Set;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Holds no fields of its own, so all state lives in the attribute map inherited through
 * AppsTableCustomComp, and getters and setters share that map by key.
 */
public class AppsTableComponent extends AppsTableCustomComp {

  public AppsTableComponent() {
  }
  
  /**
   * Each plain getter returns null when nothing is stored under its key. A value of the wrong
   * type, such as a String under a Boolean key, makes the cast throw ClassCastException when the
   * getter is called.
   */
  public String getStyleClass() {
	    return (String)getAttributes().get("styleClass");
	  }
  
  public String getTableId() {
	    return (String)getAttributes().get("tableId");
	  }
  
  /**
   * The raw Set is returned as stored, so its element type is whatever the page put there.
   */
  public Set getFeaturesOff() {
	    return (Set)getAttributes().get("featuresOff");
	  }
  
  public String getInlineStyle() {
	    return (String)getAttributes().get("inlineStyle");
	  }
  
  /**
   * Boolean getters can return null as a third state besides true and false, so a caller that
   * unboxes the result to boolean throws NullPointerException when the attribute is unset.
   */
  public Boolean getPrimaryToolbarRendered() {
	    return (Boolean)getAttributes().get("primaryToolbarRendered");
	  }
  
  public Boolean getSecondaryToolbarRendered() {
	    return (Boolean)getAttributes().get("secondaryToolbarRendered");
	  }
  
  public Boolean getActionsMenuRendered() {
	    return (Boolean)getAttributes().get("actionsMenuRendered");
	  }
  
  public Boolean getToggleEditRendered() {
	    return (Boolean)getAttributes().get("toggleEditRendered");
	  }
  
  /**
   * confirmDelete and deleteMsg are stored under separate keys, so a message can be present while
   * confirmDelete is null or false.
   */
  public Boolean getConfirmDelete() {
	    return (Boolean)getAttributes().get("confirmDelete");
	  }
  
  public String getDeleteMsg() {
	    return (String)getAttributes().get("deleteMsg");
	  }  
  
  public String getActionsContentDelivery() {
	    return (String)getAttributes().get("actionsContentDelivery");
	  }
  
  /**
   * Partial-trigger getters return Object without a cast, so a String, an array or any other
   * stored type passes through unchanged.
   */
  public Object getTablePartialTriggers() {
	    return getAttributes().get("tablePartialTriggers");
	  }
  
  /**
   * The create group reads pattern type, partial triggers, popup id, text, partial submit,
   * immediate, disabled and enabled. Only this group has a partial-submit getter.
   */
  public String getCreatePatternType() {
	    return (String)getAttributes().get("createPatternType");
	  }
  
  public Object getCreatePartialTriggers() {
	    return getAttributes().get("createPartialTriggers");
	  }
  
  public String getCreatePopupId() {
	    return (String)getAttributes().get("createPopupId");
	  }
  
  public String getCreateText() {
	    return (String)getAttributes().get("createText");
	  }
  
  public Boolean getCreatePartialSubmit() {
	    return (Boolean)getAttributes().get("createPartialSubmit");
	  }
  
  public Boolean getCreateImmediate() {
	    return (Boolean)getAttributes().get("createImmediate");
	  }
  
  /**
   * createDisabled and createEnabled are independent keys. Neither getter derives its value from
   * the other, so both can be true, both null, and so on.
   */
  public Boolean getCreateDisabled() {
	    return (Boolean)getAttributes().get("createDisabled");
	  }
  
  public Boolean getCreateEnabled() {
	    return (Boolean)getAttributes().get("createEnabled");
	  }
  
  /**
   * The duplicate, edit and view groups repeat the create keys under their own prefix, without
   * partial submit.
   */
  public String getDuplicatePatternType() {
	    return (String)getAttributes().get("duplicatePatternType");
	  }
  
  public Object getDuplicatePartialTriggers() {
	    return getAttributes().get("duplicatePartialTriggers");
	  }
  
  public String getDuplicatePopupId() {
	    return (String)getAttributes().get("duplicatePopupId");
	  }
  
  public String getDuplicateText() {
	    return (String)getAttributes().get("duplicateText");
	  }
  
  public Boolean getDuplicateImmediate() {
	    return (Boolean)getAttributes().get("duplicateImmediate");
	  }
  
  public Boolean getDuplicateDisabled() {
	    return (Boolean)getAttributes().get("duplicateDisabled");
	  }
  
  public Boolean getDuplicateEnabled() {
	    return (Boolean)getAttributes().get("duplicateEnabled");
	  }
  
  public String getEditPatternType() {
	    return (String)getAttributes().get("editPatternType");
	  }

  public Object getEditPartialTriggers() {
	    return getAttributes().get("editPartialTriggers");
	  }
  
  public String getEditPopupId() {
	    return (String)getAttributes().get("editPopupId");
	  }
  
  public String getEditText() {
	    return (String)getAttributes().get("editText");
	  }
  
  public Boolean getEditImmediate() {
	    return (Boolean)getAttributes().get("editImmediate");
	  }
  
  public Boolean getEditDisabled() {
	    return (Boolean)getAttributes().get("editDisabled");
	  }
  
  public Boolean getEditEnabled() {
	    return (Boolean)getAttributes().get("editEnabled");
	  }
  
  public String getViewPatternType() {
	    return (String)getAttributes().get("viewPatternType");
	  }
  
  public Object getViewPartialTriggers() {
	    return getAttributes().get("viewPartialTriggers");
	  }
  
  public String getViewPopupId() {
	    return (String)getAttributes().get("viewPopupId");
	  }
  
  public String getViewText() {
	    return (String)getAttributes().get("viewText");
	  }
  
  public Boolean getViewImmediate() {
	    return (Boolean)getAttributes().get("viewImmediate");
	  }
  
  public Boolean getViewDisabled() {
	    return (Boolean)getAttributes().get("viewDisabled");
	  }
  
  public Boolean getViewEnabled() {
	    return (Boolean)getAttributes().get("viewEnabled");
	  }
  
  /**
   * The delete group has no pattern-type or popup-id getter; its confirmation settings are read
   * through confirmDelete and deleteMsg.
   */
  public Boolean getDeleteImmediate() {
	    return (Boolean)getAttributes().get("deleteImmediate");
	  }

  public Object getDeletePartialTriggers() {
	    return getAttributes().get("deletePartialTriggers");
	  }
  public String getDeleteText() {
	    return (String)getAttributes().get("deleteText");
	  }
  
  public Boolean getDeleteDisabled() {
	    return (Boolean)getAttributes().get("deleteDisabled");
	  }
  
  public Boolean getDeleteEnabled() {
	    return (Boolean)getAttributes().get("deleteEnabled");
	  }
  
  /**
   * As with create, exportDisabled and exportEnabled are read separately and never reconciled
   * here.
   */
  public Boolean getExportDisabled() {
	    return (Boolean)getAttributes().get("exportDisabled");
	  }
  
  public Boolean getExportEnabled() {
	    return (Boolean)getAttributes().get("exportEnabled");
	  }
  
  public String getExportFilename() {
	    return (String)getAttributes().get("exportFilename");
	  }
  
  public String getExportTitle() {
	    return (String)getAttributes().get("exportTitle");
	  }
  
  /**
   * savedViews and columnViews are read as Strings, while their listeners are held as
   * MethodExpressions under separate keys.
   */
  public String getSavedViews() {
	    return (String)getAttributes().get("savedViews");
	  }
  
  public String getSavedViewsTitle() {
	    return (String)getAttributes().get("savedViewsTitle");
	  }
  
  public Boolean getSavedViewsRendered() {
	    return (Boolean)getAttributes().get("savedViewsRendered");
	  }
  
  public String getColumnViews() {
	    return (String)getAttributes().get("columnViews");
	  }
  
  public String getColumnViewsTitle() {
	    return (String)getAttributes().get("columnViewsTitle");
	  }
  
  public Boolean getColumnViewsRendered() {
	    return (Boolean)getAttributes().get("columnViewsRendered");
	  }
  
  public String getDefaultToolbarItemDisplay() {
	    return (String)getAttributes().get("defaultToolbarItemDisplay");
	  }
  
  /**
   * Access-key getters return the stored String as is; no length or character check is made here.
   */
  public String getActionsMenuAccessKey() {
	    return (String)getAttributes().get("actionsMenuAccessKey");
	  }
  
  public String getCreateTextToolBarButtonAccessKey() {
	    return (String)getAttributes().get("createTextToolBarButtonAccessKey");
	  }
  
  public String getDuplicateTextToolBarButtonAccessKey() {
	    return (String)getAttributes().get("duplicateTextToolBarButtonAccessKey");
	  }
  
  public String getEditTextToolBarButtonAccessKey() {
	    return (String)getAttributes().get("editTextToolBarButtonAccessKey");
	  }
  
  public String getViewTextToolBarButtonAccessKey() {
	    return (String)getAttributes().get("viewTextToolBarButtonAccessKey");
	  }
  
  public String getDeleteTextToolBarButtonAccessKey() {
	    return (String)getAttributes().get("deleteTextToolBarButtonAccessKey");
	  }
  
  public String getExportToExcelToolBarButtonAccessKey() {
	    return (String)getAttributes().get("exportToExcelToolBarButtonAccessKey");
	  }
  
  public String getEditAllToolBarButtonAccessKey() {
	    return (String)getAttributes().get("editAllToolBarButtonAccessKey");
	  }
  
  public String getClickToEditToolBarButtonAccessKey() {
	    return (String)getAttributes().get("clickToEditToolBarButtonAccessKey");
	  }
  
  public String getConfirmDeleteYesButtonAccessKey() {
	    return (String)getAttributes().get("confirmDeleteYesButtonAccessKey");
	  }
  
  public String getConfirmDeleteNoButtonAccessKey() {
	    return (String)getAttributes().get("confirmDeleteNoButtonAccessKey");
	  }

  /**
   * Accelerator getters are likewise uncast pass-throughs of the stored String per menu item.
   */
  public String getCreateMenuItemAccelerator() {
	    return (String)getAttributes().get("createMenuItemAccelerator");
	  }
  
  public String getDuplicateMenuItemAccelerator() {
	    return (String)getAttributes().get("duplicateMenuItemAccelerator");
	  }
  
  public String getEditMenuItemAccelerator() {
	    return (String)getAttributes().get("editMenuItemAccelerator");
	  }
  
  public String getViewMenuItemAccelerator() {
	    return (String)getAttributes().get("viewMenuItemAccelerator");
	  }
  
  public String getDeleteMenuItemAccelerator() {
	    return (String)getAttributes().get("deleteMenuItemAccelerator");
	  }
  
  public String getExportToExcelMenuItemAccelerator() {
	    return (String)getAttributes().get("exportToExcelMenuItemAccelerator");
	  }
  
  /**
   * Each action getter/setter pair shares one key, for example "createAction", so
   * setCreateAction(me) followed by getCreateAction() returns that same me. AppsTableHandler
   * registers a method rule for each of these names.
   */
  public MethodExpression getCreateAction() {
	    return (MethodExpression)getAttributes().get("createAction");
	  }

	public void setCreateAction(MethodExpression me) {
	    getAttributes().put("createAction", me);
	  }

	  public MethodExpression getDeleteAction() {
	    return (MethodExpression)getAttributes().get("deleteAction");
	  }

	  public void setDeleteAction(MethodExpression me) {
	    getAttributes().put("deleteAction", me);
	  }

	  public MethodExpression getEditAction() {
	    return (MethodExpression)getAttributes().get("editAction");
	  }

	  public void setEditAction(MethodExpression me) {
	    getAttributes().put("editAction", me);
	  }

	  public MethodExpression getViewAction() {
	    return (MethodExpression)getAttributes().get("viewAction");
	  }

	  public void setViewAction(MethodExpression me) {
	    getAttributes().put("viewAction", me);
	  }

	  public MethodExpression getDuplicateAction() {
	    return (MethodExpression)getAttributes().get("duplicateAction");
	  }

	  public void setDuplicateAction(MethodExpression me) {
	    getAttributes().put("duplicateAction", me);
	  }

	  /**
	   * Listener pairs follow the same pattern as the action pairs. Their expressions take an
	   * ActionEvent, while the action expressions take no arguments.
	   */
	  public MethodExpression getCreateActionListener() {
	    return (MethodExpression)getAttributes().get("createActionListener");
	  }

	  public void setCreateActionListener(MethodExpression me) {
	    getAttributes().put("createActionListener", me);
	  }

	  public MethodExpression getDeleteActionListener() {
	    return (MethodExpression)getAttributes().get("deleteActionListener");
	  }

	  public void setDeleteActionListener(MethodExpression me) {
	    getAttributes().put("deleteActionListener", me);
	  }

	  public MethodExpression getEditActionListener() {
	    return (MethodExpression)getAttributes().get("editActionListener");
	  }

	  public void setEditActionListener(MethodExpression me) {
	    getAttributes().put("editActionListener", me);
	  }

	  public MethodExpression getViewActionListener() {
	    return (MethodExpression)getAttributes().get("viewActionListener");
	  }

	  public void setViewActionListener(MethodExpression me) {
	    getAttributes().put("viewActionListener", me);
	  }

	  public MethodExpression getDuplicateActionListener() {
	    return (MethodExpression)getAttributes().get("duplicateActionListener");
	  }

	  public void setDuplicateActionListener(MethodExpression me) {
	    getAttributes().put("duplicateActionListener", me);
	  }

	  public MethodExpression getSavedViewsActionListener() {
	    return (MethodExpression)getAttributes().get("savedViewsActionListener");
	  }

	  public void setSavedViewsActionListener(MethodExpression me) {
	    getAttributes().put("savedViewsActionListener", me);
	  }

	  public MethodExpression getColumnViewsActionListener() {
	    return (MethodExpression)getAttributes().get("columnViewsActionListener");
	  }

	  public void setColumnViewsActionListener(MethodExpression me) {
	    getAttributes().put("columnViewsActionListener", me);
	  }

	
	  /**
	   * Returns the navigation outcome of the bound create action. If the expression resolves to a
	   * method returning "done", this returns "done". With nothing bound it returns null, which
	   * JSF treats as staying on the current view.
	   */
	  public String handleCreateAction() {
	    // Marks this component for re-rendering in the partial response before the action runs,
	    // whether or not an expression is bound.
	    RequestContext.getCurrentInstance().partialUpdateNotify(this);
	    MethodExpression me = getCreateAction();
	    if (me != null)
	      return (String)me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[0]);
	    else {
	      return null;
	    }
	  }

	  /**
	   * Same steps as handleCreateAction, using the expression stored under "deleteAction".
	   */
	  public String handleDeleteAction() {
	    RequestContext.getCurrentInstance().partialUpdateNotify(this);
	    MethodExpression me = getDeleteAction();
	    if (me != null)
	      return (String)me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[0]);
	    else {
	      return null;
	    }
	  }

	  /**
	   * Same steps as handleCreateAction, using "editAction".
	   */
	  public String handleEditAction() {
	    RequestContext.getCurrentInstance().partialUpdateNotify(this);
	    MethodExpression me = getEditAction();
	    if (me != null)
	      return (String)me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[0]);
	    else {
	      return null;
	    }
	  }

	  /**
	   * Same steps as handleCreateAction, using "viewAction".
	   */
	  public String handleViewAction() {
	    RequestContext.getCurrentInstance().partialUpdateNotify(this);
	    MethodExpression me = getViewAction();
	    if (me != null)
	      return (String)me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[0]);
	    else {
	      return null;
	    }
	  }

	  /**
	   * Same steps as handleCreateAction, using "duplicateAction".
	   */
	  public String handleDuplicateAction() {
	    RequestContext.getCurrentInstance().partialUpdateNotify(this);
	    MethodExpression me = getDuplicateAction();
	    if (me != null)
	      return (String)me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[0]);
	    else {
	      return null;
	    }
	  }

	  /**
	   * Forwards the event as the single argument to the bound create listener and discards any
	   * result. When nothing is bound, only the partial-update notification takes effect.
	   */
	  public void handleCreateActionListener(ActionEvent event) {
	    RequestContext.getCurrentInstance().partialUpdateNotify(this);
	    MethodExpression me = getCreateActionListener();
	    if (me != null)
	      me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event });
	  }

	  /**
	   * Same as handleCreateActionListener, using "deleteActionListener".
	   */
	  public void handleDeleteActionListener(ActionEvent event) {
	    RequestContext.getCurrentInstance().partialUpdateNotify(this);
	    MethodExpression me = getDeleteActionListener();
	    if (me != null)
	      me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event });
	  }

	  /**
	   * Same as handleCreateActionListener, using "editActionListener".
	   */
	  public void handleEditActionListener(ActionEvent event) {
	    RequestContext.getCurrentInstance().partialUpdateNotify(this);
	    MethodExpression me = getEditActionListener();
	    if (me != null)
	      me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event });
	  }

	  /**
	   * Same as handleCreateActionListener, using "viewActionListener".
	   */
	  public void handleViewActionListener(ActionEvent event) {
	    RequestContext.getCurrentInstance().partialUpdateNotify(this);
	    MethodExpression me = getViewActionListener();
	    if (me != null)
	      me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event });
	  }

	  /**
	   * Same as handleCreateActionListener, using "duplicateActionListener".
	   */
	  public void handleDuplicateActionListener(ActionEvent event) {
	    RequestContext.getCurrentInstance().partialUpdateNotify(this);
	    MethodExpression me = getDuplicateActionListener();
	    if (me != null)
	      me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event });
	  }

	  /**
	   * Saved views have only a listener handler and no action handler; otherwise the steps match
	   * the other listeners.
	   */
	  public void handleSavedViewsActionListener(ActionEvent event) {
	    RequestContext.getCurrentInstance().partialUpdateNotify(this);
	    MethodExpression me = getSavedViewsActionListener();
	    if (me != null)
	      me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event });
	  }

	  /**
	   * Column views, like saved views, have a listener handler only.
	   */
	  public void handleColumnViewsActionListener(ActionEvent event) {
	    RequestContext.getCurrentInstance().partialUpdateNotify(this);
	    MethodExpression me = getColumnViewsActionListener();
	    if (me != null)
	      me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event });
	  }
}
