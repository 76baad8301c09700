/*
 * Tests the navigation model loaded through NavigationContext from an XML resource. The first test
 * logs in, then checks three things: the model is cached under its path with or without the ".xml"
 * suffix; visible children drop an item the user may not open while the leaf list keeps it; and
 * the default items follow a request-scoped "showHelp" flag. It also checks in-context launch
 * lookups, including their null results. The second test runs without a login and expects
 * ResourceNotFoundException for a missing resource and for an empty path.
 */
package oracle.retail.apps.framework.uishell.navigation.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.stream.Collectors;

import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.uishell.navigation.model.exception.ResourceNotFoundException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NavigationModelTest {
    private static final String MODEL = "/oracle/retail/apps/framework/test/NavigationModelTest.xml";

    /**
     * Not logged in here: only the first test calls login, so the missing-model test runs with no
     * user.
     */
    private final MockFacesRequest faces = new MockFacesRequest();

    @AfterEach
    void close() {
        faces.close();
    }

    /**
     * Keeps the list order, so the assertions below check the order of items as well as which ones
     * are present.
     */
    private static List<String> ids(List<Item> items) {
        return items.stream().map(Item::getId).collect(Collectors.toList());
    }

    @Test
    void loadsAndCachesTheModelAndAnswersItsQueries() throws Exception {
        faces.login("jane", "buyer");
        NavigationDefinition model = NavigationContext.getInstance().getNavigationModel(MODEL);

        // assertSame, not assertEquals: a second call and a call without ".xml" must return the
        // very same cached instance.
        assertSame(model, NavigationContext.getInstance().getNavigationModel(MODEL));
        assertSame(model, NavigationContext.getInstance().getNavigationModel(MODEL.replace(".xml", "")));

        List<Item> visible = model.getVisibleChildren();
        assertEquals(List.of("tasks"), ids(visible));
        // the task flow the user has no permission for is left out
        assertEquals(List.of("orders", "help"), ids(visible.get(0).getChildren()));
        // "secret" is listed here though it is absent from the visible children, so the leaf
        // listing is not filtered by permission.
        assertEquals(List.of("orders", "help", "secret"), ids(model.getLeafItems()));
        assertEquals(List.of("orders"), ids(model.getDefaultItems()));
        // Putting the flag in the request map adds "help" to the defaults on the next call, so the
        // defaults are worked out again on each query.
        faces.facesContext.getExternalContext().getRequestMap().put("showHelp", Boolean.TRUE);
        assertEquals(List.of("orders", "help"), ids(model.getDefaultItems()));

        // A lookup by "ORDERS" yields the item whose id is "orders"; "stock" and the parent
        // "tasks" give null.
        assertEquals("orders", model.getInContextLaunchableItem("ORDERS").getId());
        assertNull(model.getInContextLaunchableItem("stock"));
        assertNull(model.getInContextLaunchableItem("tasks"));
    }

    @Test
    void aMissingModelIsReported() {
        assertThrows(ResourceNotFoundException.class,
                     () -> NavigationContext.getInstance().getNavigationModel("/oracle/retail/apps/framework/test/none.xml"));
        assertThrows(ResourceNotFoundException.class, () -> NavigationContext.getInstance().getNavigationModel(""));
    }
}
