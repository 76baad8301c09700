/*
 * Holds the state of one reassign popup, which ReassignNotificationBean reads from page-flow
 * scope. It wraps the source task, and the getters for type, recipients, description and severity
 * fill their fields on first use, from the task or from a default. After that, setters and list
 * changes replace those values. It also builds and caches the drop-down choices for severity and
 * notification type.
 */
package oracle.retail.apps.framework.uishell.notification.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.adf.share.logging.ADFLogger;
import oracle.binding.OperationBinding;
import oracle.retail.apps.framework.ldap.util.LDAPUserInfo;
import oracle.retail.apps.framework.ldap.util.LDAPUserInfoImpl;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationSeverity;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationTask;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationType;
import oracle.retail.apps.framework.uicomponents.util.ResourceUtils;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;

/*
 * Companion to <code>ReassignNotificationBean</code> for managing
 * notification  State information  for  reassign notification functionality
 *
 */
public class ReassignNotificationStateBean {
    private static final Class THIS_CLASS = ReassignNotificationStateBean.class;

    private static final String CLASS_NAME = THIS_CLASS.getName();

    private static final ADFLogger LOG = ADFLogger.createADFLogger(THIS_CLASS);

    /**
     * The source task. The no-argument constructor leaves it null, and getSelectedRecipients,
     * getDescirption and getSeverity read it whenever their own field is unset.
     */
    private NotificationTask task;
    private String            popupId;
    private oracle.jbo.domain.Number type;
    /**
     * This field is package-private, unlike the others. It is null until getSelectedRecipients
     * first runs or a list is set.
     */
    List<LDAPUserInfo> selectedRecipients;
    private String descirption;
    private Long severity;
    private List<SelectItem> notificationTypeItemList = null;
    private List<SelectItem> notificationSeverityItemList = null;
    
    public ReassignNotificationStateBean(NotificationTask task) {
        super();
        this.task = task; 
    }
    
    public ReassignNotificationStateBean() {
        super();
    }
    
    /**
     * Accessor for Task
     * @return NotificationTask
     */
    public NotificationTask getTask() {
       return task;
    }
    
    /**
     * Mutator for PopupId
     * @param popupId
     */
    public void setPopupId(String popupId) {
        this.popupId = popupId;
    }

    /**
     * Accessor for PopupId
     * @return String
     */
    public String getPopupId() {
        return popupId;
    }
    
    public void setType(oracle.jbo.domain.Number type) {
        this.type = type;
    }

    
    public oracle.jbo.domain.Number getType() {
        // When no type was set, the default notification type for "Reassign Notification" is
        // looked up once and kept.
        if(type == null){
            NotificationType defaultType = NotificationUtil.getDefaultNotificationTypes("Reassign Notification");
            type = defaultType.getId();    
        }
        return type;
    }

    public void setSelectedRecipients(List<LDAPUserInfo> selectedRecipients) {
        this.selectedRecipients = selectedRecipients;
    }

    /**
     * Returns the list of selected recipients. The first time, this
     * method initializes this list with the current recipients of the
     * task.
     * @return List<LDAPUserInfo>
     */
    public List<LDAPUserInfo> getSelectedRecipients() {
        // The list is seeded only while it is null, with each of the task's recipient ids used as
        // both id and display name. An emptied list stays empty, because it is no longer null.
        if(selectedRecipients == null){
            selectedRecipients = new ArrayList<LDAPUserInfo>();
            List<String> taskRecepients = task.getRecipients();
            for(String recipientId:taskRecepients){
                 selectedRecipients.add(new LDAPUserInfoImpl(recipientId,recipientId));
            }
        }
        return selectedRecipients;
    }
    public void setDescirption(String descirption) {
        this.descirption = descirption;
    }

    public String getDescirption() {
        // Only null falls back to the task's description; an empty string set by the user is kept.
        if(descirption == null){
            descirption = task.getNotificationDescription();
        }
        return descirption;
    }
        
    /**Mutator for severity
     * @param Long severity
     */
    public void setSeverity(Long severity) {
        this.severity = severity;
    }

    public Long getSeverity() {
        // Stores the numeric value of the task's severity, the same form the severity drop-down
        // uses for its values.
        if(severity == null){
            severity = task.getSeverity().getValue();
        }
        return severity;
    }
    
    /**
     * Returns the notification severities for rendering
     * @return List<SelectItem>
     */
    public List<SelectItem> getNotificationsSeverityItemList() {
        final String methodName = "getNotificationsSeverityItemList";
        LOG.entering(CLASS_NAME, methodName);
        
        // Built once for each state bean and reused on later renders.
        if (notificationSeverityItemList == null) {
            notificationSeverityItemList = getNotificationsSeverities();
        }
        LOG.exiting(CLASS_NAME, methodName);
        return notificationSeverityItemList;
    }

    /**Returns the list of notification severities*/
    private List<SelectItem> getNotificationsSeverities() {
        List<SelectItem> notificationSeverities =
            new ArrayList<SelectItem>();
        // One item is made for each severity constant, valued by its Long. Only CRITICAL,
        // IMPORTANT and NORMAL get a resource label, and any other constant keeps a null label.
        for (NotificationSeverity severity : NotificationSeverity.values()) {
            SelectItem item = new SelectItem();
            item.setValue(severity.getValue());
            switch (severity) {
            case CRITICAL:
                item.setLabel(ResourceUtils.getString("CRITICAL_SEVERITY"));
                break;
            case IMPORTANT:
                item.setLabel(ResourceUtils.getString("IMPORTANT_SEVERITY"));
                break;
            case NORMAL:
                item.setLabel(ResourceUtils.getString("NORMAL_SEVERITY"));
                break;
            }
            // The description repeats the label.
            item.setDescription(item.getLabel());
            notificationSeverities.add(item);
        }
        return notificationSeverities;
    }
    
    /**
     * Used to render the notification type drop-down with the list of
     * notification types. This retrieves a list from the server bean
     * method.
     * @return List<SelectItem>
     */
    public List<SelectItem> getNotificationsTypesForTheUserItemList() {
        final String methodName = "getNotificationsTypesForTheUserItemList";
        LOG.entering(CLASS_NAME, methodName);
        // Built once for each state bean, so the binding below runs only on the first render.
        if (notificationTypeItemList == null) {
            notificationTypeItemList = getNotificationsTypesForTheUser();
        }
        LOG.exiting(CLASS_NAME, methodName);
        return notificationTypeItemList;
    }

        /**
     * Used to show the list of notification types that this user can raise.
     * @return List<SelectItem>
     */
    private List<SelectItem> getNotificationsTypesForTheUser() {
        List<SelectItem> notificationTypes =
            new ArrayList<SelectItem>();
        // The "Reassign Notification" default type is always the first choice, followed by the
        // types the binding returns.
        NotificationType defaultType = NotificationUtil.getDefaultNotificationTypes("Reassign Notification");
        SelectItem generalItem = new SelectItem();
        generalItem.setLabel(defaultType.getDesc());
        generalItem.setValue(defaultType.getId());
        notificationTypes.add(generalItem);

        OperationBinding op =
            RetailUiShellManager.getInstance().getUiShellBindingContainer().getOperationBinding("getValidNotificationTypesForUser");
        // Types are looked up for the application named in the view controller properties.
        op.getParamsMap().put("appCode",
                              RetailUiShellManager.getInstance().getViewControllerProperties().getApplicationName());
        Map<oracle.jbo.domain.Number, String> result =
            (Map<oracle.jbo.domain.Number, String>)op.execute();
        for (Map.Entry<oracle.jbo.domain.Number, String> entry :
             result.entrySet()) {
            SelectItem item = new SelectItem();
            item.setLabel(entry.getValue());
            item.setValue(entry.getKey());
            notificationTypes.add(item);
        }
        return notificationTypes;

    }
    
}
