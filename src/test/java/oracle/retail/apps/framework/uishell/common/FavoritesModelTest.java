/*
 * Checks the shell's favorites: stars in the sidebar's task menu add and remove favorites, and the
 * favorites panel reorders them by moving up or dropping, removes and reverts them, and opens
 * their task, while a favorite whose task is gone from the menu shows disabled. The checks read
 * the store through the root module, so they see what was saved, not only what the panel shows.
 * storeFavorite, star and fire put favorites in or drive the built panel; stored and shown read
 * the results as sequence-and-reference strings and shown texts.
 */
package oracle.retail.apps.framework.uishell.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;

import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.datatransfer.Transferable;
import oracle.adf.view.rich.event.DropEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.publicmodel.common.FavoriteItem;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuModel;

import org.apache.myfaces.trinidad.component.UIXIterator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FavoritesModelTest {
    /**
     * Logged in for every test; login returns the request, so it can be chained.
     */
    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    @AfterEach
    void close() {
        faces.close();
    }

    /** The favorites of the user as the root module fetches them from the store. */
    private static List<String> stored() {
        // Each favorite as its sequence number and reference id, in fetched order.
        return TestShell.rootModule().fetchFavorites("Retail", "jane").stream()
                        .map(f -> f.getSequenceNumber() + " " + f.getRefItemId()).collect(Collectors.toList());
    }

    /** Stores, as the user's first favorite, the task of this id of the tests' task menu. */
    private static FavoriteItem storeFavorite(String taskId) {
        FavoriteItem favorite = new FavoriteItem();
        // Fixed ids: each test stores at most one favorite this way, at sequence 1.
        favorite.setFavItemId(7L);
        favorite.setApplicationCode("Retail");
        favorite.setUserId("jane");
        favorite.setSequenceNumber(1);
        // A reference is the tasks menu's id and the task id, joined by '|'.
        favorite.setRefItemId(TestShell.TASKS + "|" + taskId);
        // Stored directly, before the shell is started in the tests that call this.
        TestShell.rootModule().addFavorite(favorite);
        return favorite;
    }

    /** Runs, as a click or a client event does, the event on the component with this id in the favorite's row. */
    private void fire(UIComponent page, int favorite, String id, Function<UIComponent, FacesEvent> event) throws Exception {
        UIXIterator faves = (UIXIterator) page.findComponent("faves");
        // The event is queued while the favorite's row is current; the cursor is cleared before
        // the event is processed.
        faves.setRowIndex(favorite);
        UIComponent component = faves.findComponent(id);
        event.apply(component).queue();
        faves.setRowIndex(-1);
        faces.invokeApplication();
        faces.render();
    }

    /** The texts of the favorites the built panel shows (in edit mode). */
    private List<Object> shown(UIComponent page) throws Exception {
        UIXIterator faves = (UIXIterator) page.findComponent("faves");
        List<Object> shown = new ArrayList<>();
        faces.within(page, () -> {
            // Walks rows from 0 until none is available, reading the text from each row's remove
            // control.
            for (faves.setRowIndex(0); faves.isRowAvailable(); faves.setRowIndex(faves.getRowIndex() + 1)) {
                shown.add(faves.findComponent("removeFave").getAttributes().get("text"));
            }
            // Cursor reset so later lookups are not tied to the last row.
            faves.setRowIndex(-1);
        });
        return shown;
    }

    /** Clicks the star of the task menu's node with this row key, in the menu opened from the sidebar. */
    private void star(Object rowKey) throws Exception {
        RichTree tree = (RichTree) TestShell.openSidebarItem(faces, SidebarMenuModel.TASK_MENU_SIDEBAR_ITEM_ID).findComponent("navTree");
        // Clicks the favorite control in that node's row.
        faces.click(tree, rowKey, "favorite");
    }

    @Test
    void theStarsAddFavoritesThatThePanelOpensReordersRemovesAndReverts() throws Exception {
        RetailUiShellManager shell = TestShell.start(faces, Map.of("dynamicTabNavigation", true));
        star(List.of(0, 0));
        star(List.of(0, 1));
        // Row key [0,0] is the orders task and [0,1] the help task: starring in that order gives
        // them sequences 1 and 2.
        assertEquals(List.of("1 " + TestShell.TASKS + "|orders", "2 " + TestShell.TASKS + "|help"), stored());
        assertEquals("jane", TestShell.rootModule().fetchFavorites("Retail", "jane").get(0).getUserId());

        // the sidebar's favorites panel
        UIComponent page = TestShell.openSidebarItem(faces, SidebarMenuModel.FAVORITES_SIDEBAR_ITEM_ID);
        FavoritesModel favorites = shell.getFavoritesModel();
        // Edit mode, which shown relies on.
        faces.click(page.findComponent("edit"));
        // help's favorite id, taken from the second item.
        String help = String.valueOf(favorites.getUserFavoriteTaskItems().get(1).getFavItemId());
        // Moving help up one level from row 1 swaps the sequences: help 1, orders 2.
        fire(page, 1, "removeFave", c -> new ClientEvent(c, "moveFaveOneLevelUp", Map.of("currentFavId", help)));
        assertEquals(List.of("1 " + TestShell.TASKS + "|help", "2 " + TestShell.TASKS + "|orders"), stored());
        // orders (its favorite's id dragged as text) dropped on help goes before it, dropped past the list's end last
        Transferable orders = new Transferable(String.valueOf(favorites.getUserFavoriteTaskItems().get(1).getFavItemId()));
        // After the move orders is the second item; dropped on row 0, help's row, it goes before
        // help: orders 1, help 2.
        fire(page, 0, "removeFave", c -> new DropEvent(c, orders));
        assertEquals(List.of("1 " + TestShell.TASKS + "|orders", "2 " + TestShell.TASKS + "|help"), stored());
        assertEquals(List.of("Orders", "Help"), shown(page));
        // Dropped on the end target instead, orders moves last: help 1, orders 2.
        new DropEvent(page.findComponent("dropEnd"), orders).queue();
        faces.invokeApplication();
        assertEquals(List.of("1 " + TestShell.TASKS + "|help", "2 " + TestShell.TASKS + "|orders"), stored());
        // Removing row 0, help, leaves orders alone, renumbered to 1.
        fire(page, 0, "removeFave", ActionEvent::new);
        assertEquals(List.of("1 " + TestShell.TASKS + "|orders"), stored());
        // revert restores the order stored before edit was clicked: orders 1, help 2.
        faces.click(page.findComponent("revert"));
        assertEquals(List.of("1 " + TestShell.TASKS + "|orders", "2 " + TestShell.TASKS + "|help"), stored());

        // a favorite's link opens its task
        fire(page, 0, "faveLink", ActionEvent::new);
        // Row 0 is orders again, and its link selects the orders content item.
        assertEquals("orders", TabManager.getCurrentInstance().getSelectedContentItem().getId());

        // the star of a favorite removes it
        star(List.of(0, 1));
        // help was a favorite, so its star removes it.
        assertEquals(List.of("1 " + TestShell.TASKS + "|orders"), stored());
    }

    @Test
    void aFavoriteWhoseTaskIsNoLongerInTheMenuIsShownDisabled() throws Exception {
        // The reference names a task id the test menu does not have, stored before the shell
        // starts.
        storeFavorite("gone");
        TestShell.start(faces, Map.of());

        UIComponent page = TestShell.openSidebarItem(faces, SidebarMenuModel.FAVORITES_SIDEBAR_ITEM_ID);
        UIXIterator faves = (UIXIterator) page.findComponent("faves");
        // The row is positioned inside the page's context.
        faces.within(page, () -> faves.setRowIndex(0));
        assertEquals(true, faces.attribute(faves.findComponent("faveLink"), "disabled"));
        // With no matching task there is no text to show.
        assertNull(faces.attribute(faves.findComponent("faveLink"), "text"));
    }

    @Test
    void theFavoritesOfTheUserAreFetchedWhenTheShellStarts() {
        // Stored before the shell starts, so only the start can have fetched it.
        FavoriteItem kept = storeFavorite("orders");

        RetailUiShellManager shell = TestShell.start(faces, Map.of());

        List<FavoriteItem> fetched = shell.getFavoritesModel().getUserFavoriteTaskItems();
        // One favorite fetched, equal in its printed form to the stored one.
        assertEquals(List.of(kept.toString()), fetched.stream().map(Object::toString).collect(Collectors.toList()));
        // The favorite's reference leads back to the orders task.
        assertEquals("orders", shell.getFavoritesModel().getTaskItemForFavoriteItem(fetched.get(0)).getId());
    }
}
