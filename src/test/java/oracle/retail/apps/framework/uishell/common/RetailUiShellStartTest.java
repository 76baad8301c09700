/*
 * Drives the shell's start-up through the test page template and checks what the started manager
 * exposes: the sidebar's items, badges and panel, the task and reports menus, the favorites and
 * notifications models, and the queue of default content. Each test starts the shell with
 * TestShell.start and a map of settings, then reads the manager or the built view. The shared
 * request signs in jane with the buyer role and is closed after each test. The helpers ids,
 * visible and stamped turn the sidebar model and a stamped iterator into plain lists, so whole
 * sequences can be compared at once.
 */
package oracle.retail.apps.framework.uishell.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestBadgeHandler;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuItem;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuModel;
import oracle.retail.apps.framework.uishell.taskmenu.TaskItem;

import org.apache.myfaces.trinidad.component.UIXIterator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RetailUiShellStartTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own signed-in
     * request from this initializer.
     */
    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    @AfterEach
    void close() {
        // Runs after each test, whether it passed or failed, so the request opened in the field is
        // closed every time.
        faces.close();
    }

    private static List<String> ids(List<SidebarMenuItem> items) {
        // The item order is kept, so assertions on the result also check the sidebar's order.
        return items.stream().map(SidebarMenuItem::getId).collect(Collectors.toList());
    }

    @Test
    void thePageTemplateBeanStartsTheShellOnce() {
        RetailUiShellManager shell = TestShell.start(faces, Map.of());

        assertTrue(shell.isInitialized());
        assertNotNull(shell.getSidebarMenuModel());
        // The default settings give exactly two task menu models, and the tasks menu is found
        // among them by its key.
        assertEquals(2, shell.getTaskMenuModels().size());
        assertNotNull(shell.getTaskMenuModel(TestShell.TASKS));
        assertNotNull(shell.getFavoritesModel());
        assertNotNull(shell.getNotificationsModel());

        // the next request of the same view finds the same shell, started already
        faces.nextRequest();
        // assertSame rather than assertEquals: the second start must return the very same manager
        // instance, not an equal copy.
        assertSame(shell, TestShell.start(faces, Map.of()));
    }

    @Test
    void theSidebarHasTheRenderedDefaultsAndTheVisibleExtraItems() {
        // The app switcher and reports items are switched off and an extra items file is added, so
        // only the remaining defaults plus the file's items can show.
        RetailUiShellManager shell = TestShell.start(faces, Map.of("renderAppSwitcher", false, "renderReportsMenu", false,
                                                                   "sidebarAdditionalItemsXml",
                                                                   "/oracle/retail/apps/framework/test/SidebarItemsTest.xml"));
        SidebarMenuModel sidebar = shell.getSidebarMenuModel();

        // The expected order is the three defaults still rendered, then the file's inbox item
        // last. Items whose getVisible is false are filtered out before the comparison.
        assertEquals(List.of(SidebarMenuModel.FAVORITES_SIDEBAR_ITEM_ID, SidebarMenuModel.TASK_MENU_SIDEBAR_ITEM_ID,
                             SidebarMenuModel.NOTIFICATIONS_SIDEBAR_ITEM_ID, "inbox"), ids(visible(sidebar)));
        // With favorites rendered, favorites is the current item. In
        // aBadSidebarFileLeavesTheDefaults favorites is off, and there the task menu becomes
        // current even though the app switcher comes first.
        assertEquals(SidebarMenuModel.FAVORITES_SIDEBAR_ITEM_ID, sidebar.getCurrentSidebarMenuItem().getId());
        // Index 3 is the inbox item, by the list just checked.
        SidebarMenuItem inbox = visible(sidebar).get(3);
        // The parameters come from the sidebar file, so the inbox item's flow receives box=in.
        assertEquals("in", inbox.getTaskFlowParameters().get("box"));
        int before = inbox.getBadgeHandler().getBadgeCount();
        sidebar.updateBadges("inbox");
        // updateBadges on the item's id must raise the count by exactly one, for example from 0 to
        // 1. The cast succeeding shows the handler is the file's TestBadgeHandler.
        assertEquals(before + 1, ((TestBadgeHandler) inbox.getBadgeHandler()).getBadgeCount());
    }

    private static List<SidebarMenuItem> visible(SidebarMenuModel sidebar) {
        List<SidebarMenuItem> visible = new ArrayList<>();
        // Filtering keeps the model's order.
        for (SidebarMenuItem item : sidebar.getSidebarMenuItems()) {
            if (item.getVisible()) {
                visible.add(item);
            }
        }
        return visible;
    }

    /** The values of an attribute of a built stamp of the iterator, for each row, as the page reads them. */
    private List<Object> stamped(UIXIterator iterator, String id, String attribute) throws Exception {
        List<Object> values = new ArrayList<>();
        faces.within(iterator, () -> {
            for (int i = 0; i < iterator.getRowCount(); i++) {
                // Stamp attributes resolve against the current row, so each row is selected before
                // its stamp is read.
                iterator.setRowIndex(i);
                values.add(iterator.findComponent(id).getAttributes().get(attribute));
            }
            // Setting -1 leaves the iterator with no current row, so later reads in the same view
            // do not pick up the last row.
            iterator.setRowIndex(-1);
        });
        return values;
    }

    @Test
    void theTemplatesSidebarShowsItsItemsAndTheBadgeAndTheClickedItemsFlowInItsPanel() throws Exception {
        // This must come before TestShell.start, because the badge count is taken during start-up.
        TestShell.storeNotifications();
        RetailUiShellManager shell = TestShell.start(faces, Map.of());
        UIXIterator items = (UIXIterator) ADFFacesUtil.findUIComponentInRoot("sidebarItems");
        // The default template renders five items, in this order, with these texts.
        assertEquals(List.of("Applications", "Favorites", "Tasks", "Notifications", "Reports"),
                     stamped(items, "sidebarItem", "text"));
        // the unread notifications are counted when the shell starts
        assertEquals(Arrays.asList(null, null, null, "4", null), stamped(items, "sidebarItemBadge", "value"));
        // the panel shows no flow until an item is clicked
        assertEquals(0, ADFFacesUtil.findUIComponentInRoot("sidebarMenuRegion").getChildCount());

        // a click shows the item's flow in the panel, with the item's parameters
        RichRegion panel = TestShell.openSidebarItem(faces, SidebarMenuModel.TASK_MENU_SIDEBAR_ITEM_ID);
        // Opening any item shows the menu panel.
        assertTrue(shell.getSidebarMenuModel().isMenuPanelShown());
        assertEquals("Tasks", faces.eval(panel, "#{pageFlowScope.taskMenuTitle}"));
        assertNotNull(panel.findComponent("navTree"));
        // the reports item runs the same flow with its own parameters: the panel shows the reports menu
        panel = TestShell.openSidebarItem(faces, SidebarMenuModel.REPORTS_MENU_SIDEBAR_ITEM_ID);
        // The reports item reuses the task-menu flow with other parameters, so both the title and
        // the tree's first node read Reports.
        assertEquals("Reports", faces.eval(panel, "#{pageFlowScope.taskMenuTitle}"));
        RichTree tree = (RichTree) panel.findComponent("navTree");
        faces.within(tree, () -> {
            // Row key List.of(0) selects the tree's first top-level node, so #{item.title}
            // resolves against that node.
            tree.setRowKey(List.of(0));
            assertEquals("Reports", faces.eval(tree, "#{item.title}"));
        });
        panel = TestShell.openSidebarItem(faces, SidebarMenuModel.FAVORITES_SIDEBAR_ITEM_ID);
        // The favorites item loads a different flow, which has no navTree but has its own grid.
        assertNull(panel.findComponent("navTree"));
        assertNotNull(panel.findComponent("faveMenuPanelGrid"));

        // the pin
        faces.click(ADFFacesUtil.findUIComponentInRoot("pinMenu"));
        // The first click pins the panel and the second click on the same command unpins it, so
        // the command toggles.
        assertTrue(shell.getSidebarMenuModel().isMenuPinned());
        faces.click(ADFFacesUtil.findUIComponentInRoot("pinMenu"));
        assertFalse(shell.getSidebarMenuModel().isMenuPinned());
    }

    @Test
    void aBadSidebarFileLeavesTheDefaults() {
        // Favorites is off and the sidebar file cannot be used, so the sidebar keeps exactly its
        // four other defaults and gains no extra item.
        RetailUiShellManager shell = TestShell.start(faces, Map.of("renderFavorites", false, "sidebarAdditionalItemsXml",
                                                                   "/oracle/retail/apps/framework/test/BadSidebarItems.xml"));

        assertEquals(List.of(SidebarMenuModel.APPSWITCHER_SIDEBAR_ITEM_ID, SidebarMenuModel.TASK_MENU_SIDEBAR_ITEM_ID,
                             SidebarMenuModel.NOTIFICATIONS_SIDEBAR_ITEM_ID, SidebarMenuModel.REPORTS_MENU_SIDEBAR_ITEM_ID),
                     ids(shell.getSidebarMenuModel().getSidebarMenuItems()));
        // With favorites off, the task menu item becomes current, although the app switcher is
        // first in the list.
        assertEquals(SidebarMenuModel.TASK_MENU_SIDEBAR_ITEM_ID, shell.getSidebarMenuModel().getCurrentSidebarMenuItem().getId());
    }

    @Test
    void defaultContentIsHandedOutLastInFirstOut() {
        RetailUiShellManager shell = TestShell.start(faces, Map.of());

        // With the default settings the manager reports a poll interval of 250, as a Long.
        assertEquals(Long.valueOf(250L), shell.getDefaultContentPollInterval());
        List<String> opened = new ArrayList<>();
        // Pops until null, which marks an empty queue. Each pop removes one item, so the loop
        // ends.
        for (TaskItem item = shell.popDefaultContentItem(); item != null; item = shell.popDefaultContentItem()) {
            opened.add(item.getId());
        }
        // static defaults of the task menu in order, then the dynamic default; handed out in reverse
        assertEquals(List.of("store2", "help", "orders"), opened);
        assertFalse(shell.hasDefaultContents());
    }

    @Test
    void anInContextItemIsTheOnlyDefaultContent() {
        faces.request.addParameter("navModelItemId", "help");
        RetailUiShellManager shell = TestShell.start(faces, Map.of());

        // Only help is queued: one pop returns it and the queue is then empty, so the usual
        // defaults (orders, store2) are not added.
        assertEquals("help", shell.popDefaultContentItem().getId());
        assertFalse(shell.hasDefaultContents());
    }

    @Test
    void itemIdsSharedByTwoMenusAreReported() {
        TestShell.start(faces, Map.of("reportsMenuModelXml", "/oracle/retail/apps/framework/test/DuplicateReports.xml"));

        // The first faces message reports the conflict. It names the offending file and ends with
        // the shared id orders.
        String message = faces.facesContext.getMessageList().get(0).getSummary();
        assertTrue(message.contains("DuplicateReports.xml"), message);
        assertTrue(message.endsWith("orders"), message);
    }
}
