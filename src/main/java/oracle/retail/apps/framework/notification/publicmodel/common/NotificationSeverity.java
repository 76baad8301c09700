package oracle.retail.apps.framework.notification.publicmodel.common;

/**
 * How urgent a notification is; the value is the one the store keeps.
 */
public enum NotificationSeverity
{
    /**
     * These values are the numbers the store keeps, so changing one breaks reading stored
     * severities.
     */
    CRITICAL(1L), IMPORTANT(2L), NORMAL(3L);

    private final Long value;

    NotificationSeverity(Long value)
    {
        this.value = value;
    }

    public Long getValue()
    {
        return value;
    }

    /**
     * @return the severity with this value, or null when none has it
     */
    public static NotificationSeverity getSeverity(long value)
    {
        for (NotificationSeverity severity : values())
        {
            // The Long is unboxed here, so numbers are compared and not object identities.
            if (severity.value == value)
            {
                return severity;
            }
        }
        // Any other number, such as 0 or 4, gives null and not an exception.
        return null;
    }
}
