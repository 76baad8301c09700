package oracle.retail.apps.framework.common.publicmodel.applicationmodule;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.retail.apps.framework.bc.model.ext.RetailApplicationModuleImpl;
import oracle.retail.apps.framework.conversation.publicmodel.applicationmodule.ConversationAMImpl;
import oracle.retail.apps.framework.model.RetailAppsModelStore;
import oracle.retail.apps.framework.uishell.publicmodel.common.FavoriteItem;

/**
 * The root application module of the platform (data control RetailPlatformRootAMDataControl): the operations of the
 * UI shell's page definitions on the model's store.
 */
public class RetailPlatformRootAMImpl extends RetailApplicationModuleImpl {
    private ConversationAMImpl conversationAM1;

    /** The nested conversations module (usage ConversationAM1). */
    public ConversationAMImpl getConversationAM1() {
        if (conversationAM1 == null) {
            conversationAM1 = new ConversationAMImpl();
        }
        return conversationAM1;
    }

    private static final String FAVORITE_COLUMNS =
        "FAV_ITEM_ID, APPLICATION_CODE, USER_ID, SEQUENCE_NUMBER, REF_ITEM_ID";

    /** The favorites of a user in an application, in their sequence. */
    public List<FavoriteItem> fetchFavorites(String appCode, String userId) {
        return RetailAppsModelStore.query("SELECT " + FAVORITE_COLUMNS + " FROM RAF_FAVORITES" +
                                          " WHERE APPLICATION_CODE IS NOT DISTINCT FROM ? AND USER_ID = ?" +
                                          " ORDER BY SEQUENCE_NUMBER", RetailPlatformRootAMImpl::favorite, appCode,
                                          userId);
    }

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
        RetailAppsModelStore.update("INSERT INTO RAF_FAVORITES (" + FAVORITE_COLUMNS + ") VALUES (?, ?, ?, ?, ?)",
                                    favoriteItem.getFavItemId(), favoriteItem.getApplicationCode(),
                                    favoriteItem.getUserId(), favoriteItem.getSequenceNumber(),
                                    favoriteItem.getRefItemId());
    }

    public void deleteFavorite(FavoriteItem favoriteItem) {
        RetailAppsModelStore.update("DELETE FROM RAF_FAVORITES WHERE FAV_ITEM_ID = ?", favoriteItem.getFavItemId());
    }

    /** Stores the sequence numbers (and references) of the items. */
    public void updateFavorites(List<FavoriteItem> favoriteItems) {
        for (FavoriteItem item : favoriteItems) {
            RetailAppsModelStore.update("UPDATE RAF_FAVORITES SET SEQUENCE_NUMBER = ?, REF_ITEM_ID = ? WHERE FAV_ITEM_ID = ?",
                                        item.getSequenceNumber(), item.getRefItemId(), item.getFavItemId());
        }
    }

    public Long getNextFavItemId() {
        return RetailAppsModelStore.queryFirst("SELECT NEXT VALUE FOR RAF_FAV_ITEM_SEQ", row -> row.getLong(1));
    }

    /** The URL of the application's system entry among the installed applications; null without one. */
    public String getSystemInstalledAppsUrl(String applicationId) {
        return RetailAppsModelStore.queryFirst("SELECT URL FROM RAF_INSTALLED_APPS WHERE APPLICATION_ID = ?" +
                                               " AND SYSTEM_ENTRY = 'Y'", row -> row.getString(1), applicationId);
    }

    /**
     * The installed applications (iterator RafInstalledApps1Iterator), with the attributes InstalledAppId,
     * ApplicationId, AppName, Url, Role and SystemEntry.
     */
    public List<Map<String, Object>> getRafInstalledApps1() {
        return RetailAppsModelStore.queryRows("SELECT INSTALLED_APP_ID, APPLICATION_ID, APP_NAME, URL, ROLE, SYSTEM_ENTRY" +
                                              " FROM RAF_INSTALLED_APPS ORDER BY INSTALLED_APP_ID");
    }

    /** The codes of the languages installed in the database. */
    public List<String> getLanguages() {
        return RetailAppsModelStore.query("SELECT LANGUAGE_CODE FROM RAF_LANGUAGES ORDER BY LANGUAGE_CODE",
                                          row -> row.getString(1));
    }
}
