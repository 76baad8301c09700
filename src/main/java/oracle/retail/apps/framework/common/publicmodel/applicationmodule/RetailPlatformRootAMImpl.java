/*
 * Serves the shell's page definitions with SQL on the model's store: favorites, installed
 * applications, languages, and notifications with their recipients, hierarchy values, kept
 * filters, totals and the row lists behind the notification iterators. Most reads map each result
 * row by column position, through a small static mapper or a lambda, and bind values to "?"
 * placeholders in order. The notification reads share one WHERE clause built by
 * notificationCondition, which adds its values to a list in placeholder order; a caller whose SQL
 * has placeholders before that WHERE must add those values first. Several methods read the
 * signed-in user, the shell's application or the page flow's filter, so they need a current
 * request.
 */
package oracle.retail.apps.framework.common.publicmodel.applicationmodule;

import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.sql.rowset.serial.SerialClob;

import oracle.adf.share.ADFContext;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.retail.apps.framework.bc.model.ext.RetailViewRowImpl;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationContext;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationFilter;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationSeverity;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationTask;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationTaskStatus;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationTotals;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationType;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationViews;

import oracle.retail.apps.framework.bc.model.ext.RetailApplicationModuleImpl;
import oracle.retail.apps.framework.conversation.publicmodel.applicationmodule.ConversationAMImpl;
import oracle.retail.apps.framework.model.RetailAppsModelStore;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.publicmodel.common.FavoriteItem;

/**
 * The root application module of the platform (data control RetailPlatformRootAMDataControl): the operations of the
 * UI shell's page definitions on the model's store.
 */
public class RetailPlatformRootAMImpl extends RetailApplicationModuleImpl {
    /**
     * Null until getConversationAM1 is first called.
     */
    private ConversationAMImpl conversationAM1;

    /** The nested conversations module (usage ConversationAM1). */
    public ConversationAMImpl getConversationAM1() {
        // The first call creates the nested module; later calls return that same instance.
        if (conversationAM1 == null) {
            conversationAM1 = new ConversationAMImpl();
        }
        return conversationAM1;
    }

    /**
     * This column order is shared by fetchFavorites' SELECT, the favorite mapper's indexes 1 to 5
     * and addFavorite's INSERT; a change to one needs the others changed too.
     */
    private static final String FAVORITE_COLUMNS =
        "FAV_ITEM_ID, APPLICATION_CODE, USER_ID, SEQUENCE_NUMBER, REF_ITEM_ID";

    /** The favorites of a user in an application, in their sequence. */
    public List<FavoriteItem> fetchFavorites(String appCode, String userId) {
        // IS NOT DISTINCT FROM lets a null appCode match rows whose APPLICATION_CODE is null,
        // which "=" would not.
        return RetailAppsModelStore.query("SELECT " + FAVORITE_COLUMNS + " FROM RAF_FAVORITES" +
                                          " WHERE APPLICATION_CODE IS NOT DISTINCT FROM ? AND USER_ID = ?" +
                                          " ORDER BY SEQUENCE_NUMBER", RetailPlatformRootAMImpl::favorite, appCode,
                                          userId);
    }

    /**
     * Reads the five columns by position in FAVORITE_COLUMNS order.
     */
    private static FavoriteItem favorite(ResultSet row) throws SQLException {
        FavoriteItem item = new FavoriteItem();
        item.setFavItemId(row.getLong(1));
        item.setApplicationCode(row.getString(2));
        item.setUserId(row.getString(3));
        item.setSequenceNumber(row.getInt(4));
        item.setRefItemId(row.getString(5));
        return item;
    }

    public void addFavorite(FavoriteItem favoriteItem) {
        // Values are bound in FAVORITE_COLUMNS order; the id comes from the caller, e.g. from
        // getNextFavItemId.
        RetailAppsModelStore.update("INSERT INTO RAF_FAVORITES (" + FAVORITE_COLUMNS + ") VALUES (?, ?, ?, ?, ?)",
                                    favoriteItem.getFavItemId(), favoriteItem.getApplicationCode(),
                                    favoriteItem.getUserId(), favoriteItem.getSequenceNumber(),
                                    favoriteItem.getRefItemId());
    }

    public void deleteFavorite(FavoriteItem favoriteItem) {
        // Matches on the id alone, so the item's other fields are ignored and an unknown id
        // deletes nothing.
        RetailAppsModelStore.update("DELETE FROM RAF_FAVORITES WHERE FAV_ITEM_ID = ?", favoriteItem.getFavItemId());
    }

    /** Stores the sequence numbers (and references) of the items. */
    public void updateFavorites(List<FavoriteItem> favoriteItems) {
        // One UPDATE per item, matched by FAV_ITEM_ID; an empty list does nothing, and an item
        // with no stored row changes nothing.
        for (FavoriteItem item : favoriteItems) {
            RetailAppsModelStore.update("UPDATE RAF_FAVORITES SET SEQUENCE_NUMBER = ?, REF_ITEM_ID = ? WHERE FAV_ITEM_ID = ?",
                                        item.getSequenceNumber(), item.getRefItemId(), item.getFavItemId());
        }
    }

    public Long getNextFavItemId() {
        // Each call draws a new value from RAF_FAV_ITEM_SEQ, so ids do not repeat but may have
        // gaps.
        return RetailAppsModelStore.queryFirst("SELECT NEXT VALUE FOR RAF_FAV_ITEM_SEQ", row -> row.getLong(1));
    }

    /** The URL of the application's system entry among the installed applications; null without one. */
    public String getSystemInstalledAppsUrl(String applicationId) {
        // Only rows marked 'Y' count; queryFirst takes the URL of the first matching row.
        return RetailAppsModelStore.queryFirst("SELECT URL FROM RAF_INSTALLED_APPS WHERE APPLICATION_ID = ?" +
                                               " AND SYSTEM_ENTRY = 'Y'", row -> row.getString(1), applicationId);
    }

    /**
     * The installed applications (iterator RafInstalledApps1Iterator), with the attributes InstalledAppId,
     * ApplicationId, AppName, Url, Role and SystemEntry.
     */
    public List<Map<String, Object>> getRafInstalledApps1() {
        // The rows come back in INSTALLED_APP_ID order.
        return RetailAppsModelStore.queryRows("SELECT INSTALLED_APP_ID, APPLICATION_ID, APP_NAME, URL, ROLE, SYSTEM_ENTRY" +
                                              " FROM RAF_INSTALLED_APPS ORDER BY INSTALLED_APP_ID");
    }

    /** The codes of the languages installed in the database. */
    public List<String> getLanguages() {
        return RetailAppsModelStore.query("SELECT LANGUAGE_CODE FROM RAF_LANGUAGES ORDER BY LANGUAGE_CODE",
                                          row -> row.getString(1));
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Notifications
    // ---------------------------------------------------------------------------------------------------------------

    private static final String NOTIFICATION_COLUMNS =
        "n.NOTIFICATION_ID, n.APP_CODE, n.TYPE_ID, n.DESCRIPTION, n.SEVERITY, n.SOURCE, n.CONTEXT, n.LAUNCHABLE," +
        " n.CREATED_BY, n.CREATE_DATE, n.LAST_UPDATED_BY, n.LAST_UPDATE_DATE, r.ACTIVE_FLAG";
    /**
     * The inner join gives one row per recipient, and only notifications that have recipients;
     * each query adds r.USER_ID = ? so that it keeps one user's rows.
     */
    private static final String NOTIFICATIONS_OF_USER =
        " FROM RAF_NOTIFICATION n JOIN RAF_NOTIFICATION_RECIPIENT r ON r.NOTIFICATION_ID = n.NOTIFICATION_ID";

    /** The launchable notifications of the filter's user that pass the filter, the newest first. */
    public List<NotificationTask> findLaunchableNotifications(NotificationFilter filter) {
        // Collects the values in the order of their placeholders in the WHERE clause.
        List<Object> params = new ArrayList<>();
        // The status applies here, and LAUNCHABLE is a literal, so it adds no value to params.
        String where = notificationCondition(filter, true, params) + " AND n.LAUNCHABLE = 'Y'";
        // Ties on CREATE_DATE are broken by id, newest first, so the order is stable.
        return RetailAppsModelStore.query("SELECT " + NOTIFICATION_COLUMNS + NOTIFICATIONS_OF_USER + " WHERE " + where +
                                          " ORDER BY n.CREATE_DATE DESC, n.NOTIFICATION_ID DESC",
                                          RetailPlatformRootAMImpl::notification, params.toArray());
    }

    /**
     * The condition (with its values added to params) on the notifications of the filter's user: applications,
     * status (when asked for), types, severities, period and search text. A null filter gives all notifications of
     * the signed-in user in the shell's application.
     */
    private static String notificationCondition(NotificationFilter filter, boolean withStatus, List<Object> params) {
        // Both branches add the user's value first, to match this first placeholder.
        StringBuilder where = new StringBuilder("r.USER_ID = ?");
        // A null filter restricts only by the signed-in user and the shell's application; status,
        // types, severities, period and search text are not checked.
        if (filter == null) {
            params.add(currentUser());
            params.add(RetailUiShellManager.getInstance().getApplicationName());
            // Both sides fall back to '', so a null application name matches a null or empty
            // APP_CODE: e.g. a null name and a null code compare as '' = '', which is true.
            return where.append(" AND COALESCE(n.APP_CODE, '') = COALESCE(?, '')").toString();
        }
        params.add(filter.getUserId());
        // A null or empty list of application codes puts no limit on the application.
        if (filter.getAppCodes() != null && !filter.getAppCodes().isEmpty()) {
            // an application without a name (null or empty) sends notifications without an application code
            where.append(" AND (").append(String.join(" OR ", Collections.nCopies(filter.getAppCodes().size(),
                                                                             "COALESCE(n.APP_CODE, '') = COALESCE(?, '')"))).append(")");
            // Each code fills one placeholder after the user: codes ["A", "B"] give two OR'd
            // comparisons and params [user, "A", "B"].
            params.addAll(filter.getAppCodes());
        }
        // The status applies only when the caller asks for it; UNREAD binds "Y", and any other
        // status binds "N".
        if (withStatus && filter.getStatus() != null) {
            where.append(" AND r.ACTIVE_FLAG = ?");
            params.add(filter.getStatus() == NotificationTaskStatus.UNREAD ? "Y" : "N");
        }
        // in() skips a null or empty list, so no types means all types.
        in(where, "n.TYPE_ID", filter.getFilterTypes(), params);
        // Severities are matched by their numeric values.
        if (filter.getSeverities() != null) {
            List<Long> severities = new ArrayList<>();
            filter.getSeverities().forEach(severity -> severities.add(severity.getValue()));
            in(where, "n.SEVERITY", severities, params);
        }
        // Keeps notifications created on or after CURRENT_DATE minus the period's DAYS, e.g. a
        // 7-day period keeps those of the last seven days.
        if (filter.getPeriodId() != null) {
            where.append(" AND n.CREATE_DATE >= DATEADD(DAY, -(SELECT p.DAYS FROM RAF_NOTIFICATION_TIME_PERIOD p" +
                         " WHERE p.PERIOD_ID = ?), CURRENT_DATE)");
            params.add(filter.getPeriodId());
        }
        // Blank text is skipped. Otherwise the trimmed text must appear, case-insensitively, in
        // the description or equal the id as text, e.g. " 42 " binds "%42%" and "42".
        if (filter.getSearchText() != null && !filter.getSearchText().trim().isEmpty()) {
            where.append(" AND (LOWER(n.DESCRIPTION) LIKE ? OR CAST(n.NOTIFICATION_ID AS VARCHAR) = ?)");
            params.add("%" + filter.getSearchText().trim().toLowerCase() + "%");
            params.add(filter.getSearchText().trim());
        }
        return where.toString();
    }

    /**
     * Adds one placeholder per value: [3, 5] on n.TYPE_ID appends " AND n.TYPE_ID IN (?, ?)" and
     * adds 3 and 5 to params; null or empty adds nothing.
     */
    private static void in(StringBuilder where, String column, List<?> values, List<Object> params) {
        if (values != null && !values.isEmpty()) {
            where.append(" AND ").append(column).append(" IN (").append(String.join(", ", Collections.nCopies(values.size(), "?")))
                 .append(")");
            params.addAll(values);
        }
    }

    /**
     * The signed-in user's name comes from the ADF security context, so a current context is
     * needed.
     */
    private static String currentUser() {
        return ADFContext.getCurrent().getSecurityContext().getUserName();
    }

    /**
     * Reads the columns by position in NOTIFICATION_COLUMNS order.
     */
    private static NotificationTask notification(ResultSet row) throws SQLException {
        NotificationTask task = new NotificationTask();
        task.setNotificationId(row.getLong(1));
        task.setApplicationCode(row.getString(2));
        task.setNotificationType(row.getLong(3));
        task.setNotificationDescription(row.getString(4));
        task.setSeverity(NotificationSeverity.getSeverity(row.getLong(5)));
        task.setNotificationSource(row.getString(6));
        // CONTEXT is read as text and wrapped in a SerialClob; null stays null.
        task.setRAFNotificationContext(clob(row.getString(7)));
        // Only an exact "Y" makes the notification launchable.
        task.setLaunchable("Y".equals(row.getString(8)));
        task.setCreatedBy(row.getString(9));
        task.setCreateDate(row.getTimestamp(10));
        task.setLastUpdatedBy(row.getString(11));
        task.setLastUpdateDate(row.getTimestamp(12));
        // Only "N" means read, so a null flag, which the LEFT JOIN in getNotification gives for a
        // user who is not a recipient, reads as unread.
        task.setStatus("N".equals(row.getString(13)) ? NotificationTaskStatus.READ : NotificationTaskStatus.UNREAD);
        return task;
    }

    /**
     * Copies the text's characters into a serializable Clob; null gives null.
     */
    private static Clob clob(String text) throws SQLException {
        return text == null ? null : new SerialClob(text.toCharArray());
    }

    /** The notification, with its status for the signed-in user, its recipients and hierarchy values; or null. */
    public NotificationTask getNotification(Long id) {
        // The user is in the join's ON, so the notification is found even when the signed-in user
        // is not among its recipients.
        NotificationTask task =
            RetailAppsModelStore.queryFirst("SELECT " + NOTIFICATION_COLUMNS + " FROM RAF_NOTIFICATION n" +
                                            " LEFT JOIN RAF_NOTIFICATION_RECIPIENT r ON r.NOTIFICATION_ID = n.NOTIFICATION_ID" +
                                            " AND r.USER_ID = ? WHERE n.NOTIFICATION_ID = ?",
                                            RetailPlatformRootAMImpl::notification, currentUser(), id);
        // An unknown id returns null without the two extra queries.
        if (task != null) {
            // Recipients are added in USER_ID order.
            task.getRecipients().addAll(RetailAppsModelStore.query("SELECT USER_ID FROM RAF_NOTIFICATION_RECIPIENT" +
                                                                   " WHERE NOTIFICATION_ID = ? ORDER BY USER_ID",
                                                                   row -> row.getString(1), id));
            // The mapper's result is not used; each row puts its value into the task's hierarchy
            // map, keyed by level id.
            RetailAppsModelStore.query("SELECT HIER_LEVEL_ID, HIER_VALUE FROM RAF_NOTIFICATION_HIER_VALUE WHERE NOTIFICATION_ID = ?",
                                       row -> task.getNotificationHierarchyLevels().put(row.getLong(1), row.getString(2)), id);
        }
        return task;
    }

    /** Marks the notifications unread (active) or read for the user. */
    public void updateNotificationsActiveFlag(Long[] notificationIds, boolean activeFlag, String userId) {
        // One UPDATE per id; an id with no recipient row for that user changes nothing, and a null
        // array throws NullPointerException in the loop.
        for (Long id : notificationIds) {
            // true stores "Y" (unread), false stores "N" (read).
            RetailAppsModelStore.update("UPDATE RAF_NOTIFICATION_RECIPIENT SET ACTIVE_FLAG = ? WHERE NOTIFICATION_ID = ? AND USER_ID = ?",
                                        activeFlag ? "Y" : "N", id, userId);
        }
    }

    /** Keeps the filter as the one its user applied in its (first) application. */
    public void persistFilterCriteria(NotificationFilter filter) {
        // Keyed by the first application code, or "" when there is none: [null, "X"] gives ""
        // because Objects.toString maps null to "".
        String appCode = filter.getAppCodes() == null || filter.getAppCodes().isEmpty() ? "" : Objects.toString(filter.getAppCodes().get(0), "");
        List<String> severities = new ArrayList<>();
        if (filter.getSeverities() != null) {
            // Severities are kept as their numeric values in text.
            filter.getSeverities().forEach(severity -> severities.add(String.valueOf(severity.getValue())));
        }
        // MERGE with KEY (USER_ID, APP_CODE) keeps one filter per user and application, replacing
        // an earlier one. The view is stored by enum name; status and search text are not stored.
        RetailAppsModelStore.update("MERGE INTO RAF_NOTIFICATION_FILTER (USER_ID, APP_CODE, VIEW_NAME, GROUP_BY_LEVEL, THEN_BY_LEVEL," +
                                    " PERIOD_ID, FILTER_TYPES, SEVERITIES) KEY (USER_ID, APP_CODE) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                                    filter.getUserId(), appCode, filter.getView() == null ? null : filter.getView().name(),
                                    filter.getGroupByLevel(), filter.getThenByLevel(), filter.getPeriodId(),
                                    join(filter.getFilterTypes()), join(filter.getSeverities() == null ? null : severities));
    }

    /**
     * Joins the values with commas: [3, 5] gives "3,5", an empty list gives "", and null stays
     * null, so "none chosen" and "no list" stay apart.
     */
    private static String join(List<?> values) {
        if (values == null) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        values.forEach(value -> texts.add(String.valueOf(value)));
        return String.join(",", texts);
    }

    /**
     * Reverses join: "3,5" gives [3, 5], "" gives an empty list because empty parts are skipped,
     * and null gives null; a part that is not a number throws NumberFormatException.
     */
    private static List<Long> ids(String joined) {
        if (joined == null) {
            return null;
        }
        List<Long> ids = new ArrayList<>();
        for (String id : joined.split(",")) {
            if (!id.isEmpty()) {
                ids.add(Long.valueOf(id));
            }
        }
        return ids;
    }

    /**
     * The filter the user last applied in the application (unread notifications), with the names of its levels, or
     * null when none was kept.
     */
    public NotificationFilter getPersistedFilterCriteria(String userId, String appCode) {
        // APP_CODE is compared with "=", so a filter that persistFilterCriteria kept with "" is
        // found with appCode "" and not with null; the LEFT JOINs leave a level's name null when
        // that level is unknown.
        return RetailAppsModelStore.queryFirst("SELECT f.VIEW_NAME, f.GROUP_BY_LEVEL, f.THEN_BY_LEVEL, f.PERIOD_ID, f.FILTER_TYPES," +
                                               " f.SEVERITIES, g.DESCRIPTION, t.DESCRIPTION FROM RAF_NOTIFICATION_FILTER f" +
                                               " LEFT JOIN RAF_NOTIFICATION_HIER_LEVEL g ON g.HIER_LEVEL_ID = f.GROUP_BY_LEVEL" +
                                               " LEFT JOIN RAF_NOTIFICATION_HIER_LEVEL t ON t.HIER_LEVEL_ID = f.THEN_BY_LEVEL" +
                                               " WHERE f.USER_ID = ? AND f.APP_CODE = ?", row -> {
            NotificationFilter filter = new NotificationFilter();
            filter.setUserId(userId);
            // The restored filter holds only the asked application and the UNREAD status, whatever
            // status was applied when it was kept.
            filter.setAppCodes(new ArrayList<>(Collections.singletonList(appCode)));
            filter.setStatus(NotificationTaskStatus.UNREAD);
            if (row.getString(1) != null) {
                // A stored name that is not a NotificationViews constant makes valueOf throw
                // IllegalArgumentException.
                filter.setView(NotificationViews.valueOf(row.getString(1)));
            }
            // getObject with Long keeps SQL NULL as null, where getLong would give 0.
            filter.setGroupByLevel(row.getObject(2, Long.class));
            filter.setThenByLevel(row.getObject(3, Long.class));
            filter.setPeriodId(row.getObject(4, Long.class));
            filter.setGroupByLevelName(row.getString(7));
            filter.setThenByLevelName(row.getString(8));
            // A stored "" gives an empty list and NULL gives null; in() treats both as no
            // restriction.
            filter.setFilterTypes(ids(row.getString(5)));
            List<Long> severities = ids(row.getString(6));
            // Severities stay null when none were kept, and each stored value is mapped back
            // through getSeverity.
            if (severities != null) {
                List<NotificationSeverity> values = new ArrayList<>();
                severities.forEach(value -> values.add(NotificationSeverity.getSeverity(value)));
                filter.setSeverities(values);
            }
            return filter;
        }, userId, appCode);
    }

    /**
     * Wraps the id in the jbo Number domain type that the type maps use as a key.
     */
    private static NotificationType notificationType(ResultSet row) throws SQLException {
        return new NotificationType(new Number(row.getLong(1)), row.getString(2));
    }

    /** The types with this type code (a system type such as "Reassign Notification"). */
    public List<NotificationType> getSystemNotificationTypes(String pNotifyTypeCode) {
        return RetailAppsModelStore.query("SELECT TYPE_ID, DESCRIPTION FROM RAF_NOTIFICATION_TYPE WHERE TYPE_CODE = ? ORDER BY TYPE_ID",
                                          RetailPlatformRootAMImpl::notificationType, pNotifyTypeCode);
    }

    /**
     * LinkedHashMap keeps the SQL order; the mapper's result is not used, and a repeated id would
     * overwrite the earlier description.
     */
    private static Map<Number, String> idsAndDescriptions(String sql, Object... params) {
        Map<Number, String> descriptions = new LinkedHashMap<>();
        RetailAppsModelStore.query(sql, row -> descriptions.put(new Number(row.getLong(1)), row.getString(2)), params);
        return descriptions;
    }

    /** The descriptions of the application's types of notification, by type id. */
    public Map<Number, String> getAllNotificationTypesForAppCode(String appCode) {
        // COALESCE lets a null appCode match types whose APP_CODE is null or empty.
        return idsAndDescriptions("SELECT TYPE_ID, DESCRIPTION FROM RAF_NOTIFICATION_TYPE WHERE COALESCE(APP_CODE, '') = COALESCE(?, '') ORDER BY TYPE_ID",
                                  appCode);
    }

    /**
     * The types of notification a user may send in the application: those that go to at least one recipient group.
     */
    public Map<Number, String> getValidNotificationTypesForUser(String appCode) {
        // EXISTS keeps only the types linked to at least one recipient group.
        return idsAndDescriptions("SELECT t.TYPE_ID, t.DESCRIPTION FROM RAF_NOTIFICATION_TYPE t WHERE COALESCE(t.APP_CODE, '') = COALESCE(?, '')" +
                                  " AND EXISTS (SELECT 1 FROM RAF_NOTIFICATION_TYPE_GROUP g WHERE g.TYPE_ID = t.TYPE_ID)" +
                                  " ORDER BY t.TYPE_ID", appCode);
    }

    /** The recipient groups of a type of notification, by group id. */
    public Map<Number, String> getNotificationGroupsForType(Number pTypeID) {
        // A null type id binds null, and TYPE_ID = NULL is never true in SQL, so the map comes
        // back empty.
        return idsAndDescriptions("SELECT g.GROUP_ID, g.DESCRIPTION FROM RAF_NOTIFICATION_GROUP g JOIN RAF_NOTIFICATION_TYPE_GROUP tg" +
                                  " ON tg.GROUP_ID = g.GROUP_ID WHERE tg.TYPE_ID = ? ORDER BY g.GROUP_ID",
                                  pTypeID == null ? null : pTypeID.longValue());
    }

    /** Stores a new notification for its recipients (unread), with its hierarchy values; returns its id. */
    public Long createNotification(NotificationTask pTask) throws SQLException {
        // The id is taken first, because the recipient and hierarchy rows below refer to it.
        Long id = RetailAppsModelStore.queryFirst("SELECT NEXT VALUE FOR RAF_NOTIFICATION_SEQ", row -> row.getLong(1));
        // The context is stored as text: getSubString(1, length) copies the whole Clob, since Clob
        // positions start at 1.
        Clob context = pTask.getNotificationContextClob();
        RetailAppsModelStore.update("INSERT INTO RAF_NOTIFICATION (NOTIFICATION_ID, APP_CODE, TYPE_ID, DESCRIPTION, SEVERITY, SOURCE," +
                                    " CONTEXT, LAUNCHABLE, CREATED_BY, CREATE_DATE, LAST_UPDATED_BY, LAST_UPDATE_DATE)" +
                                    " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", id, pTask.getApplicationCode(),
                                    pTask.getNotificationType(), pTask.getNotificationDescription(),
                                    pTask.getSeverity() == null ? null : pTask.getSeverity().getValue(),
                                    pTask.getNotificationSource(),
                                    context == null ? null : context.getSubString(1, (int) context.length()),
                                    pTask.isLaunchable() ? "Y" : "N", pTask.getCreatedBy(),
                                    pTask.getCreateDate() == null ? new Timestamp(System.currentTimeMillis()) : pTask.getCreateDate(),
                                    pTask.getLastUpdatedBy(), pTask.getLastUpdateDate());
        // Each recipient gets a row with ACTIVE_FLAG 'Y', so the notification starts out unread
        // for everyone.
        for (String recipient : pTask.getRecipients()) {
            RetailAppsModelStore.update("INSERT INTO RAF_NOTIFICATION_RECIPIENT (NOTIFICATION_ID, USER_ID, ACTIVE_FLAG) VALUES (?, ?, 'Y')",
                                        id, recipient);
        }
        // Hierarchy values are optional; each entry becomes one row of level id and value.
        if (pTask.getNotificationHierarchyLevels() != null) {
            for (Map.Entry<Long, String> level : pTask.getNotificationHierarchyLevels().entrySet()) {
                RetailAppsModelStore.update("INSERT INTO RAF_NOTIFICATION_HIER_VALUE (NOTIFICATION_ID, HIER_LEVEL_ID, HIER_VALUE)" +
                                            " VALUES (?, ?, ?)", id, level.getKey(), level.getValue());
            }
        }
        return id;
    }

    /** What the notification opens (its context and source), or null for an unknown notification. */
    public NotificationContext populateNotificationContext(Long pNotificationId) {
        // Null for an unknown id; the context text is wrapped the same way as in notification().
        return RetailAppsModelStore.queryFirst("SELECT CONTEXT, SOURCE FROM RAF_NOTIFICATION WHERE NOTIFICATION_ID = ?", row -> {
            NotificationContext context = new NotificationContext();
            context.setNotificationContext(clob(row.getString(1)));
            context.setSource(row.getString(2));
            return context;
        }, pNotificationId);
    }

    /** The read and unread notifications that pass the filter (whatever its status), in all and per severity. */
    public NotificationTotals getNotificationTotals(NotificationFilter filter) {
        NotificationTotals totals = new NotificationTotals();
        List<Object> params = new ArrayList<>();
        // The status is ignored, so both read and unread notifications are counted.
        String where = notificationCondition(filter, false, params);
        // Gives one row per severity and flag: e.g. (1, 'Y', 4) and (1, 'N', 2) add 4 unread and 2
        // read to the overall counts and to severity 1.
        RetailAppsModelStore.query("SELECT n.SEVERITY, r.ACTIVE_FLAG, COUNT(*)" + NOTIFICATIONS_OF_USER + " WHERE " + where +
                                   " GROUP BY n.SEVERITY, r.ACTIVE_FLAG", row -> {
            // As in notification(), only "N" counts as read.
            boolean read = "N".equals(row.getString(2));
            totals.getAll().add(read, row.getInt(3));
            // A severity with no Counts object is still counted in the overall counts.
            NotificationTotals.Counts counts = totals.getCounts(NotificationSeverity.getSeverity(row.getLong(1)));
            if (counts != null) {
                counts.add(read, row.getInt(3));
            }
            // The results are kept in totals, so the mapper's return value is unused.
            return null;
        }, params.toArray());
        return totals;
    }

    /** The periods of the notification filter (iterator NotificationTimePeriodsVO1Iterator): the last DAYS days. */
    public List<Map<String, Object>> getNotificationTimePeriodsVO1() {
        // Each period starts at CURRENT_DATE minus its DAYS and has no end date; shorter periods
        // come first.
        return RetailAppsModelStore.query("SELECT PERIOD_ID, DESCRIPTION, DATEADD(DAY, -DAYS, CURRENT_DATE)" +
                                          " FROM RAF_NOTIFICATION_TIME_PERIOD ORDER BY DAYS", row -> {
            Map<String, Object> period = new LinkedHashMap<>();
            period.put("PeriodId", new Number(row.getLong(1)));
            period.put("Description", row.getString(2));
            // Wraps the java.sql.Date in the jbo Date domain type.
            period.put("StartDate", new oracle.jbo.domain.Date(row.getDate(3)));
            period.put("EndDate", null);
            return period;
        });
    }

    /** The hierarchy levels notifications are grouped by (iterator NotificationHierarchyLevelsVO1Iterator). */
    public List<Map<String, Object>> getNotificationHierarchyLevelsVO1() {
        // Levels come in HIER_VALUE_INDEX order; getSidebarHierarchyLevelsVO1 relies on that to
        // pick its default.
        return RetailAppsModelStore.query("SELECT HIER_LEVEL_ID, HIER_VALUE_INDEX, DESCRIPTION FROM RAF_NOTIFICATION_HIER_LEVEL" +
                                          " ORDER BY HIER_VALUE_INDEX", row -> {
            Map<String, Object> level = new LinkedHashMap<>();
            level.put("HierLevelId", new Number(row.getLong(1)));
            level.put("HierValueIndex", new Number(row.getLong(2)));
            level.put("Description", row.getString(3));
            return level;
        });
    }

    /**
     * The sidebar's grouping choice (iterator SidebarHierarchyLevelsVO1Iterator): one row, the group-by level
     * (HierLevelId, the default level at first) and the then-by level (Thenbylevelid, none at first).
     */
    public List<Map<String, Object>> getSidebarHierarchyLevelsVO1() {
        // The default group-by level is the first one by HIER_VALUE_INDEX, or null when no level
        // exists.
        Map<String, Object> choice = new LinkedHashMap<>();
        List<Map<String, Object>> levels = getNotificationHierarchyLevelsVO1();
        choice.put("HierLevelId", levels.isEmpty() ? null : levels.get(0).get("HierLevelId"));
        choice.put("Thenbylevelid", null);
        // The single-row list is immutable.
        return Collections.singletonList(choice);
    }

    /**
     * The signed-in user's notifications for the notification search (iterator AutoSuggestNotificationsVO1Iterator),
     * keyed by notification id, with RafNotificationId and Description.
     */
    public List<Row> getAutoSuggestNotificationsVO1() {
        // Restricts only by the signed-in user, with no filter, in ascending id order.
        return RetailAppsModelStore.query("SELECT n.NOTIFICATION_ID, n.DESCRIPTION" + NOTIFICATIONS_OF_USER +
                                          " WHERE r.USER_ID = ? ORDER BY n.NOTIFICATION_ID",
                                          row -> notificationRow(row.getLong(1), row.getString(2)), currentUser());
    }

    /**
     * Builds a row with no view object, keyed by the id, with the attribute names that the search
     * and list iterators read.
     */
    private static Row notificationRow(long id, String description) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("RafNotificationId", new Number(id));
        values.put("Description", description);
        return new RetailViewRowImpl(null, new Key(new Object[] { id }), values);
    }

    /**
     * The notifications panel's list (iterator LaunchableNotificationsVO1Iterator): the launchable notifications of the
     * filter applied on the shell's notifications model, as findLaunchableNotifications finds them.
     */
    public List<Row> getLaunchableNotificationsVO1() {
        List<Row> rows = new ArrayList<>();
        // The filter comes from the shell's notifications model; when it is null,
        // notificationCondition falls back to the signed-in user and the shell's application.
        NotificationFilter filter = RetailUiShellManager.getInstance().getNotificationsModel().getNotificationFilter();
        for (NotificationTask task : findLaunchableNotifications(filter)) {
            // Only the id and the description reach the row.
            rows.add(notificationRow(task.getNotificationId(), task.getNotificationDescription()));
        }
        return rows;
    }

    /**
     * The all-notifications page's list (iterator AllNotificationsVO1Iterator): the read and unread notifications of
     * its filter (bind variable: the page flow's notificationFilter) that its tiles count, the newest first.
     */
    public List<Row> getAllNotificationsVO1() {
        // When the page flow scope has no filter, this is null and the default condition applies.
        NotificationFilter filter = (NotificationFilter) ADFContext.getCurrent().getPageFlowScope().get("notificationFilter");
        List<Object> params = new ArrayList<>();
        // The status is ignored, matching getNotificationTotals, so the list and the tiles count
        // the same notifications.
        String where = notificationCondition(filter, false, params);
        return RetailAppsModelStore.query("SELECT n.NOTIFICATION_ID, n.DESCRIPTION" + NOTIFICATIONS_OF_USER + " WHERE " + where +
                                          " ORDER BY n.CREATE_DATE DESC, n.NOTIFICATION_ID DESC",
                                          row -> notificationRow(row.getLong(1), row.getString(2)), params.toArray());
    }

    /**
     * The notifications of the all-notifications page's filter (bind variable: the page flow's notificationFilter)
     * summarized by its group-by and then-by levels (iterator SummarizedNotificationsVOIterator): per pair of values
     * (Groupedhierlevel1, Groupedhierlevel2) the counts per severity, the total and the most recent date. None without
     * a group-by level.
     */
    public List<Map<String, Object>> getSummarizedNotificationsVO() {
        NotificationFilter filter = (NotificationFilter) ADFContext.getCurrent().getPageFlowScope().get("notificationFilter");
        // Without a filter or a group-by level, the result is an empty list and no query runs.
        if (filter == null || filter.getGroupByLevel() == null) {
            return Collections.emptyList();
        }
        List<Object> params = new ArrayList<>();
        // The two level ids are added before the WHERE values, because their placeholders sit in
        // the LEFT JOINs' ON clauses, ahead of the WHERE; a null then-by level joins nothing, so
        // Groupedhierlevel2 is null in every group.
        params.add(filter.getGroupByLevel());
        params.add(filter.getThenByLevel());
        // Unlike getAllNotificationsVO1, this passes true, so the filter's status applies here.
        String where = notificationCondition(filter, true, params);
        // Severities 1, 2 and 3 are summed as critical, important and normal; notifications
        // without a value at the group-by level fall into a group whose first value is null.
        return RetailAppsModelStore.query("SELECT h1.HIER_VALUE, h2.HIER_VALUE, SUM(CASE WHEN n.SEVERITY = 1 THEN 1 ELSE 0 END)," +
                                          " SUM(CASE WHEN n.SEVERITY = 2 THEN 1 ELSE 0 END), SUM(CASE WHEN n.SEVERITY = 3 THEN 1 ELSE 0 END)," +
                                          " COUNT(*), MAX(n.CREATE_DATE)" + NOTIFICATIONS_OF_USER +
                                          " LEFT JOIN RAF_NOTIFICATION_HIER_VALUE h1 ON h1.NOTIFICATION_ID = n.NOTIFICATION_ID AND h1.HIER_LEVEL_ID = ?" +
                                          " LEFT JOIN RAF_NOTIFICATION_HIER_VALUE h2 ON h2.NOTIFICATION_ID = n.NOTIFICATION_ID AND h2.HIER_LEVEL_ID = ?" +
                                          " WHERE " + where + " GROUP BY h1.HIER_VALUE, h2.HIER_VALUE ORDER BY h1.HIER_VALUE, h2.HIER_VALUE", row -> {
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("Groupedhierlevel1", row.getString(1));
            summary.put("Groupedhierlevel2", row.getString(2));
            summary.put("Criticalseveritycount", new Number(row.getLong(3)));
            summary.put("Importantseveritycount", new Number(row.getLong(4)));
            summary.put("Normalseveritycount", new Number(row.getLong(5)));
            summary.put("Totalnotificationcount", new Number(row.getLong(6)));
            summary.put("Mostrecentdate", new oracle.jbo.domain.Timestamp(row.getTimestamp(7)));
            return summary;
        }, params.toArray());
    }
}
