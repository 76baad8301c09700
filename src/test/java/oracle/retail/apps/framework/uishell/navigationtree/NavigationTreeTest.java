package oracle.retail.apps.framework.uishell.navigationtree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.navigation.model.Item;
import oracle.retail.apps.framework.uishell.navigation.utils.SearchHandler;
import oracle.retail.apps.framework.uishell.navigationtree.bean.NavigationTreeBean;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuItem;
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

    /** Opens the shell's task menu: its sidebar item's flow, entered with the item's parameters. */
    private TreeModel openTaskMenu() throws Exception {
        RetailUiShellManager shell = TestShell.start(faces, Map.of("dynamicTabNavigation", true));
        for (SidebarMenuItem item : shell.getSidebarMenuModel().getSidebarMenuItems()) {
            if (item.getId().equals(SidebarMenuModel.TASK_MENU_SIDEBAR_ITEM_ID)) {
                faces.enterFlow(item.getTaskFlowId(), new HashMap<>(item.getTaskFlowParameters()));
            }
        }
        return (TreeModel) faces.eval("#{pageFlowScope.NavigationTreeModelBean.treeModel}");
    }

    @Test
    void theTaskMenuListsItsModelAndOpensAnItemIntoATab() throws Exception {
        TreeModel model = openTaskMenu();
        TabManager tabs = TabManager.getCurrentInstance();

        // the tree's default content joins the shell's, and each is opened once
        assertEquals(3, tabs.getTabs().stream().filter(t -> t.isVisible()).count());
        assertEquals(3, tabs.getVisibleTabCount());

        model.setRowIndex(0);
        assertEquals("Orders", ((Item) model.getRowData()).getTitle());
        model.enterContainer();
        model.setRowIndex(0);
        Item orders = (Item) model.getRowData();
        faces.view("taskMenu");
        // the node's link sets the item, then opens it
        faces.setValue("#{pageFlowScope.NavigationTreeBean.item}", orders);
        ((NavigationTreeBean) faces.eval("#{pageFlowScope.NavigationTreeBean}")).openContent(null);
        assertEquals("orders", tabs.getSelectedContentItem().getId());
        assertEquals(3, tabs.getVisibleTabCount());
    }

    @Test
    void searchGoesThroughTheMatchingNodes() throws Exception {
        TreeModel model = openTaskMenu();
        SearchHandler search = new SearchHandler();

        Object first = search.performSearch("o%s", model);
        assertEquals(List.of(0), first);
        assertTrue(search.hasNext());
        // Orders (folder), Orders (task) and Stores, in tree order
        assertEquals(List.of(0, 0), search.onNext());
        Object last = search.onNext();
        assertEquals(List.of(1), last);
        assertNull(search.onNext());
        assertEquals(List.of(0, 0), search.onPrevious());
        assertEquals(last, search.onLast());
        assertEquals(first, search.onFirst());
    }
}
