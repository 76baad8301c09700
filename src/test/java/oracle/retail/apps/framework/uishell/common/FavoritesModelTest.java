package oracle.retail.apps.framework.uishell.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.test.TestShellDataControl;
import oracle.retail.apps.framework.uishell.publicmodel.common.FavoriteItem;
import oracle.retail.apps.framework.uishell.taskmenu.TaskMenuModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FavoritesModelTest {
    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    @AfterEach
    void close() {
        faces.close();
    }

    private static List<String> stored(TestShellDataControl data) {
        return data.favorites.stream().map(f -> f.getSequenceNumber() + " " + f.getRefItemId()).collect(Collectors.toList());
    }

    @Test
    void favoritesAreAddedReorderedRemovedAndRevertedThroughTheShellOperations() {
        RetailUiShellManager shell = TestShell.start(faces, Map.of());
        FavoritesModel favorites = shell.getFavoritesModel();
        TaskMenuModel tasks = shell.getTaskMenuModel(TestShell.TASKS);
        TestShellDataControl data = TestShell.dataControl();

        favorites.setUserFavoriteStatus("orders", tasks, true);
        favorites.setUserFavoriteStatus("help", tasks, true);
        assertTrue(favorites.isUserFavorite(tasks.findTaskItemById("help")));
        assertEquals(List.of("1 " + TestShell.TASKS + "|orders", "2 " + TestShell.TASKS + "|help"), stored(data));
        assertEquals("jane", data.favorites.get(0).getUserId());

        Long orders = favorites.getUserFavoriteTaskItems().get(0).getFavItemId();
        Long help = favorites.getUserFavoriteTaskItems().get(1).getFavItemId();
        favorites.moveFavoriteItemBefore(help, orders);
        assertEquals(List.of("1 " + TestShell.TASKS + "|help", "2 " + TestShell.TASKS + "|orders"), stored(data));
        favorites.moveFavoriteItemOneLevelDown(help);
        assertEquals("orders", favorites.getTaskItemForFavoriteItem(favorites.getUserFavoriteTaskItems().get(0)).getId());

        favorites.createPreEditFavorites();
        favorites.removeAsFavorite(favorites.getUserFavoriteTaskItems().get(0));
        assertEquals(List.of("1 " + TestShell.TASKS + "|help"), stored(data));
        favorites.restoreToPreEditFavorites();
        assertEquals(2, data.favorites.size());
        assertTrue(data.calls.contains("deleteFavorite " + data.favorites.get(0)));

        favorites.setUserFavoriteStatus("help", tasks, false);
        assertFalse(favorites.isUserFavorite(tasks.findTaskItemById("help")));
        assertEquals(List.of("1 " + TestShell.TASKS + "|orders"), stored(data));
    }

    @Test
    void theFavoritesOfTheUserAreFetchedWhenTheShellStarts() {
        FavoriteItem kept = new FavoriteItem();
        kept.setFavItemId(7L);
        kept.setRefItemId(TestShell.TASKS + "|orders");
        TestShell.dataControl().favorites.add(kept);

        RetailUiShellManager shell = TestShell.start(faces, Map.of());

        assertEquals(List.of(kept), shell.getFavoritesModel().getUserFavoriteTaskItems());
        assertEquals("orders", shell.getFavoritesModel().getTaskItemForFavoriteItem(kept).getId());
    }
}
