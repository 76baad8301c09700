package oracle.retail.apps.framework.notification.publicmodel.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Which notifications a user sees: the applications, the user, and the status.
 */
public class NotificationFilter implements Serializable, Cloneable
{
    private static final long serialVersionUID = 1L;

    private List<String> appCodes;
    private String userId;
    private NotificationTaskStatus status;

    public NotificationFilter()
    {
    }

    public void setAppCodes(List<String> appCodes)
    {
        this.appCodes = appCodes;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setStatus(NotificationTaskStatus status)
    {
        this.status = status;
    }

    @Override
    public Object clone()
    {
        try
        {
            NotificationFilter copy = (NotificationFilter) super.clone();
            copy.appCodes = appCodes == null ? null : new ArrayList<>(appCodes);
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
