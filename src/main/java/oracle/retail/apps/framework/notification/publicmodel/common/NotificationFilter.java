/*
 * Holds, as a mutable bean, the criteria for choosing a user's notifications: the applications,
 * user and status select them; period, types, severities and search text narrow them; the group-by
 * and then-by levels, with their names and chosen values, group them. The three ...Available
 * methods work out from the fields which of these parts are set. clone gives a copy whose three
 * lists are new ArrayLists, so the copy's lists can change without touching this filter. The view
 * starts as LIST_VIEW and every other field starts null.
 */
package oracle.retail.apps.framework.notification.publicmodel.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Which notifications a user sees: the applications, the user, and the status; the period, types, severities and
 * search text that narrow them; the hierarchy levels they are grouped by and, on the all-notifications page, the
 * group chosen there.
 */
public class NotificationFilter implements Serializable, Cloneable
{
    private static final long serialVersionUID = 1L;

    private List<String> appCodes;
    private String userId;
    private NotificationTaskStatus status;
    /**
     * Defaults to the list view until setView runs; setView(null) leaves it null.
     */
    private NotificationViews view = NotificationViews.LIST_VIEW;
    /**
     * These hold level ids, and only whether they are non-null is tested by isGroupByAvailable and
     * isThenByAvailable; the level names and hierarchy values beside them play no part in those
     * tests.
     */
    private Long groupByLevel;
    private Long thenByLevel;
    private String groupByLevelName;
    /**
     * Kept as an Object of any type; clone copies only the reference, so a copy shares this value.
     */
    private Object groupByHierarchyValue;
    private String thenByLevelName;
    private Object thenByHierarchyValue;
    /**
     * Only periodId, not periodDesc, counts toward isFilterComponentAvailable; the desc fields are
     * text kept beside the ids.
     */
    private Long periodId;
    private String periodDesc;
    /**
     * filterTypes and severities count as narrowing only when they are non-null and non-empty, so
     * an empty list narrows nothing.
     */
    private List<Long> filterTypes;
    private String filterDesc;
    private List<NotificationSeverity> severities;
    /**
     * Not looked at by isFilterComponentAvailable, so a filter with only search text reports no
     * filter component.
     */
    private String searchText;

    public NotificationFilter()
    {
    }

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show
     * through this filter; only clone makes separate lists.
     */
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

    public List<String> getAppCodes()
    {
        return appCodes;
    }

    public String getUserId()
    {
        return userId;
    }

    public NotificationTaskStatus getStatus()
    {
        return status;
    }

    public NotificationViews getView()
    {
        return view;
    }

    public void setView(NotificationViews view)
    {
        this.view = view;
    }

    public Long getGroupByLevel()
    {
        return groupByLevel;
    }

    public void setGroupByLevel(Long groupByLevel)
    {
        this.groupByLevel = groupByLevel;
    }

    public Long getThenByLevel()
    {
        return thenByLevel;
    }

    public void setThenByLevel(Long thenByLevel)
    {
        this.thenByLevel = thenByLevel;
    }

    public String getGroupByLevelName()
    {
        return groupByLevelName;
    }

    public void setGroupByLevelName(String groupByLevelName)
    {
        this.groupByLevelName = groupByLevelName;
    }

    public Object getGroupByHierarchyValue()
    {
        return groupByHierarchyValue;
    }

    public void setGroupByHierarchyValue(Object groupByHierarchyValue)
    {
        this.groupByHierarchyValue = groupByHierarchyValue;
    }

    public String getThenByLevelName()
    {
        return thenByLevelName;
    }

    public void setThenByLevelName(String thenByLevelName)
    {
        this.thenByLevelName = thenByLevelName;
    }

    public Object getThenByHierarchyValue()
    {
        return thenByHierarchyValue;
    }

    public void setThenByHierarchyValue(Object thenByHierarchyValue)
    {
        this.thenByHierarchyValue = thenByHierarchyValue;
    }

    public Long getPeriodId()
    {
        return periodId;
    }

    public void setPeriodId(Long periodId)
    {
        this.periodId = periodId;
    }

    public String getPeriodDesc()
    {
        return periodDesc;
    }

    public void setPeriodDesc(String periodDesc)
    {
        this.periodDesc = periodDesc;
    }

    public List<Long> getFilterTypes()
    {
        return filterTypes;
    }

    public void setFilterTypes(List<Long> filterTypes)
    {
        this.filterTypes = filterTypes;
    }

    public String getFilterDesc()
    {
        return filterDesc;
    }

    public void setFilterDesc(String filterDesc)
    {
        this.filterDesc = filterDesc;
    }

    public List<NotificationSeverity> getSeverities()
    {
        return severities;
    }

    public void setSeverities(List<NotificationSeverity> severities)
    {
        this.severities = severities;
    }

    public String getSearchText()
    {
        return searchText;
    }

    public void setSearchText(String searchText)
    {
        this.searchText = searchText;
    }

    /**
     * @return true when a period, types or severities narrow the notifications
     */
    public boolean isFilterComponentAvailable()
    {
        // Example: periodId null, filterTypes an empty list and severities [CRITICAL] give false
        // || false || true, so true; with all three null or empty the result is false.
        return periodId != null || (filterTypes != null && !filterTypes.isEmpty())
            || (severities != null && !severities.isEmpty());
    }

    /**
     * @return true when the notifications are grouped by a hierarchy level
     */
    public boolean isGroupingComponentAvailable()
    {
        // True when either level is set, including a then-by level with no group-by level.
        return isGroupByAvailable() || isThenByAvailable();
    }

    public boolean isGroupByAvailable()
    {
        return groupByLevel != null;
    }

    public boolean isThenByAvailable()
    {
        return thenByLevel != null;
    }

    @Override
    public Object clone()
    {
        try
        {
            // super.clone copies every field shallowly, strings and hierarchy values included; the
            // next three lines replace the lists with new ArrayLists so that adding to or removing
            // from the copy's lists leaves this filter's lists as they were, though the elements
            // are shared.
            NotificationFilter copy = (NotificationFilter) super.clone();
            copy.appCodes = appCodes == null ? null : new ArrayList<>(appCodes);
            copy.filterTypes = filterTypes == null ? null : new ArrayList<>(filterTypes);
            copy.severities = severities == null ? null : new ArrayList<>(severities);
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so Object.clone does not throw here; the checked
            // exception is wrapped only because the call must handle it.
            throw new IllegalStateException(e);
        }
    }
}
