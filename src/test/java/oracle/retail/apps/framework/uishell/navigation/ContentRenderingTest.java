/*
 * Tests that content chosen from the shell's sidebar menus reaches the right renderer. A task link
 * shows its URL in the selected tab, and a broken link shows a navigation error there instead. A
 * popup item of the reports menu runs through the content launcher region, and a BI payload opens
 * the item named by its hidden column. Each test starts the shell with its own template attributes
 * through TestShell, and the request is closed after each test.
 */
package oracle.retail.apps.framework.uishell.navigation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;


import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.OpBindingParam;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ContentRenderingTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own logged-in
     * request, which close() then releases.
     */
    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    @AfterEach
    void close() {
        faces.close();
    }

    /** Opens the menu item of this row key from the sidebar item's menu; gives the menu's page. */
    private RichRegion open(String sidebarItem, Object rowKey, String link) throws Exception {
        RichRegion menu = TestShell.openSidebarItem(faces, sidebarItem);
        // The row key is a path of child indexes: List.of(0, 4) is the fifth child of the first
        // root node.
        faces.click((RichTree) menu.findComponent("navTree"), rowKey, link);
        return menu;
    }

    /** The region of the selected tab, once its content has loaded. */
    private RichRegion selectedTab() {
        // This reads whichever tab is selected at the time of the call, so it must follow the
        // open() whose result it checks.
        return TestShell.loaded(faces, TestShell.contentTab(faces, TestShell.selectedTab()));
    }

    @Test
    void aLinkOpenedFromTheMenuShowsItsUrlInItsTabAndABrokenOneTheError() throws Exception {
        TestShell.start(faces, Map.of("dynamicTabNavigation", true));
        open(SidebarMenuModel.TASK_MENU_SIDEBAR_ITEM_ID, List.of(0, 4), "task");
        // The URL frame sits inside the tab's "renderer" naming container, hence the qualified id.
        assertEquals("http://localhost/shoe%20prices", faces.attribute(selectedTab().findComponent("renderer:urlFrame"), "source"));

        // This is a second link in the same folder, opened after the first, so the selected tab is
        // now the new one.
        open(SidebarMenuModel.TASK_MENU_SIDEBAR_ITEM_ID, List.of(0, 3), "task");
        RichRegion error = selectedTab();
        assertNotNull(faces.attribute(error.findComponent("navigationError"), "value"));
        // A broken link gets an error output and no renderer at all, not an empty renderer.
        assertNull(error.findComponent("renderer"));
    }

    @Test
    void aPopupItemOfTheReportsMenuShowsThroughTheContentLauncher() throws Exception {
        TestShell.start(faces, Map.of("reportsMenuModelXml", "/oracle/retail/apps/framework/test/PopupReports.xml"));
        RichRegion menu = open(SidebarMenuModel.REPORTS_MENU_SIDEBAR_ITEM_ID, List.of(0), "popupTask");
        // The popup is shown by a client script that references the navPopup id; the failure
        // message lists every script sent.
        assertTrue(faces.scripts.stream().anyMatch(script -> script.contains(":navPopup'")), faces.scripts.toString());

        // the popup's region runs the content launcher with the item's navigation parameters
        RichRegion launcher = (RichRegion) menu.findComponent("navPopup:contentLauncher");
        // The expression is evaluated against the launcher region, so pageFlowScope resolves to
        // that region's flow and not the menu's.
        NavigationResource launched = (NavigationResource) faces.eval(launcher, "#{pageFlowScope.ContentLauncherBean.navigationResource}");
        assertEquals("/WEB-INF/orders-flow.xml#orders-flow", launched.getUrl());
        assertEquals("view", launched.getParameters().get("mode"));
        // A task flow URL (with a "#" flow id) renders into a dynamic region rather than a URL
        // frame.
        assertNotNull(TestShell.loaded(faces, (RichRegion) launcher.findComponent("navigationRenderer")).findComponent("renderer:dynamicRegion"));
    }

    @Test
    void aBiEventOpensTheItemItsHiddenColumnNames() throws Exception {
        TestShell.start(faces, Map.of("dynamicTabNavigation", true));
        String column = "'" + TestShell.TASKS + "|orders'";
        // Each _m entry pairs a column (_g) with its values (_v). The first column names the item,
        // "orders", and the second carries Store=42 into the payload, as the asserts below check.
        String qdr = "{'_m':[{'_g':\"" + column + "\",'_v':['x']},{'_g':'Store','_v':['42']}]}";

        // The operation binding is resolved in the content area region's binding context, which
        // within() makes current for the call.
        faces.within(ADFFacesUtil.findUIComponentInRoot("contentAreaRegion"),
                     () -> ADFBindingsUtil.executeOperationBinding("openContentFromBI", null, new OpBindingParam("payload", qdr)));
        NavigationResource opened = TabManager.getCurrentInstance().getSelectedContentItem();
        assertEquals("orders", opened.getId());
        assertEquals("42", TabManager.getCurrentInstance().getPayload().getValue("Store"));
    }
}
