/*
 * Turns rows of the summarized notifications view object into SummarizedNotificationRowBean
 * objects for the view-building base class. Data rows copy three severity counts, a total count,
 * the most recent date and two grouping levels, while header and footer rows carry only the
 * level-1 grouping. The builder also names the iterator binding to read rows from and reports each
 * bean's level-1 grouping as its group-by value.
 */
package oracle.retail.apps.framework.uishell.notification.bean;

import java.util.Date;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Timestamp;

public class SummarizedViewBuilder 
    extends AbstractViewBuilder<SummarizedNotificationRowBean> {
    
    /**
     * Transform a VO entry to java bean
     */
    @Override
    public SummarizedNotificationRowBean getNotificationRow(Row row) {
        SummarizedNotificationRowBean notifWrapper = new SummarizedNotificationRowBean();
        
        // Each count attribute is cast to oracle.jbo.domain.Number, so a null attribute throws
        // NullPointerException and a differently typed one throws ClassCastException.
        notifWrapper.setCriticalSevCount(((Number) row.getAttribute("Criticalseveritycount")).longValue());
        notifWrapper.setImportantSevCount(((Number) row.getAttribute("Importantseveritycount")).longValue());
        notifWrapper.setNormalSevCount(((Number) row.getAttribute("Normalseveritycount")).longValue());
        
        // Builds a java.util.Date from the Timestamp's getTime() value; a null Mostrecentdate
        // fails here just as a null count does above.
        notifWrapper.setMostRecentDate(new Date(((Timestamp) row.getAttribute("Mostrecentdate")).getTime()));
        
        notifWrapper.setGroupedByLevel1((String) row.getAttribute("Groupedhierlevel1"));
        notifWrapper.setGroupedByLevel2((String) row.getAttribute("Groupedhierlevel2"));
        
        notifWrapper.setNotificationCount(((Number) row.getAttribute("Totalnotificationcount")).longValue());
        // Marks the bean as a data row, where getHeaderRow and getFooterRow call setHeaderRow and
        // setFooterRow instead.
        notifWrapper.setNotificationRow();
        return notifWrapper;
    }

    /**
     * Transform a VO entry to a header java bean
     */
    @Override
    public SummarizedNotificationRowBean getHeaderRow(Row row) {
        SummarizedNotificationRowBean notifWrapper = new SummarizedNotificationRowBean();
        notifWrapper.setHeaderRow();
        notifWrapper.setGroupedByLevel1((String) row.getAttribute("Groupedhierlevel1"));
        return notifWrapper;
    }

    /**
     * Transform a VO entry to a footer java bean
     */
    @Override
    public SummarizedNotificationRowBean getFooterRow(Row row) {
        SummarizedNotificationRowBean notifWrapper = new SummarizedNotificationRowBean();
        notifWrapper.setFooterRow();
        notifWrapper.setGroupedByLevel1((String) row.getAttribute("Groupedhierlevel1"));
        return notifWrapper;
    }

    /**
     * Returns the iterator name
     */
    @Override
    public String getIteratorName() {
        return "SummarizedNotificationsVOIterator";
    }

    /**
     * Returns the level 1 notification group by value
     */
    @Override
    public String getGroupByValue(SummarizedNotificationRowBean e) {
        return e.getGroupedByLevel1();
    }
}
