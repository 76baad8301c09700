package oracle.retail.apps.framework.notification.publicmodel.common;

/**
 * How notifications are shown: one list, grouped by one hierarchy level, or summarized by two.
 */
public enum NotificationViews
{
    /**
     * SUMMARIZED_VIEW uses both the group-by and the then-by levels of NotificationFilter.
     */
    LIST_VIEW, GROUPED_VIEW, SUMMARIZED_VIEW
}
