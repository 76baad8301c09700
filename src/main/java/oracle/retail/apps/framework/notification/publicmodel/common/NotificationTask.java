/*
 * Holds one notification as a mutable bean: its id, source and context CLOB, description,
 * severity, launchable flag, status, recipients, value per hierarchy level, application, type, and
 * the users and timestamps of its creation and last update. The context CLOB is transient, so
 * serializing a task drops it; the other instance fields are kept. The recipient list is final and
 * belongs to the task, and is filled through its getter, while the hierarchy-level map can be
 * swapped through its setter.
 */
package oracle.retail.apps.framework.notification.publicmodel.common;

import java.io.Serializable;
import java.sql.Clob;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A notification sent to a user of the retail applications.
 */
public class NotificationTask implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it can be null until set, unlike notificationType, which is a primitive.
     */
    private Long notificationId;
    private String notificationSource;
    /**
     * transient: after a task is serialized and read back, getNotificationContextClob returns
     * null.
     */
    private transient Clob notificationContextClob;
    private String notificationDescription;
    private NotificationSeverity severity;
    private boolean launchable;
    private NotificationTaskStatus status;
    /**
     * Final with no setter: the list starts empty and never null, and callers add recipients to
     * the list getRecipients returns.
     */
    private final List<String> recipients = new ArrayList<>();
    /**
     * A LinkedHashMap keeps the level ids in the order they were put; the setter can replace it
     * with any map, null included.
     */
    private Map<Long, String> notificationHierarchyLevels = new LinkedHashMap<>();
    private String applicationCode;
    /**
     * A primitive long, so it is 0 until set.
     */
    private long notificationType;
    private String createdBy;
    private String lastUpdatedBy;
    private Timestamp createDate;
    private Timestamp lastUpdateDate;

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

    /**
     * Named setRAFNotificationContext rather than after the getter, but it writes the same
     * notificationContextClob field that getNotificationContextClob reads.
     */
    public void setRAFNotificationContext(Clob notificationContext)
    {
        this.notificationContextClob = notificationContext;
    }

    public String getNotificationDescription()
    {
        return notificationDescription;
    }

    public void setNotificationDescription(String notificationDescription)
    {
        this.notificationDescription = notificationDescription;
    }

    public NotificationSeverity getSeverity()
    {
        return severity;
    }

    public void setSeverity(NotificationSeverity severity)
    {
        this.severity = severity;
    }

    public boolean isLaunchable()
    {
        return launchable;
    }

    public void setLaunchable(boolean launchable)
    {
        this.launchable = launchable;
    }

    public NotificationTaskStatus getStatus()
    {
        return status;
    }

    public void setStatus(NotificationTaskStatus status)
    {
        this.status = status;
    }

    /**
     * @return the ids of the users the notification is sent to; the list is the task's own
     */
    public List<String> getRecipients()
    {
        // Returns the live list, not a copy, so adding or removing through it changes the task.
        return recipients;
    }

    /**
     * @return the notification's value at each hierarchy level, by level id
     */
    public Map<Long, String> getNotificationHierarchyLevels()
    {
        return notificationHierarchyLevels;
    }

    public void setNotificationHierarchyLevels(Map<Long, String> notificationHierarchyLevels)
    {
        // The map is stored as given, not copied; passing null makes
        // getNotificationHierarchyLevels return null.
        this.notificationHierarchyLevels = notificationHierarchyLevels;
    }

    public String getApplicationCode()
    {
        return applicationCode;
    }

    public void setApplicationCode(String applicationCode)
    {
        this.applicationCode = applicationCode;
    }

    public long getNotificationType()
    {
        return notificationType;
    }

    public void setNotificationType(long notificationType)
    {
        this.notificationType = notificationType;
    }

    public String getCreatedBy()
    {
        return createdBy;
    }

    public void setCreatedBy(String createdBy)
    {
        this.createdBy = createdBy;
    }

    public String getLastUpdatedBy()
    {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(String lastUpdatedBy)
    {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public Timestamp getCreateDate()
    {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate)
    {
        this.createDate = createDate;
    }

    public Timestamp getLastUpdateDate()
    {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Timestamp lastUpdateDate)
    {
        this.lastUpdateDate = lastUpdateDate;
    }
}
