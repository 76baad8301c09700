package oracle.retail.apps.framework.notification.publicmodel.common;

/**
 * Thrown when a notification cannot be handled.
 */
public class NotificationTaskRuntimeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so callers need not declare it. It carries a message but no cause.
     */
    public NotificationTaskRuntimeException(String message)
    {
        super(message);
    }
}
