package oracle.retail.apps.framework.notification.publicmodel.common;

/**
 * The kinds of notification context that the UI shell itself knows how to launch: RAFPARAM (the content to open,
 * as JSON) and TEXT ("name=value" pairs separated by '|').
 */
public enum RAFNotificationContextSource
{
    /**
     * Any other source value names an application's own kind of context.
     */
    RAFPARAM, TEXT
}
