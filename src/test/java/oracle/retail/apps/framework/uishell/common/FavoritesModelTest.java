package oracle.retail.apps.framework.uishell.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;

import oracle.adf.view.rich.render.ClientEvent;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.publicmodel.common.FavoriteItem;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuItem;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuModel;
import oracle.retail.apps.framework.uishell.taskmenu.TaskMenuModel;

import org.apache.myfaces.trinidad.component.UIXIterator;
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
        return TestShell.rootModule().fetchFavorites("Retail", "jane").stream()
                        .map(f -> f.getSequenceNumber() + " " + f.getRefItemId()).collect(Collectors.toList());
    }

    /** Runs, as a click or a client event does, the event on the component with this id in the favorite's row. */
    private void fire(UIComponent page, int favorite, String id, Function<UIComponent, FacesEvent> event) {
        UIXIterator faves = (UIXIterator) page.findComponent("faves");
        faves.setRowIndex(favorite);
        UIComponent component = faves.findComponent(id);
        event.apply(component).queue();
        faves.setRowIndex(-1);
        faces.facesContext.getViewRoot().processApplication(faces.facesContext);
    }

    private void click(UIComponent component) {
        new ActionEvent(component).queue();
        faces.facesContext.getViewRoot().processApplication(faces.facesContext);
    }

    @Test
    void theFavoritesPanelOpensReordersRemovesAndRevertsTheFavorites() throws Exception {
        RetailUiShellManager shell = TestShell.start(faces, Map.of());
        FavoritesModel favorites = shell.getFavoritesModel();
        TaskMenuModel tasks = shell.getTaskMenuModel(TestShell.TASKS);
        favorites.setUserFavoriteStatus("orders", tasks, true);
        favorites.setUserFavoriteStatus("help", tasks, true);
        assertTrue(favorites.isUserFavorite(tasks.findTaskItemById("help")));
        assertEquals(List.of("1 " + TestShell.TASKS + "|orders", "2 " + TestShell.TASKS + "|help"), stored());
        assertEquals("jane", TestShell.rootModule().fetchFavorites("Retail", "jane").get(0).getUserId());

        // the sidebar's favorites panel: its item's flow entered, its page shown
        SidebarMenuItem item = shell.getSidebarMenuModel().getSidebarMenuItems().stream()
                                    .filter(i -> i.getId().equals(SidebarMenuModel.FAVORITES_SIDEBAR_ITEM_ID)).findFirst().get();
        faces.enterFlow(item.getTaskFlowId(), new HashMap<>(item.getTaskFlowParameters()));
        UIComponent page = faces.show("favoritesMenu");

        click(page.findComponent("edit"));
        String help = String.valueOf(favorites.getUserFavoriteTaskItems().get(1).getFavItemId());
        fire(page, 1, "removeFave", c -> new ClientEvent(c, "moveFaveOneLevelUp", Map.of("currentFavId", help)));
        assertEquals(List.of("1 " + TestShell.TASKS + "|help", "2 " + TestShell.TASKS + "|orders"), stored());
        fire(page, 0, "removeFave", ActionEvent::new);
        assertEquals(List.of("1 " + TestShell.TASKS + "|orders"), stored());
        click(page.findComponent("revert"));
        assertEquals(List.of("1 " + TestShell.TASKS + "|orders", "2 " + TestShell.TASKS + "|help"), stored());

        // a favorite's link opens its task
        fire(page, 0, "faveLink", ActionEvent::new);
        assertEquals("orders", TabManager.getCurrentInstance().getSelectedContentItem().getId());

        favorites.setUserFavoriteStatus("help", tasks, false);
        assertFalse(favorites.isUserFavorite(tasks.findTaskItemById("help")));
        assertEquals(List.of("1 " + TestShell.TASKS + "|orders"), stored());
    }

    @Test
    void theFavoritesOfTheUserAreFetchedWhenTheShellStarts() {
        FavoriteItem kept = new FavoriteItem();
        kept.setFavItemId(7L);
        kept.setApplicationCode("Retail");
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
