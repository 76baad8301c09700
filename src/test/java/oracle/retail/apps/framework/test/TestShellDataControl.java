package oracle.retail.apps.framework.test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.retail.apps.framework.notification.publicmodel.common.NotificationFilter;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationTask;
import oracle.retail.apps.framework.uishell.publicmodel.common.FavoriteItem;

/**
 * The data control behind the shell page template's operations in the tests (DataBindings.cpx id
 * RetailPlatformRootAMDataControl): favorites and notifications kept in memory. It records each call.
 */
public class TestShellDataControl {
    public final List<FavoriteItem> favorites = new ArrayList<>();
    public final List<NotificationTask> notifications = new ArrayList<>();
    public final List<String> calls = new ArrayList<>();
    public final List<Map<String, Object>> installedApps = new ArrayList<>();
    private long lastFavItemId;

    public List<FavoriteItem> fetchFavorites(String appCode, String userId) {
        calls.add("fetchFavorites " + appCode + " " + userId);
        return new ArrayList<>(favorites);
    }

    public void addFavorite(FavoriteItem favoriteItem) {
        calls.add("addFavorite " + favoriteItem);
        favorites.add(favoriteItem);
    }

    public void deleteFavorite(FavoriteItem favoriteItem) {
        calls.add("deleteFavorite " + favoriteItem);
        favorites.removeIf(f -> f.getFavItemId().equals(favoriteItem.getFavItemId()));
    }

    public void updateFavorites(List<FavoriteItem> favoriteItems) {
        calls.add("updateFavorites " + favoriteItems);
        favorites.clear();
        favorites.addAll(favoriteItems);
    }

    public List<Map<String, Object>> getRafInstalledApps1() {
        return installedApps;
    }

    public Long getNextFavItemId() {
        return ++lastFavItemId;
    }

    public NotificationFilter getPersistedFilterCriteria(String userId, String appCode) {
        calls.add("getPersistedFilterCriteria " + userId + " " + appCode);
        return null;
    }

    public List<NotificationTask> findLaunchableNotifications(NotificationFilter filter) {
        return new ArrayList<>(notifications);
    }
}
