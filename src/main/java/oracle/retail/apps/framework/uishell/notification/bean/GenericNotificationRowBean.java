package oracle.retail.apps.framework.uishell.notification.bean;

import java.io.Serializable;

/**
 * A row of a grouped notifications list: a group's header, one of its notification rows, or its footer (the
 * "show more" row).
 */
public class GenericNotificationRowBean implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * A row has exactly one kind. Each setter replaces the last one, so at most one of the
     * is-methods is true.
     */
    private enum Kind { HEADER, NOTIFICATION, FOOTER }

    /**
     * A new row is a notification row until it is marked as a header or a footer.
     */
    private Kind kind = Kind.NOTIFICATION;

    public GenericNotificationRowBean()
    {
    }

    public void setHeaderRow()
    {
        kind = Kind.HEADER;
    }

    public void setFooterRow()
    {
        kind = Kind.FOOTER;
    }

    public void setNotificationRow()
    {
        kind = Kind.NOTIFICATION;
    }

    public boolean isHeaderRow()
    {
        return kind == Kind.HEADER;
    }

    public boolean isFooterRow()
    {
        return kind == Kind.FOOTER;
    }

    public boolean isNotificationRow()
    {
        return kind == Kind.NOTIFICATION;
    }
}
