/*
 * Holds one notification's id, which is set in the constructor and only read afterwards; the id is
 * a Long and is not checked, so it may be null.
 */
package oracle.retail.apps.framework.uishell.notification.bean;

import java.io.Serializable;

/**
 * A notification row of the grouped notifications view.
 */
public class GroupedNotificationRowBean implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final Long notificationId;

    public GroupedNotificationRowBean(Long notificationId)
    {
        this.notificationId = notificationId;
    }

    public Long getNotificationId()
    {
        return notificationId;
    }
}
