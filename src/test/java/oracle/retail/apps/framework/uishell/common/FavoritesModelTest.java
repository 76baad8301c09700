package oracle.retail.apps.framework.uishell.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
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

    /** The favorites of the user as the root module fetches them from the store. */
    private static List<String> stored() {
        return TestShell.rootModule().fetchFavorites(null, "jane").stream()
                        .map(f -> f.getSequenceNumber() + " " + f.getRefItemId()).collect(Collectors.toList());
    }

    @Test
    void favoritesAreAddedReorderedRemovedAndRevertedThroughTheShellOperations() {
        RetailUiShellManager shell = TestShell.start(faces, Map.of());
        FavoritesModel favorites = shell.getFavoritesModel();
        TaskMenuModel tasks = shell.getTaskMenuModel(TestShell.TASKS);

        favorites.setUserFavoriteStatus("orders", tasks, true);
        favorites.setUserFavoriteStatus("help", tasks, true);
        assertTrue(favorites.isUserFavorite(tasks.findTaskItemById("help")));
        assertEquals(List.of("1 " + TestShell.TASKS + "|orders", "2 " + TestShell.TASKS + "|help"), stored());
        assertEquals("jane", TestShell.rootModule().fetchFavorites(null, "jane").get(0).getUserId());

        Long orders = favorites.getUserFavoriteTaskItems().get(0).getFavItemId();
        Long help = favorites.getUserFavoriteTaskItems().get(1).getFavItemId();
        favorites.moveFavoriteItemBefore(help, orders);
        assertEquals(List.of("1 " + TestShell.TASKS + "|help", "2 " + TestShell.TASKS + "|orders"), stored());
        favorites.moveFavoriteItemOneLevelDown(help);
        assertEquals("orders", favorites.getTaskItemForFavoriteItem(favorites.getUserFavoriteTaskItems().get(0)).getId());

        favorites.createPreEditFavorites();
        favorites.removeAsFavorite(favorites.getUserFavoriteTaskItems().get(0));
        assertEquals(List.of("1 " + TestShell.TASKS + "|help"), stored());
        favorites.restoreToPreEditFavorites();
        assertEquals(List.of("1 " + TestShell.TASKS + "|orders", "2 " + TestShell.TASKS + "|help"), stored());

        favorites.setUserFavoriteStatus("help", tasks, false);
        assertFalse(favorites.isUserFavorite(tasks.findTaskItemById("help")));
        assertEquals(List.of("1 " + TestShell.TASKS + "|orders"), stored());
    }

    @Test
    void theFavoritesOfTheUserAreFetchedWhenTheShellStarts() {
        FavoriteItem kept = new FavoriteItem();
        kept.setFavItemId(7L);
        kept.setUserId("jane");
        kept.setSequenceNumber(1);
        kept.setRefItemId(TestShell.TASKS + "|orders");
        TestShell.rootModule().addFavorite(kept);

        RetailUiShellManager shell = TestShell.start(faces, Map.of());

        List<FavoriteItem> fetched = shell.getFavoritesModel().getUserFavoriteTaskItems();
        assertEquals(List.of(kept.toString()), fetched.stream().map(Object::toString).collect(Collectors.toList()));
        assertEquals("orders", shell.getFavoritesModel().getTaskItemForFavoriteItem(fetched.get(0)).getId());
    }
}
