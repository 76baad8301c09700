/*
 * Supplies the data for the notification tiles: severity totals, pie-chart slice lists built from
 * them, and text that describes the current input filter. The totals are fetched once through the
 * getNotificationTotals operation binding and cached in summaryTotals. The four pie lists are
 * built lazily from that same cached snapshot, so every tile shows matching numbers until reset()
 * drops the caches. The filter-related getters re-read AllNotificationsStateBean's shared input
 * filter on every call, nothing about it is cached, and a missing filter or value falls back to a
 * localized resource string.
 */
package oracle.retail.apps.framework.uishell.notification.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.binding.OperationBinding;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationFilter;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationSeverity;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationTotals;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.uicomponents.util.ResourceUtils;

public class TilesModel implements Serializable {
    
    private static final long serialVersionUID = 7502052026811541949L;
    
    /**
     * Name of the operation binding that getSummaryTotals looks up through ADFBindingsUtil and
     * executes to fetch the totals.
     */
    public static final String GET_NOTIFICATION_TOTALS_OP_BINDING_NAME = 
        "getNotificationTotals";
        
    /**
     * Tile identifiers; when no tile has been chosen, getSelectedTileKey falls back to
     * summaryGroup or allNotifications.
     */
    public final static String ALL_NOTIFICATIONS_TILE_KEY = "allNotifications";
    public final static String UNREAD_NOTIFICATIONS_TILE_KEY = "unreadNotifications";
    public final static String IMPORTANT_NOTIFICATIONS_TILE_KEY = "importantNotifications";
    public final static String CRITICAL_NOTIFICATIONS_TILE_KEY = "criticalNotifications";
    public final static String NORMAL_NOTIFICATIONS_TILE_KEY = "normalNotifications";
    public final static String SUMMARY_NOTIFICATIONS_TILE_KEY = 
        "summaryGroup";
    public final static String FILTERS_NOTIFICATIONS_TILE_KEY = "filters";
    
    /**
     * Resource keys passed to ResourceUtils.getString, so labels are resolved on each call rather
     * than stored.
     */
    private final static String CRITICAL_SEVERITY_LABEL_RESOURCE_KEY = 
        "CRITICAL_SEVERITY";
    private final static String IMPORTANT_SEVERITY_LABEL_RESOURCE_KEY = 
        "IMPORTANT_SEVERITY";
    private final static String NORMAL_SEVERITY_LABEL_RESOURCE_KEY = 
        "NORMAL_SEVERITY";
    private final static String OTHERS_SEVERITY_LABEL_RESOURCE_KEY = 
        "OTHERS_SEVERITY";
    
    /**
     * Slice colours for the pie lists; OTHER_COLOR is used for the combined slice of the two
     * severities not being highlighted.
     */
    private final static String CRITICAL_COLOR = "#CD2027";  
    private final static String IMPORTANT_COLOR = "#EDA620";  
    private final static String NORMAL_COLOR = "#72C17F";  
    private final static String OTHER_COLOR = "#E0E0E0";  
    
    /**
     * Shown for the group-by and then-by label and value whenever there is no filter or that level
     * is unavailable.
     */
    private final static String NO_VALUE_RESOURCE_KEY = "NO_FILTER_VALUE";
    
    /**
     * Resource keys for the text shown when the date, type or severity filter is absent or empty.
     */
    private final static String NOTIF_DATE_FILTER_DEFAULT_VAL = "NOTIF_DATE_FILTER_DEFAULT_VAL";
    private final static String NOTIF_TYPE_FILTER_DEFAULT_VAL = "NOTIF_TYPE_FILTER_DEFAULT_VAL";
    private final static String NOTIF_SEVERITY_FILTER_DEFAULT_VAL = "NOTIF_SEVERITY_FILTER_DEFAULT_VAL";
    
    /**
     * Shown when the type or severity filter holds more than one entry.
     */
    private final static String MULTIPLE_VALUES_RESOURCE_KEY = "MULTIPLE_FILTER_VALUES";
    
    /**
     * Stays null until setSelectedTileKey is called; reset() does not clear it, so a user's choice
     * survives a refresh of the totals.
     */
    private String selectedTileKey;
 
    /**
     * Cached totals; null means the operation binding has not run yet or has been reset.
     */
    private NotificationTotals summaryTotals;
    
    /**
     * Lazily built slice lists, with null meaning not built since construction or the last
     * reset().
     */
    private List<PieData> unreadNotificationsPieCollModel;
    private List<PieData> criticalNotificationsPieCollModel;
    private List<PieData> importantNotificationsPieCollModel;
    private List<PieData> normalNotificationsPieCollModel;
    
    /**
     * Clears every cached value, so the next getter call executes the operation binding again and
     * rebuilds any pie list from the fresh totals.
     */
    public void reset() {
        this.summaryTotals = null;
        this.unreadNotificationsPieCollModel = null;
        this.criticalNotificationsPieCollModel = null;
        this.importantNotificationsPieCollModel = null;
        this.normalNotificationsPieCollModel = null;
    }
    
    public void setSelectedTileKey(String selectedTileKey) {
        this.selectedTileKey = selectedTileKey;
    }

    /**
     * {@return the selected tile Id or the first viewable tile}
     */
    public String getSelectedTileKey() {
        if (this.selectedTileKey != null) {
            return this.selectedTileKey;
        } else {
            return this.getDefaultTileKey();
        }
    }

    /**
     * {@return the first viewable tile}
     */
    private String getDefaultTileKey() {
        // With no input filter, isSummaryTileRendered returns false, so the default becomes
        // allNotifications.
        if(isSummaryTileRendered()){
            return SUMMARY_NOTIFICATIONS_TILE_KEY;
        }else{
            return ALL_NOTIFICATIONS_TILE_KEY;
        }
    }

    public NotificationTotals getSummaryTotals(){
        // Executed only while the cache is empty; if execute() returns null nothing is cached and
        // the next call executes the binding again.
        if(summaryTotals == null){
            OperationBinding op = 
                ADFBindingsUtil.getOperationBinding(GET_NOTIFICATION_TOTALS_OP_BINDING_NAME);
            this.summaryTotals = (NotificationTotals) op.execute();
        }
        return this.summaryTotals;
    }
    
    public String getTotalNotifications(){
        // The count getters chain through the cached totals and report overall total, read and
        // unread, but only unread counts per severity.
        return this.getSummaryTotals().getAll().getTotal().toString();
    }
    
    public String getTotalUnreadNotifications(){
        return this.getSummaryTotals().getAll().getUnread().toString();        
    }
    
    public String getTotalReadNotifications(){
        return this.getSummaryTotals().getAll().getRead().toString();        
    }
    
    public String getTotalUnreadCriticals(){
        return this.getSummaryTotals().getCritical().getUnread().toString();        
    }
    
    public String getTotalUnreadImportants(){
        return this.getSummaryTotals().getImportant().getUnread().toString();        
    }
    
    public String getTotalUnreadNormals(){
        return this.getSummaryTotals().getNormal().getUnread().toString();        
    }
    
    
    public String getCriticalSeverityLabel(){
        return ResourceUtils.getString(CRITICAL_SEVERITY_LABEL_RESOURCE_KEY);
    }
    
    public String getImportantSeverityLabel(){
        return ResourceUtils.getString(IMPORTANT_SEVERITY_LABEL_RESOURCE_KEY);
    }
    
    public String getNormalSeverityLabel(){
        return ResourceUtils.getString(NORMAL_SEVERITY_LABEL_RESOURCE_KEY);
    }
    
    public String getOthersSeverityLabel(){
        return ResourceUtils.getString(OTHERS_SEVERITY_LABEL_RESOURCE_KEY);
    }
    
    
    public List<PieData> getUnreadNotificationsPieCollModel(){
        if(this.unreadNotificationsPieCollModel == null){
            // Anonymous ArrayList subclass filled by an instance initializer with three slices in
            // the order critical, important and normal; it keeps a reference to this TilesModel.
            this.unreadNotificationsPieCollModel = new ArrayList<PieData>(){
                {
                    add(new PieData(getCriticalSeverityLabel(), getSummaryTotals().getCritical().getUnread(), CRITICAL_COLOR));
                    add(new PieData(getImportantSeverityLabel(), getSummaryTotals().getImportant().getUnread(), IMPORTANT_COLOR));
                    add(new PieData(getNormalSeverityLabel(), getSummaryTotals().getNormal().getUnread(), NORMAL_COLOR));
                }
            };
        }
        return this.unreadNotificationsPieCollModel;
    }
    
    public List<PieData> getCriticalNotificationsPieCollModel(){
        if(this.criticalNotificationsPieCollModel == null){
            this.criticalNotificationsPieCollModel = new ArrayList<PieData>(){
                { 
                    add(new PieData(getCriticalSeverityLabel(), getSummaryTotals().getCritical().getUnread(), CRITICAL_COLOR));
                    // The second slice sums the other two severities' unread counts: with 3
                    // critical, 4 important and 6 normal unread, this list is [3, 10].
                    Integer others = (getSummaryTotals().getImportant().getUnread().intValue() + getSummaryTotals().getNormal().getUnread().intValue());
                    add(new PieData(getOthersSeverityLabel(), others, OTHER_COLOR));
                }
            };
        }
        return this.criticalNotificationsPieCollModel;
    }
    
    public List<PieData> getImportantNotificationsPieCollModel(){
        if(this.importantNotificationsPieCollModel == null){
            this.importantNotificationsPieCollModel = new ArrayList<PieData>(){
                { 
                    add(new PieData(getImportantSeverityLabel(), getSummaryTotals().getImportant().getUnread(), IMPORTANT_COLOR));
                    // Others here is critical plus normal unread: with 3 critical, 4 important and
                    // 6 normal, the slices are [4, 9].
                    Integer others = (getSummaryTotals().getCritical().getUnread().intValue() + getSummaryTotals().getNormal().getUnread().intValue());
                    add(new PieData(getOthersSeverityLabel(), others, OTHER_COLOR));
                }
            };
        }
        return this.importantNotificationsPieCollModel;
    }
    
    public List<PieData> getNormalNotificationsPieCollModel(){
        if(this.normalNotificationsPieCollModel == null){
            this.normalNotificationsPieCollModel = new ArrayList<PieData>(){
                { 
                    add(new PieData(getNormalSeverityLabel(), getSummaryTotals().getNormal().getUnread(), NORMAL_COLOR));
                    // Others here is critical plus important unread: with 3 critical, 4 important
                    // and 6 normal, the slices are [6, 7].
                    Integer others = (getSummaryTotals().getCritical().getUnread().intValue() + getSummaryTotals().getImportant().getUnread().intValue());
                    add(new PieData(getOthersSeverityLabel(), others, OTHER_COLOR));
                }
            };
        }
        return this.normalNotificationsPieCollModel;
    }
    

    /**
     * Reads the shared filter on each call, and a missing filter hides the tile rather than
     * failing.
     */
    public boolean isAppliedFiltersTileRendered(){
        NotificationFilter filter = AllNotificationsStateBean.getInstance().getInputFilter();
        if(filter != null){
            return filter.isFilterComponentAvailable();
        }else{
            return false;
        }
    }
    
    public boolean isSummaryTileRendered(){
        NotificationFilter filter = AllNotificationsStateBean.getInstance().getInputFilter();
        if(filter != null){
            return filter.isGroupingComponentAvailable();
        }else{
            return false;
        }
    }
    
    
    /**
     * Same pattern as the tile checks: false without a filter, otherwise the filter's own flag.
     */
    public boolean isGroupByAvailable(){
        NotificationFilter filter = AllNotificationsStateBean.getInstance().getInputFilter();
        if(filter != null){
            return filter.isGroupByAvailable();
        }else{
            return false;
        }
    }
    
    public boolean isThenByAvailable(){
        NotificationFilter filter = AllNotificationsStateBean.getInstance().getInputFilter();
        if(filter != null){
            return filter.isThenByAvailable();
        }else{
            return false;
        }
    }
    
    
    public String getSummaryGroupByLabel(){
        NotificationFilter filter = AllNotificationsStateBean.getInstance().getInputFilter();
        // isGroupByAvailable re-reads the filter, so the null check here guards only this method's
        // own copy.
        if(filter != null && this.isGroupByAvailable()){
            return filter.getGroupByLevelName();
        }else{
            return ResourceUtils.getString(NO_VALUE_RESOURCE_KEY);
        }
    }
    
    public String getSummaryGroupByValue(){
        NotificationFilter filter = AllNotificationsStateBean.getInstance().getInputFilter();
        if(filter != null && this.isGroupByAvailable()){
            // String concatenation turns a null hierarchy value into the text "null" rather than
            // the fallback label.
            return ""+filter.getGroupByHierarchyValue();
        }else{
            return ResourceUtils.getString(NO_VALUE_RESOURCE_KEY);
        }
    }
    
    public String getSummaryThenByLabel(){
        NotificationFilter filter = AllNotificationsStateBean.getInstance().getInputFilter();
        if(filter != null && this.isThenByAvailable()){
            return filter.getThenByLevelName();
        }else{
            return ResourceUtils.getString(NO_VALUE_RESOURCE_KEY);
        }
    }
    
    public String getSummaryThenByValue(){
        NotificationFilter filter = AllNotificationsStateBean.getInstance().getInputFilter();
        if(filter != null && this.isThenByAvailable()){
            // As for the group-by value, a null then-by hierarchy value is rendered as "null".
            return ""+filter.getThenByHierarchyValue();
        }else{
            return ResourceUtils.getString(NO_VALUE_RESOURCE_KEY);
        }
    }
    
    public String getFilterDateValue(){
        NotificationFilter filter = AllNotificationsStateBean.getInstance().getInputFilter();
        // Only a non-null period description counts as set, while an empty string is shown as is.
        if(filter != null && filter.getPeriodDesc() != null){
            return filter.getPeriodDesc();
        }else{
            return ResourceUtils.getString(NOTIF_DATE_FILTER_DEFAULT_VAL);
        }
    }

    public String getFilterTypeValue(){
        NotificationFilter filter = AllNotificationsStateBean.getInstance().getInputFilter();
        if(filter != null){
            // A null or empty type list gives the default text, one type gives the filter
            // description, and two or more give the multiple-values text.
            if(filter.getFilterTypes() != null && !filter.getFilterTypes().isEmpty()){
                if(filter.getFilterTypes().size() == 1){
                    return filter.getFilterDesc();
                }else{
                    return ResourceUtils.getString(MULTIPLE_VALUES_RESOURCE_KEY);
                }
            }else{
                return ResourceUtils.getString(NOTIF_TYPE_FILTER_DEFAULT_VAL);
            }
        }else{
            return ResourceUtils.getString(NOTIF_TYPE_FILTER_DEFAULT_VAL);
        }
    }
    
    public String getFilterSeverityValue(){
        NotificationFilter filter = AllNotificationsStateBean.getInstance().getInputFilter();
        if(filter != null){
            if(filter.getSeverities() != null && !filter.getSeverities().isEmpty()){
                if(filter.getSeverities().size() == 1){
                    // Any single value other than CRITICAL or IMPORTANT, including a null entry,
                    // is shown with the normal severity label.
                    NotificationSeverity singleVal = filter.getSeverities().get(0);
                    if(singleVal == NotificationSeverity.CRITICAL){
                        return this.getCriticalSeverityLabel();
                    }else{
                        if(singleVal == NotificationSeverity.IMPORTANT){
                            return this.getImportantSeverityLabel();
                        }else{
                            return this.getNormalSeverityLabel();
                        }
                    }
                }else{
                    return ResourceUtils.getString(MULTIPLE_VALUES_RESOURCE_KEY);
                }
            }else{
                return ResourceUtils.getString(NOTIF_SEVERITY_FILTER_DEFAULT_VAL);
            }
        }else{
            return ResourceUtils.getString(NOTIF_SEVERITY_FILTER_DEFAULT_VAL);
        }
    }
}
