/*
 * Loads task menu XML files into TaskMenuModel as a user signed in with the buyer role, one
 * MockFacesRequest per test, closed after each. The visit helper records each item's unique title
 * in the order traverseTaskItems visits them, parents before their children. The tests cover
 * permission filtering, lookups by id, dynamic children supplied by a handler, and a missing file.
 */
package oracle.retail.apps.framework.uishell.taskmenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestDynamicContentHandler;
import oracle.retail.apps.framework.test.TestShell;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TaskMenuModelTest {
    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    @AfterEach
    void close() {
        faces.close();
    }

    private static List<String> visit(TaskMenuModel model, boolean skipFolders) {
        List<String> visited = new ArrayList<>();
        model.traverseTaskItems(item -> {
            visited.add(item.getUniqueTitle());
            // SKIP_CURRENT on a folder still records the folder but not anything under it, so with
            // skipFolders only the top-level folders, Orders and Stores, appear.
            return skipFolders && item.isFolder() ? TaskMenuModel.TraversalVisitor.TraversalAction.SKIP_CURRENT
                                                  : TaskMenuModel.TraversalVisitor.TraversalAction.CONTINUE;
        });
        return visited;
    }

    @Test
    void loadsTheVisibleTreeOfAMenuFile() {
        TaskMenuModel model = TaskMenuModel.loadFromXmlFile(TestShell.TASKS);

        assertEquals(TestShell.TASKS, model.getXmlFileName());
        // the stock task flow is left out: the user may not view it
        assertEquals(List.of("Orders", "Orders (Orders)", "Help (Orders)", "Inventory (Orders)", "Broken link (Orders)", "Prices (Orders)",
                             "Stores"),
                     visit(model, false));
        assertEquals(List.of("Orders", "Stores"), visit(model, true));
        TaskItem orders = model.findTaskItemById("orders");
        assertEquals("edit", orders.getParameters().get(0).getValue());
        // The generated attribute list is a semicolon-separated string that begins with the
        // default-content flag for this item.
        assertTrue(orders.generateAttributeList().startsWith("DefaultContent=true;"));
        // An item the user may not view cannot be found by id either.
        assertNull(model.findTaskItemById("stock"));
    }

    @Test
    void dynamicItemsGetTheirChildrenFromTheirHandler() {
        TaskMenuModel model = TaskMenuModel.loadFromXmlFile(TestShell.TASKS);
        TaskItem stores = model.findTaskItemById("stores");

        // Stores has two dynamic children here, although the full traversal lists none under it.
        assertEquals(2, stores.getChildren().size());
        assertEquals("Store store1 (Stores)", stores.getChildren().get(0).getUniqueTitle());
        assertEquals(1, model.getAllDynamicContentHandlers().size());
        // the handler hears of the end of the session
        int removed = TestDynamicContentHandler.sessionsRemoved;
        faces.session.invalidate();
        assertEquals(removed + 1, TestDynamicContentHandler.sessionsRemoved);
    }

    @Test
    void aMissingMenuFileGivesAnEmptyMenu() {
        // A missing file does not throw; it gives a model with no items and no default items.
        TaskMenuModel model = TaskMenuModel.loadFromXmlFile("/oracle/retail/apps/framework/test/NoSuchMenu.xml");

        assertTrue(visit(model, false).isEmpty());
        assertTrue(model.findDefaultTaskItems().isEmpty());
    }
}
