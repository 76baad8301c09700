package oracle.retail.apps.framework.notification.publicmodel.common;

import java.io.Serializable;

/**
 * A type of notification that an application sends.
 */
public class NotificationType implements Serializable
{
    private static final long serialVersionUID = 1L;
}
