package oracle.retail.apps.framework.notification.publicmodel.common;

import java.io.Serializable;
import java.sql.Clob;

/**
 * A notification sent to a user of the retail applications.
 */
public class NotificationTask implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Long notificationId;
    private String notificationSource;
    private transient Clob notificationContextClob;

    public NotificationTask()
    {
    }

    public Long getNotificationId()
    {
        return notificationId;
    }

    public void setNotificationId(Long notificationId)
    {
        this.notificationId = notificationId;
    }

    /**
     * @return the kind of the notification's context, which chooses the selection handler that launches it
     */
    public String getNotificationSource()
    {
        return notificationSource;
    }

    public void setNotificationSource(String notificationSource)
    {
        this.notificationSource = notificationSource;
    }

    public Clob getNotificationContextClob()
    {
        return notificationContextClob;
    }

    public void setRAFNotificationContext(Clob notificationContext)
    {
        this.notificationContextClob = notificationContext;
    }
}
