package oracle.retail.apps.framework.notification.publicmodel.common;

/**
 * The states of a notification for its recipient.
 */
public enum NotificationTaskStatus
{
    /**
     * A recipient's notification is one or the other; NotificationTotals keeps the two apart.
     */
    UNREAD, READ
}
