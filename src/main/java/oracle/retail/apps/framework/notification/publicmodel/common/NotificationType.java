/*
 * Holds a notification type as an immutable pair, its id as an ADF domain Number and its
 * description, both set once by the constructor.
 */
package oracle.retail.apps.framework.notification.publicmodel.common;

import java.io.Serializable;

/**
 * A type of notification that an application sends.
 */
public class NotificationType implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final oracle.jbo.domain.Number id;
    private final String desc;

    public NotificationType(oracle.jbo.domain.Number id, String desc)
    {
        this.id = id;
        this.desc = desc;
    }

    public oracle.jbo.domain.Number getId()
    {
        return id;
    }

    public String getDesc()
    {
        return desc;
    }
}
