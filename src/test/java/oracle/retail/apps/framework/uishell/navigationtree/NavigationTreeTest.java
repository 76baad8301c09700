/*
 * Tests the sidebar navigation tree. Checks cover the task menu's model and reopening a closed tab
 * from a node link. They also cover raw request parameters kept by an in-context item, and a popup
 * item's launcher being unloaded on cancel. Search is checked both through SearchHandler stepping
 * over matches and through the menu's own search field. Every test starts the shell before opening
 * a sidebar item, and the menu field holds the opened region for later EL evaluation.
 */
package oracle.retail.apps.framework.uishell.navigationtree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.navigation.utils.SearchHandler;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuModel;

import org.apache.myfaces.trinidad.model.TreeModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NavigationTreeTest {
    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    @AfterEach
    void close() {
        faces.close();
    }

    /**
     * Set by openTaskMenu or directly by a test, and must be assigned before any faces.eval or
     * within call that uses it.
     */
    private RichRegion menu;

    /** Opens the shell's task menu by clicking its built sidebar item; gives the menu's built tree. */
    private RichTree openTaskMenu(Map<String, Object> templateAttributes) throws Exception {
        TestShell.start(faces, templateAttributes);
        menu = TestShell.openSidebarItem(faces, SidebarMenuModel.TASK_MENU_SIDEBAR_ITEM_ID);
        return (RichTree) menu.findComponent("navTree");
    }

    /** The model of the built tree, as the menu's page reads it. */
    private TreeModel model(RichTree tree) throws Exception {
        // A one-element array lets the lambda hand back its result. Running inside within() lets
        // the tree's EL-bound value resolve in the tree's context.
        TreeModel[] model = new TreeModel[1];
        faces.within(tree, () -> model[0] = (TreeModel) tree.getValue());
        return model[0];
    }

    @Test
    void theTaskMenuListsItsModelAndOpensAnItemIntoATab() throws Exception {
        RichTree tree = openTaskMenu(Map.of("dynamicTabNavigation", true));
        TabManager tabs = TabManager.getCurrentInstance();

        // the tree's default content joins the shell's, and each is opened once
        assertEquals(3, tabs.getTabs().stream().filter(t -> t.isVisible()).count());
        assertEquals(3, tabs.getVisibleTabCount());

        TreeModel model = model(tree);
        // The EL check below reads rowData through the bean, so it passes only if the bean's
        // treeModel is this same model object, now positioned on the first root node.
        model.setRowKey(List.of(0));
        assertEquals("Orders", faces.eval(menu, "#{pageFlowScope.NavigationTreeModelBean.treeModel.rowData.title}"));
        // the Orders tab closed, its node's link opens it again
        tabs.removeTab(tabs.getTabs().indexOf(tabs.getTabs().stream().filter(t -> t.isVisible() && "orders".equals(t.getResource().getId()))
                                                 .findFirst().get()));
        assertEquals(2, tabs.getVisibleTabCount());
        // (0, 0) is the Orders task under the Orders folder; clicking its link brings the count
        // back from 2 to 3 and selects it.
        faces.click(tree, List.of(0, 0), "task");
        assertEquals(3, tabs.getVisibleTabCount());
        assertEquals("orders", tabs.getSelectedContentItem().getId());
    }

    @Test
    void anInContextItemKeepsItsRequestParametersAsTheContainerDecodedThem() throws Exception {
        TestShell.start(faces, Map.of("dynamicTabNavigation", true));
        // Parameters are set before the sidebar item opens, so the in-context item reads them.
        // "100%" and "a+b" must come back unchanged, meaning they are not decoded a second time.
        faces.withParameter("navModelItemId", "help").withParameter("search", "100%").withParameter("size", "a+b");
        TestShell.openSidebarItem(faces, SidebarMenuModel.TASK_MENU_SIDEBAR_ITEM_ID);

        Map<String, Object> parameters = TabManager.getCurrentInstance().getSelectedContentItem().getParameters();
        assertEquals("100%", parameters.get("search"));
        assertEquals("a+b", parameters.get("size"));
    }

    @Test
    void closingThePopupOfAPopupItemUnloadsItsContent() throws Exception {
        TestShell.start(faces, Map.of("reportsMenuModelXml", "/oracle/retail/apps/framework/test/PopupReports.xml"));
        menu = TestShell.openSidebarItem(faces, SidebarMenuModel.REPORTS_MENU_SIDEBAR_ITEM_ID);
        faces.click((RichTree) menu.findComponent("navTree"), List.of(0), "popupTask");
        // The same expression is read before and after the cancel to compare the launcher's flow
        // id.
        String launcher = "#{pageFlowScope.NavigationTreeBean.dynamicTaskFlowId}";
        assertEquals("/WEB-INF/oracle/retail/apps/framework/uishell/navigation/renderer/flow/ContentLauncherFlow.xml#ContentLauncherFlow",
                     faces.eval(menu, launcher));

        // the user closes the popup: the browser sends its popup canceled event
        new PopupCanceledEvent(menu.findComponent("navPopup")).queue();
        faces.invokeApplication();
        // An empty flow id means the launcher's content has been unloaded.
        assertEquals("", faces.eval(menu, launcher));
    }

    @Test
    void searchGoesThroughTheMatchingNodes() throws Exception {
        RichTree tree = openTaskMenu(Map.of("renderNavigationTreeSearch", true));
        SearchHandler search = new SearchHandler();

        // performSearch returns the first matching row key and places the handler's cursor on it.
        Object first = search.performSearch("o%s", model(tree));
        assertEquals(List.of(0), first);
        assertTrue(search.hasNext());
        // Orders (folder), Orders (task) and Stores, in tree order
        assertEquals(List.of(0, 0), search.onNext());
        Object last = search.onNext();
        assertEquals(List.of(1), last);
        // Stepping past the last match returns null but leaves the cursor on (1), so onPrevious
        // gives (0, 0).
        assertNull(search.onNext());
        assertEquals(List.of(0, 0), search.onPrevious());
        assertEquals(last, search.onLast());
        assertEquals(first, search.onFirst());

        // the template's search option reaches the menu's search field
        UIComponent searchString = tree.getParent().findComponent("searchString");
        assertEquals(Boolean.TRUE, searchString.getAttributes().get("rendered"));
        // The text is written through the field's value expression inside the menu region, so the
        // bound bean receives it as a submit would.
        faces.within(menu, () -> searchString.getValueExpression("value").setValue(faces.facesContext.getELContext(), "no such task"));
        faces.click(tree.getParent().findComponent("search"));
        // A search with no match leaves the selection empty.
        assertTrue(tree.getSelectedRowKeys().isEmpty());
        faces.within(menu, () -> searchString.getValueExpression("value").setValue(faces.facesContext.getELContext(), "help"));
        faces.click(tree.getParent().findComponent("search"));
        assertEquals(1, tree.getSelectedRowKeys().size());
        // The matching node is selected, and its parent at (0) is disclosed so the node is
        // visible.
        assertTrue(tree.getDisclosedRowKeys().contains(List.of(0)));
    }
}
