/*
 * Backs the popup that creates a new notification task from an existing one, with a recipient list
 * the user edits. The handlers share one ReassignNotificationStateBean, which they fetch from
 * page-flow scope under "notificationStateBean"; this bean itself keeps only two UI component
 * bindings and a flag. Users come in through the LDAP autosuggest and the choose-recipient
 * handler, and group entries come from the selected notification type. reassignNotification
 * validates recipients and description, then builds the new task from the state bean and the
 * source task. It runs the "createNotification" binding and hides the popup only if no errors come
 * back. Cancel hides the popup and resets the fields to the source task's values.
 */
package oracle.retail.apps.framework.uishell.notification.bean;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelGridLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.model.AutoSuggestUIHints;
import oracle.binding.OperationBinding;
import oracle.retail.apps.framework.ldap.util.LDAPUserInfo;
import oracle.retail.apps.framework.ldap.util.LDAPUserInfoImpl;
import oracle.retail.apps.framework.ldap.util.RetailLDAPUtil;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationContext;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationSeverity;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationTask;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationTaskStatus;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.MessagesUtil;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;

/**
 * Notification backing bean for "Re-assign Notification" popup.
 */
public class ReassignNotificationBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final Class THIS_CLASS = ReassignNotificationBean.class;

    private static final String CLASS_NAME = THIS_CLASS.getName();

    private static final ADFLogger LOG = ADFLogger.createADFLogger(THIS_CLASS);


    /**
     * Both component bindings are transient, so they are left out when the bean is serialized and
     * stay null until their setters run again.
     */
    private transient RichPanelGridLayout createNotificationPanelGrid;
    private transient RichInputText recipientSearch;
    /**
     * Starts true. handleChooseRecipientsValueChange sets it to false on every call, and only
     * setEnableClearSearchFlag can set it back.
     */
    private boolean enableClearSearchFlag = true;

    /**
     * Handles the value change for notification type. Resets the previously
     * selected group and populates the group associated with this notification
     * type
     * @param valueChangeEvent
     */
    public void handleNotificationTypeValueChange(ValueChangeEvent valueChangeEvent) {

        final String methodName = "handleNotificationTypeValueChange";
        LOG.entering(CLASS_NAME, methodName);

        // If the new value is null, notifyType stays null and is still passed to the binding as
        // pTypeID.
        oracle.jbo.domain.Number notifyType =  null;
        if (valueChangeEvent.getNewValue() != null) {
            notifyType = (oracle.jbo.domain.Number) valueChangeEvent.getNewValue();
        }

        // clear existing group from the selected recipient list
        clearExisitngSelectedGroups();

        // The binding returns a map of id to name for the chosen type, and each entry is appended
        // to the shared recipient list. Groups were removed just before this, so groups from a
        // previously chosen type do not pile up, while individually chosen users stay.
        OperationBinding op = RetailUiShellManager.getInstance().getUiShellBindingContainer().getOperationBinding("getNotificationGroupsForType");
        op.getParamsMap().put("pTypeID",notifyType);
        Map<oracle.jbo.domain.Number,String> result = (Map<oracle.jbo.domain.Number, String>)op.execute();
        for (Map.Entry<oracle.jbo.domain.Number,String> entry: result.entrySet()) {
            getSelectedRecipients().add(new LDAPUserInfoImpl(entry.getKey(),entry.getValue()));
        }
        // Repaints the grid so the changed recipient list shows without a full page refresh.
        ADFFacesUtil.getADFFacesContext().
                       addPartialTarget(getCreateNotificationPanelGrid());
        LOG.exiting(CLASS_NAME, methodName);
    }

    /**
     * AutoSuggest component event handler. Returns the LDAP users matching
     * the submitted text.
     * @param facesContext
     * @param autoSuggestUIHints
     * @return List<SelectItem>
     */
    public List<SelectItem> onSuggest(FacesContext facesContext,
                                      AutoSuggestUIHints autoSuggestUIHints) {
        final String methodName = "onSuggest";
        LOG.entering(CLASS_NAME, methodName);

        ArrayList<SelectItem> suggestItems = new ArrayList<SelectItem>();
        String searchUser = autoSuggestUIHints.getSubmittedValue();
        // A search needs at least three characters. For example, "ab" gets no LDAP lookup and
        // returns only the hint item built below.
        if (searchUser != null && searchUser.length() > 2) {
            List<LDAPUserInfo> userHits =
                RetailLDAPUtil.searchUsers(autoSuggestUIHints.getSubmittedValue());
            for (LDAPUserInfo user : userHits) {
                SelectItem item = new SelectItem();
                if (!suggestItems.contains(user.getUserId())) {
                    // The label falls back to the user id when no display name exists. The value
                    // is always the user id, which handleChooseRecipientsValueChange then looks
                    // up.
                    if (user.getUserDisplayName() != null) {
                        item.setLabel(user.getUserDisplayName());
                    } else {
                        item.setLabel(user.getUserId());
                    }
                    item.setValue(user.getUserId());
                    suggestItems.add(item);
                }
            }
        } else {
            // Uses the JSF constructor (value, label, description, disabled), so the message shows
            // as an item that cannot be selected.
            SelectItem emptyItem = new SelectItem("", MessagesUtil.getText("INVALID_RECIPIENT_SEARCH_TEXT"), "", true);
            suggestItems.add(emptyItem);
        }
        LOG.exiting(CLASS_NAME, methodName);
        return suggestItems;
    }

    /**
     * Returns the list of assigned recipients for the task.
     * @return List<LDAPUserInfo>
     */
    public List<LDAPUserInfo> getSelectedRecipients() {
        final String methodName = "getSelectedRecipients";
        LOG.entering(CLASS_NAME, methodName);
        // Fetches the state bean from page-flow scope on every call instead of caching it, and
        // returns its live list. Callers in this class add to and remove from that list directly,
        // so their changes are the popup's state.
        ReassignNotificationStateBean reAssignStateBean =
            (ReassignNotificationStateBean)ADFFacesUtil.getPageFlowScope().get("notificationStateBean");
        LOG.exiting(CLASS_NAME, methodName);
        return reAssignStateBean.getSelectedRecipients();
    }


    /**
     * Handles the save operation, populates a new task and invokes the
     * createNotification method binding.
     * @param actionEvent
     */
    public void reassignNotification(ActionEvent actionEvent) {
        final String methodName = "reassignNotification";
        LOG.entering(CLASS_NAME, methodName);
        if (LOG.isFine()) {
            LOG.fine("On reassign notification()::calling processCreateNotification()");
        }
        ReassignNotificationStateBean reAssignStateBean =
            (ReassignNotificationStateBean)ADFFacesUtil.getPageFlowScope().get("notificationStateBean");

        // The new task is filled step by step. Each validation adds a faces error and returns
        // early, which leaves the popup open with the user's edits.
        NotificationTask task = new NotificationTask();
        // Besides checking, this copies the id of each non-group recipient into the task, so it
        // must run before the create call.
        if (!validateNotificationRecipients(task)) {
            return;
        }
        // This also copies the description into the task when it passes.
        if (!validateNotificaitonDescription(reAssignStateBean, task)) {
            return;
        }
        setStateBeanInfoToTask(reAssignStateBean, task);
        setHistoryColumnInfoToTask(task);
            // A reassigned task always starts as UNREAD, whatever the source task's status was.
            task.setStatus(NotificationTaskStatus.UNREAD);

        // Context, source, launchable flag and hierarchy levels are read from the source task held
        // by the state bean, not from user input.
        setCurrentNotificationContextToTask(reAssignStateBean.getTask(), task);
        setNotificationHierarchyValues(reAssignStateBean.getTask(),task);

        if (LOG.isFine()) {
            LOG.fine("calling CreateNotification API");
        }
            OperationBinding op = RetailUiShellManager.getInstance().getUiShellBindingContainer().getOperationBinding("createNotification");
            op.getParamsMap().put("pTask", task);
            op.execute();
        // Any error on the binding shows CREATE_NOTIFICATION_FAILED and keeps the popup open. Only
        // an error-free call hides it.
        if (op.getErrors() != null && op.getErrors().size() > 0) {
            ADFFacesUtil.addFacesErrorMessage(MessagesUtil.getText("CREATE_NOTIFICATION_FAILED"));
        } else {
            if (LOG.isFine()) {
                LOG.fine("Reassigned notification::calling hidePopup()");
            }
            hideReassignNotifyPopup();
        }

        LOG.exiting(CLASS_NAME, methodName);
    }

    /**
     * Handles the delete of the selected recipients from the list of assigned
     * recipients
     * @param actionEvent
     */
    public void onDeleteSelectedRecipient(ActionEvent actionEvent) {
        final String methodName = "onDeleteSelectedRecipient";
        LOG.entering(CLASS_NAME, methodName);

        // The row's recipient object is read from the "recipient" attribute of the component that
        // fired the event.
        LDAPUserInfoImpl recipientItem =
            (LDAPUserInfoImpl)ADFFacesUtil.getComponentAttribute("recipient",
                                                                 actionEvent.getComponent());
        // List.remove matches by the element's equals and changes nothing if no element matches.
        getSelectedRecipients().remove(recipientItem);

        LOG.exiting(CLASS_NAME, methodName);
    }


    /**
     * Handles the choose Recipient Value change. Looks up the LDAP user for the
     * new value and adds it to the selected recipients if not already present,
     * then clears the search field.
     * @param valueChangeEvent
     */
    public void handleChooseRecipientsValueChange(ValueChangeEvent valueChangeEvent) {

        final String methodName = "handleChooseRecipientsValueChange";
        LOG.entering(CLASS_NAME, methodName);

        // Set before any check, so even an ignored value turns the flag off.
        enableClearSearchFlag = false;
        String chooseRecipient = null;
        if (valueChangeEvent.getNewValue() != null) {
            chooseRecipient = (String)valueChangeEvent.getNewValue();
        }

        // Values shorter than two characters are ignored: "a" returns here, while "ab" goes on to
        // the LDAP lookup. This threshold is lower than onSuggest's three, and the early return
        // skips LOG.exiting.
        if (chooseRecipient!=null && chooseRecipient.length() < 2) {
            return;
        }

        LDAPUserInfo userHint = RetailLDAPUtil.searchUser(chooseRecipient);

        if (userHint!=null) {
            // The duplicate check compares user ids without regard to case, so "JSMITH" is not
            // added when "jsmith" is already listed.
            if (!checkIfSearchRecipientExistsInSelectedRecipients(userHint.getUserId())) {
                getSelectedRecipients().add(new LDAPUserInfoImpl(userHint.getUserId(),
                                                                 userHint.getUserDisplayName()));
            }
            // The grid repaint and the search reset happen only when LDAP finds the user. If it
            // finds none, the typed text stays in the field.
            ADFFacesUtil.getADFFacesContext().
                           addPartialTarget(getCreateNotificationPanelGrid());
            resetRecipientSearch();
        }

        LOG.exiting(CLASS_NAME, methodName);
    }

    /**
     * Mutator for createNotificationPanelGrid
     *
     * @param createNotificationPanelGrid
     */
    public void setCreateNotificationPanelGrid(RichPanelGridLayout createNotificationPanelGrid) {
        this.createNotificationPanelGrid = createNotificationPanelGrid;
    }

    /**
     * Accessor for createNotificationPanelGrid
     *
     * @return RichPanelGridLayout
     */
    public RichPanelGridLayout getCreateNotificationPanelGrid() {
        return createNotificationPanelGrid;
    }


    /**
     * Mutator for RecipientSearch
     *
     * @param recipientSearch
     */
    public void setRecipientSearch(RichInputText recipientSearch) {
        this.recipientSearch = recipientSearch;
    }

    /**
     * Accessor for RecipientSearch
     *
     * @return RichInputText
     */
    public RichInputText getRecipientSearch() {
        return recipientSearch;
    }

    /**
     * Resets the search recipient location.
     */
    private void resetRecipientSearch() {
        // Clearing the submitted value and then calling resetValue drops both the raw typed text
        // and the local value, so the next render shows an empty field. The partial target
        // repaints it.
        getRecipientSearch().setSubmittedValue(null);
        getRecipientSearch().resetValue();
        AdfFacesContext.getCurrentInstance().addPartialTarget(recipientSearch);
    }

    /**
     * Clears all existing selected groups
     */
    private void clearExisitngSelectedGroups(){
        // Removal goes through the iterator because removing inside a for-each over the ArrayList
        // built by the state bean would throw ConcurrentModificationException. Only entries whose
        // isGroup is true are removed.
        Iterator<LDAPUserInfo> iter =getSelectedRecipients().iterator();
        while (iter.hasNext()) {
            LDAPUserInfo user = iter.next();
            if (user.isGroup()) {
                iter.remove();
            }
        }
    }

    /**
     * Resets the Re-assign notification popup fields
     * @param actionEvent
     */
    public void cancelReassignNotification(ActionEvent actionEvent) {
        final String methodName = "cancelReassignNotification";
        LOG.entering(CLASS_NAME, methodName);
        // The popup is hidden first, and then the search field, severity, description and
        // recipient list are reset for the next opening.
        hideReassignNotifyPopup();
        resetReassignNotificationPopup();
        LOG.exiting(CLASS_NAME, methodName);
    }

    /**
     *hides the reassign notification popup
     */
    private void hideReassignNotifyPopup() {
        ReassignNotificationStateBean reAssignStateBean =(ReassignNotificationStateBean)ADFFacesUtil.getPageFlowScope().get("notificationStateBean");
        // The popup id comes from the state bean, so setPopupId must have been called there before
        // hide works.
        String popuId = reAssignStateBean.getPopupId();
        ADFFacesUtil.hidePopup(popuId);
    }
     /**
     * Checks if the search recipient is already added to the selectedrecipients
     * list
     * Performs a case insensitive match
     * @param String searchRecipient
     * @return boolean
     */
    private boolean checkIfSearchRecipientExistsInSelectedRecipients(String searchRecipient) {
        // Scans the whole list without stopping early and returns true if any user id matches.
        // searchRecipient must be non-null, because it is the receiver of equalsIgnoreCase.
        boolean flag = false;
        for (LDAPUserInfo recipient : getSelectedRecipients()) {
            if (searchRecipient.equalsIgnoreCase(recipient.getUserId())) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * resets the Re-assign notification popup fields
     */
    private void resetReassignNotificationPopup() {

        //clear serach string
        resetRecipientSearch();

        //reset description and severity
         ReassignNotificationStateBean reAssignStateBean =
            (ReassignNotificationStateBean)ADFFacesUtil.getPageFlowScope().get("notificationStateBean");
        // Severity and description go back to the source task's values, replacing any edits.
        reAssignStateBean.setSeverity(reAssignStateBean.getTask().getSeverity().getValue());
        // The recipient list is emptied rather than set to null, so the state bean's getter will
        // not seed it again from the task's recipients. A reopened popup that uses the same state
        // bean starts with no recipients.
        reAssignStateBean.setDescirption(reAssignStateBean.getTask().getNotificationDescription());

        //clear selected recipient list
        reAssignStateBean.getSelectedRecipients().clear();

    }


    /**
     * Clears the recipienSearch and the autosuggest items
     * @param actionEvent
     */
    public void clearRecipientSearch(ActionEvent actionEvent) {
        final String methodName = "clearRecipientSearch";
        LOG.entering(CLASS_NAME, methodName);
        resetRecipientSearch();
        LOG.exiting(CLASS_NAME, methodName);
    }

    /**
     * Sets the current context and source information about the reassigned task
     * @param sourceTask
     * @param targetTask
     */
    private void setCurrentNotificationContextToTask(NotificationTask sourceTask,
                                                     NotificationTask targetTask) {
        if (LOG.isFine()) {
            LOG.fine("Setting context info to notification Context object::calling setNotificationContext()");
        }
        // The only parameter is the source task's notification id, passed as pNotificationId to
        // the "populateNotificationContext" binding.
        Map hm = new HashMap();
        hm.put("pNotificationId",sourceTask.getNotificationId());
        NotificationContext result =(NotificationContext)NotificationUtil.executeOperationBinding("populateNotificationContext",hm);
        // When no context comes back, only a fine-level log is written and creation goes on. The
        // new task then gets no context, no source, and no launchable flag from the source task.
        if (result!=null){
            targetTask.setRAFNotificationContext(result.getNotificationContext());
            targetTask.setNotificationSource(result.getSource());
            targetTask.setLaunchable(sourceTask.isLaunchable());
        }else{
          if (LOG.isFine()) {
            LOG.fine("Notification Context not found for the:"+sourceTask.getNotificationId());
          }
        }
    }
    /**
     * Copies the notification hierarchy values from the source task to the
     * new task
     * @param sourceTask
     * @param targetTask
     */
    private void setNotificationHierarchyValues(NotificationTask sourceTask,
                                                     NotificationTask targetTask) {
        if (LOG.isFine()) {
            LOG.fine("Setting  notification hierarchy values object::calling setNotificationContext()");
        }
        // The hierarchy levels come straight from the source task, whatever the user changed in
        // the popup.
        targetTask.setNotificationHierarchyLevels(sourceTask.getNotificationHierarchyLevels());
    }

    /**
     * Mutator for the flag controlling the clear search button.
     */
    public void setEnableClearSearchFlag(boolean enableClearSearchFlag) {
        this.enableClearSearchFlag = enableClearSearchFlag;
    }

    public boolean isEnableClearSearchFlag() {
        return enableClearSearchFlag;
    }

    /**
     *   validate notification description and set to task bean
     * @param ReassignNotificationStateBean reAssignStateBean
     * @param NotificationTask task
     * @return boolean
     */
    private boolean validateNotificaitonDescription(ReassignNotificationStateBean reAssignStateBean,
                                                    NotificationTask task) {
        // The description comes from the state bean's getter, which falls back to the source
        // task's description, so the original text is used unless the user cleared it. Only null
        // or "" fails here; a string of spaces passes because isEmpty checks length only.
        boolean flag = false;
        if ((reAssignStateBean.getDescirption()!=null)&&
            !reAssignStateBean.getDescirption().isEmpty()) {
            task.setNotificationDescription(reAssignStateBean.getDescirption());
            flag = true;
        } else {
            if (LOG.isWarning()) {
                LOG.warning("Notification should have message");
            }
            ADFFacesUtil.addFacesErrorMessage(MessagesUtil.getText("NO_NOTIFICATION_MESSAGE"));
        }
        return flag;
    }

    /**
     *   validates the notification recipients like group or user and re-assigns to the task
     * @param task
     * @return
     */
    private boolean validateNotificationRecipients(NotificationTask task) {
        boolean notifRecipient = false;
        if (LOG.isFine()) {
            LOG.fine("Setting selected recipients to notification tasks");
        }
        List<LDAPUserInfo> recipients = getSelectedRecipients();
        boolean groupAssigned = false;
        // Only users' ids are put on the task. Groups only set groupAssigned and are not added to
        // task.getRecipients(). For example, one group and no users passes, yet the task gets an
        // empty recipient list.
        for (LDAPUserInfo recipient : recipients) {
             if (!recipient.isGroup()) {
                 task.getRecipients().add(recipient.getUserId());
            }else{
                groupAssigned = true;
            }
        }
        // This fails only when the list holds no groups and no users, for example after every
        // recipient has been deleted.
        if (!groupAssigned && task.getRecipients().size() == 0) {
            if (LOG.isWarning()) {
                LOG.warning("Notification should have atleast one recipient or one group assigned");
            }
            ADFFacesUtil.addFacesErrorMessage(MessagesUtil.getText("NO_RECIPIENT_ASSOCIATED"));
        }else{
            notifRecipient = true;
        }
        return notifRecipient;
    }

    /**
     * sets the severity , applicationcode and notification type to task bean
     * @param reAssignStateBean
     * @param task
     */
    private void setStateBeanInfoToTask(ReassignNotificationStateBean reAssignStateBean,
                                        NotificationTask task) {
        task.setApplicationCode(reAssignStateBean.getTask().getApplicationCode());
        // Severity is turned back from its Long value into the enum. The state bean's getter
        // supplies the source task's severity if the user chose none.
        task.setSeverity(NotificationSeverity.getSeverity(reAssignStateBean.getSeverity()));
        // The type is the one chosen in the popup, or the "Reassign Notification" default from the
        // state bean's getter. It goes from Number to text to long: a Number 5 becomes "5" and
        // then 5L.
        task.setNotificationType(Long.parseLong(String.valueOf(reAssignStateBean.getType())));

    }

    /**
     * set created -by ,last updated-by, create_date and last update date to task bean
     * @param task
     */
    private void setHistoryColumnInfoToTask(NotificationTask task) {
        // The creator and last updater are both the user logged in through the ADF security
        // context.
        String user =
            ADFContext.getCurrent().getSecurityContext().getUserName();
        task.setCreatedBy(user);
        task.setLastUpdatedBy(user);
        // One timestamp is used for both dates, so a new task's create and last-update dates are
        // equal.
        Timestamp now = new Timestamp(System.currentTimeMillis());
        task.setCreateDate(now);
        task.setLastUpdateDate(now);

    }
}
