package oracle.retail.apps.framework.notification.publicmodel.common;

import java.io.Serializable;
import java.sql.Clob;

/**
 * What a notification asks to open, and the kind of that context (a RAFNotificationContextSource name or an
 * application's own source).
 */
public class NotificationContext implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * A Clob is not Serializable, so it is dropped when the context is serialized and is null
     * afterwards. The source survives.
     */
    private transient Clob notificationContext;
    private String source;

    public NotificationContext()
    {
    }

    public Clob getNotificationContext()
    {
        return notificationContext;
    }

    public void setNotificationContext(Clob notificationContext)
    {
        this.notificationContext = notificationContext;
    }

    public String getSource()
    {
        return source;
    }

    public void setSource(String source)
    {
        this.source = source;
    }
}
