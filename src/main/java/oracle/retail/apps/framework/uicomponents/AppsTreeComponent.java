/*
 * Backs a declarative tree component whose settings all live in the standard JSF attribute map:
 * each getter reads one named key and casts it, and each setter stores a MethodExpression under
 * the same key its getter reads. The handle* methods each first mark this component for a Trinidad
 * partial-page refresh and then, if the page bound an expression for that action, forward to it.
 * Listener variants pass the ActionEvent through. Action variants take no arguments and return the
 * expression's String result as the navigation outcome. AppsTreeHandler in the same package
 * creates instances and binds the ten method-valued attributes.
 */
package oracle.retail.apps.framework.uicomponents;

import java.util.Set;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.apache.myfaces.trinidad.context.RequestContext;

public class AppsTreeComponent extends AppsTreeCustomComp {
    @Override
    public String getStyleClass() {
        // A key that was never set yields null, and a value of another type throws
        // ClassCastException at the cast. The same holds for every getter below, so each String
        // getter may return null.
        return (String)getAttributes().get("styleClass");
    }

    @Override
    public String getCreatePatternType() {
        return (String)getAttributes().get("createPatternType");
    }

    @Override
    public String getEditPatternType() {
        return (String)getAttributes().get("editPatternType");
    }

    @Override
    public String getViewPatternType() {
        return (String)getAttributes().get("viewPatternType");
    }

    @Override
    public String getDuplicatePatternType() {
        return (String)getAttributes().get("duplicatePatternType");
    }

    public String getTreeId() {
        return (String)getAttributes().get("treeId");
    }

    @Override
    public String getCreatePopupId() {
        return (String)getAttributes().get("createPopupId");
    }

    @Override
    public String getEditPopupId() {
        return (String)getAttributes().get("editPopupId");
    }

    @Override
    public String getViewPopupId() {
        return (String)getAttributes().get("viewPopupId");
    }

    @Override
    public String getDuplicatePopupId() {
        return (String)getAttributes().get("duplicatePopupId");
    }

    @Override
    public String getCreateText() {
        return (String)getAttributes().get("createText");
    }

    @Override
    public String getDeleteText() {
        return (String)getAttributes().get("deleteText");
    }

    @Override
    public String getEditText() {
        return (String)getAttributes().get("editText");
    }

    @Override
    public String getViewText() {
        return (String)getAttributes().get("viewText");
    }

    @Override
    public String getDuplicateText() {
        return (String)getAttributes().get("duplicateText");
    }

    @Override
    public Set getFeaturesOff() {
        // Returned as a raw Set with no element type, so callers must cast the members themselves.
        // A missing attribute gives null rather than an empty set, so check for null before
        // calling contains.
        return (Set)getAttributes().get("featuresOff");
    }

    @Override
    public Boolean getExportEnabled() {
        // Boolean getters return the boxed value, or null when unset. Unboxing null into a boolean
        // throws NullPointerException, so compare with Boolean.TRUE instead.
        return (Boolean)getAttributes().get("exportEnabled");
    }

    /**
     * Read from its own exportDisabled key, independent of exportEnabled; each getter reports only
     * its own attribute.
     */
    public Boolean getExportDisabled() {
        return (Boolean)getAttributes().get("exportDisabled");
    }

    public String getExportFilename() {
        return (String)getAttributes().get("exportFilename");
    }

    public String getExportTitle() {
        return (String)getAttributes().get("exportTitle");
    }

    @Override
    public String getInlineStyle() {
        return (String)getAttributes().get("inlineStyle");
    }

    @Override
    public Boolean getCreateImmediate() {
        // The immediate, disabled and enabled groups each have one Boolean per action (create,
        // delete, duplicate, edit and view), and each is read from a separate key.
        return (Boolean)getAttributes().get("createImmediate");
    }

    @Override
    public Boolean getDeleteImmediate() {
        return (Boolean)getAttributes().get("deleteImmediate");
    }

    @Override
    public Boolean getDuplicateImmediate() {
        return (Boolean)getAttributes().get("duplicateImmediate");
    }

    @Override
    public Boolean getEditImmediate() {
        return (Boolean)getAttributes().get("editImmediate");
    }

    @Override
    public Boolean getViewImmediate() {
        return (Boolean)getAttributes().get("viewImmediate");
    }

    @Override
    public Boolean getCreateDisabled() {
        return (Boolean)getAttributes().get("createDisabled");
    }

    @Override
    public Boolean getDeleteDisabled() {
        return (Boolean)getAttributes().get("deleteDisabled");
    }

    @Override
    public Boolean getDuplicateDisabled() {
        return (Boolean)getAttributes().get("duplicateDisabled");
    }

    @Override
    public Boolean getEditDisabled() {
        return (Boolean)getAttributes().get("editDisabled");
    }

    @Override
    public Boolean getViewDisabled() {
        return (Boolean)getAttributes().get("viewDisabled");
    }

    @Override
    public Boolean getPrimaryToolbarRendered() {
        // The four rendered flags cover the toolbars, the actions menu and the edit toggle. Like
        // the other Boolean getters, they return null, not false, when the page does not set them.
        return (Boolean)getAttributes().get("primaryToolbarRendered");
    }

    @Override
    public Boolean getSecondaryToolbarRendered() {
        return (Boolean)getAttributes().get("secondaryToolbarRendered");
    }

    @Override
    public Boolean getActionsMenuRendered() {
        return (Boolean)getAttributes().get("actionsMenuRendered");
    }

    @Override
    public Boolean getToggleEditRendered() {
        return (Boolean)getAttributes().get("toggleEditRendered");
    }

    @Override
    public Boolean getCreateEnabled() {
        return (Boolean)getAttributes().get("createEnabled");
    }

    @Override
    public Boolean getEditEnabled() {
        return (Boolean)getAttributes().get("editEnabled");
    }

    @Override
    public Boolean getViewEnabled() {
        return (Boolean)getAttributes().get("viewEnabled");
    }

    @Override
    public Boolean getDuplicateEnabled() {
        return (Boolean)getAttributes().get("duplicateEnabled");
    }

    @Override
    public Boolean getDeleteEnabled() {
        return (Boolean)getAttributes().get("deleteEnabled");
    }

    @Override
    public Boolean getConfirmDelete() {
        return (Boolean)getAttributes().get("confirmDelete");
    }

    /**
     * Not an override, unlike getConfirmDelete, so only callers that hold this class see the
     * message text.
     */
    public String getDeleteMsg() {
        return (String)getAttributes().get("deleteMsg");
    }

    @Override
    public Object getCreatePartialTriggers() {
        // Partial-trigger values are returned uncast as Object, so the value is whatever the page
        // supplied. Callers must check its type before using it.
        return getAttributes().get("createPartialTriggers");
    }

    @Override
    public Object getDeletePartialTriggers() {
        return getAttributes().get("deletePartialTriggers");
    }

    @Override
    public Object getEditPartialTriggers() {
        return getAttributes().get("editPartialTriggers");
    }

    @Override
    public Object getViewPartialTriggers() {
        return getAttributes().get("viewPartialTriggers");
    }

    @Override
    public Object getDuplicatePartialTriggers() {
        return getAttributes().get("duplicatePartialTriggers");
    }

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

    public String getConfirmDeleteYesButtonAccessKey() {
        return (String)getAttributes().get("confirmDeleteYesButtonAccessKey");
    }

    public String getConfirmDeleteNoButtonAccessKey() {
        return (String)getAttributes().get("confirmDeleteNoButtonAccessKey");
    }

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

    @Override
    public MethodExpression getCreateActionListener() {
        // Five listener getters follow, each paired with a setter that stores under the same key.
        // The key string must match the MethodRule name registered in AppsTreeHandler for the
        // bound expression to be found here.
        return (MethodExpression)getAttributes().get("createActionListener");
    }

    /**
     * Overwrites any earlier expression stored under this key. handleCreateActionListener reads
     * the key back at the moment of each event.
     */
    public void setCreateActionListener(MethodExpression me) {
        getAttributes().put("createActionListener", me);
    }

    @Override
    public MethodExpression getDeleteActionListener() {
        return (MethodExpression)getAttributes().get("deleteActionListener");
    }

    public void setDeleteActionListener(MethodExpression me) {
        getAttributes().put("deleteActionListener", me);
    }

    @Override
    public MethodExpression getEditActionListener() {
        return (MethodExpression)getAttributes().get("editActionListener");
    }

    public void setEditActionListener(MethodExpression me) {
        getAttributes().put("editActionListener", me);
    }

    @Override
    public MethodExpression getViewActionListener() {
        return (MethodExpression)getAttributes().get("viewActionListener");
    }

    public void setViewActionListener(MethodExpression me) {
        getAttributes().put("viewActionListener", me);
    }

    @Override
    public MethodExpression getDuplicateActionListener() {
        return (MethodExpression)getAttributes().get("duplicateActionListener");
    }

    public void setDuplicateActionListener(MethodExpression me) {
        getAttributes().put("duplicateActionListener", me);
    }

    @Override
    public MethodExpression getCreateAction() {
        // Action expressions are bound with a String return type and no parameters. That is why
        // the handle*Action methods pass an empty argument array to invoke and cast the result to
        // String.
        return (MethodExpression)getAttributes().get("createAction");
    }

    public void setCreateAction(MethodExpression me) {
        getAttributes().put("createAction", me);
    }

    @Override
    public MethodExpression getDeleteAction() {
        return (MethodExpression)getAttributes().get("deleteAction");
    }

    public void setDeleteAction(MethodExpression me) {
        getAttributes().put("deleteAction", me);
    }

    @Override
    public MethodExpression getEditAction() {
        return (MethodExpression)getAttributes().get("editAction");
    }

    public void setEditAction(MethodExpression me) {
        getAttributes().put("editAction", me);
    }

    @Override
    public MethodExpression getViewAction() {
        return (MethodExpression)getAttributes().get("viewAction");
    }

    public void setViewAction(MethodExpression me) {
        getAttributes().put("viewAction", me);
    }

    @Override
    public MethodExpression getDuplicateAction() {
        return (MethodExpression)getAttributes().get("duplicateAction");
    }

    public void setDuplicateAction(MethodExpression me) {
        getAttributes().put("duplicateAction", me);
    }

    @Override
    public void handleCreateActionListener(ActionEvent event) {
        // The refresh notice is queued before the listener runs. As a result, the component is
        // re-rendered in the partial response even when no listener is bound or the listener
        // changes nothing.
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getCreateActionListener();
        // An unbound listener is not an error; the event is simply not forwarded.
        if (me != null) {
            // Evaluated in the current request's EL context with the ActionEvent as its single
            // argument. This matches the one-parameter signature AppsTreeHandler declares for this
            // attribute.
            me.invoke(FacesContext.getCurrentInstance().getELContext(),
                      new Object[] { event });
        }
    }

    @Override
    public void handleDeleteActionListener(ActionEvent event) {
        // Same order as create: the refresh notice first, then the delete listener if one is
        // bound.
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getDeleteActionListener();
        if (me != null) {
            me.invoke(FacesContext.getCurrentInstance().getELContext(),
                      new Object[] { event });
        }
    }

    @Override
    public void handleEditActionListener(ActionEvent event) {
        // Same order as create: the refresh notice first, then the edit listener if one is bound.
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getEditActionListener();
        if (me != null) {
            me.invoke(FacesContext.getCurrentInstance().getELContext(),
                      new Object[] { event });
        }
    }

    @Override
    public void handleViewActionListener(ActionEvent event) {
        // Same order as create: the refresh notice first, then the view listener if one is bound.
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getViewActionListener();
        if (me != null) {
            me.invoke(FacesContext.getCurrentInstance().getELContext(),
                      new Object[] { event });
        }
    }

    @Override
    public void handleDuplicateActionListener(ActionEvent event) {
        // Same order as create: the refresh notice first, then the duplicate listener if one is
        // bound.
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getDuplicateActionListener();
        if (me != null) {
            me.invoke(FacesContext.getCurrentInstance().getELContext(),
                      new Object[] { event });
        }
    }

    @Override
    public String handleCreateAction() {
        // Action handlers keep the notify-then-invoke order of the listeners, but return the
        // expression's result as a JSF navigation outcome.
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getCreateAction();
        if (me != null) {
            // The cast matches the String return type the handler declares for this attribute. A
            // null result, like an unbound expression, gives a null outcome, so JSF stays on the
            // current view.
            return (String)me.invoke(FacesContext.getCurrentInstance().getELContext(),
                                     new Object[] {  });
        } else
            return null;
    }

    @Override
    public String handleDeleteAction() {
        // Same order as create: the refresh notice, then the delete action's outcome, or null when
        // unbound.
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getDeleteAction();
        if (me != null) {
            return (String)me.invoke(FacesContext.getCurrentInstance().getELContext(),
                                     new Object[] {  });
        } else
            return null;
    }

    @Override
    public String handleEditAction() {
        // Same order as create: the refresh notice, then the edit action's outcome, or null when
        // unbound.
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getEditAction();
        if (me != null) {
            return (String)me.invoke(FacesContext.getCurrentInstance().getELContext(),
                                     new Object[] {  });
        } else
            return null;
    }

    @Override
    public String handleViewAction() {
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        // Same order as create: the refresh notice, then the view action's outcome, or null when
        // unbound.
        MethodExpression me = getViewAction();
        if (me != null) {
            return (String)me.invoke(FacesContext.getCurrentInstance().getELContext(),
                                     new Object[] {  });
        } else
            return null;
    }

    @Override
    public String handleDuplicateAction() {
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getDuplicateAction();
        // Written without an else but behaves like the other action handlers: when nothing is
        // bound, control falls through to return null.
        if (me != null)
            return (String)me.invoke(FacesContext.getCurrentInstance().getELContext(),
                                     new Object[] {  });

        // A null outcome means no navigation, so the page stays where it is after the partial
        // refresh.
        return null;
    }
}
