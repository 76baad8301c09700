package oracle.retail.apps.framework.uishell.notification.bean;

import java.util.Date;

/**
 * Holds one row of notifications grouped by up to two levels, with a total count, counts per
 * severity and the latest date; all values are null until set.
 */
public class SummarizedNotificationRowBean extends
                                                    GenericNotificationRowBean
{
    private String mGroupedByLevel1;
    private String mGroupedByLevel2;
    private Long mNotificationCount;
    private Long mCriticalSevCount;
    private Long mImportantSevCount;
    private Long mNormalSevCount;
    private Date mMostRecentDate;

    public SummarizedNotificationRowBean()
    {
        super();

    }

    /**
     * Mutator for GroupedByLevel1
     *
     * @param pGroupedByLevel1
     */
    public void setGroupedByLevel1(String pGroupedByLevel1)
    {
        mGroupedByLevel1 = pGroupedByLevel1;
    }

    /**
     * Accessor for GroupedByLevel1
     *
     * @return String
     */
    public String getGroupedByLevel1()
    {
        return mGroupedByLevel1;
    }

    /**
     * Mutator for GroupedByLevel2
     *
     * @param pGroupedByLevel2
     */
    public void setGroupedByLevel2(String pGroupedByLevel2)
    {
        mGroupedByLevel2 = pGroupedByLevel2;
    }

    /**
     * Accessor for GroupedByLevel2
     *
     * @return String
     */
    public String getGroupedByLevel2()
    {
        return mGroupedByLevel2;
    }

    /**
     * Mutator for NotificationCount
     *
     * @param pNotificationCount
     */
    public void setNotificationCount(Long pNotificationCount)
    {
        this.mNotificationCount = pNotificationCount;
    }

    /**
     * Accessor for NotificationCount
     *
     * @return Long
     */
    public Long getNotificationCount()
    {
        return mNotificationCount;
    }

    /**
     * Mutator for CriticalSevCount
     *
     * @param pCriticalSevCount
     */
    public void setCriticalSevCount(Long pCriticalSevCount)
    {
        mCriticalSevCount = pCriticalSevCount;
    }

    /**
     * Accessor for CriticalSevCount
     *
     * @return Long
     */
    public Long getCriticalSevCount()
    {
        return mCriticalSevCount;
    }

    /**
     * Mutator for ImportantSevCount
     *
     * @param pImportantSevCount
     */
    public void setImportantSevCount(Long pImportantSevCount)
    {
        mImportantSevCount = pImportantSevCount;
    }

    /**
     * Accessor for ImportantSevCount
     *
     * @return Long
     */
    public Long getImportantSevCount()
    {
        return mImportantSevCount;
    }

    /**
     * Mutator for NormalSevCount
     *
     * @param pNormalSevCount
     */
    public void setNormalSevCount(Long pNormalSevCount)
    {
        mNormalSevCount = pNormalSevCount;
    }

    /**
     * Accessor for NormalSevCount
     *
     * @return Long
     */
    public Long getNormalSevCount()
    {
        return mNormalSevCount;
    }

    /**
     * Mutator for MostRecentDate
     *
     * @param pMostRecentDate
     */
    public void setMostRecentDate(Date pMostRecentDate)
    {
        mMostRecentDate = pMostRecentDate;
    }

    /**
     * Accessor for MostRecentDate
     *
     * @return java.util.Date
     */
    public Date getMostRecentDate()
    {
        return mMostRecentDate;
    }
}
