package oracle.retail.apps.framework.uishell.navigation.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import javax.faces.application.FacesMessage;

import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.OpBindingParam;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.navigation.contentarea.bean.ContentAreaBean;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuItem;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuModel;
import oracle.retail.apps.framework.uishell.taskmenu.TaskMenuModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ContentAreaTest {
    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");
    private TaskMenuModel tasks;

    @AfterEach
    void close() {
        faces.close();
    }

    private TabManager startShell() throws Exception {
        RetailUiShellManager shell = TestShell.start(faces, Map.of("dynamicTabNavigation", true));
        tasks = shell.getTaskMenuModel(TestShell.TASKS);
        // the shell's task menu: its sidebar item's flow, entered with the item's parameters, and its page
        for (SidebarMenuItem item : shell.getSidebarMenuModel().getSidebarMenuItems()) {
            if (item.getId().equals(SidebarMenuModel.TASK_MENU_SIDEBAR_ITEM_ID)) {
                faces.enterFlow(item.getTaskFlowId(), new HashMap<>(item.getTaskFlowParameters()));
            }
        }
        faces.show("taskMenu");
        return TabManager.getCurrentInstance();
    }

    @Test
    void openContentRaisesTheEventThatOpensATab() throws Exception {
        TabManager tabs = startShell();

        NavigationUtils.openContent(tasks.findTaskItemById("orders"));
        assertEquals(1, tabs.getVisibleTabCount());
        assertEquals("orders", tabs.getSelectedContentItem().getId());
        assertEquals("edit", tabs.getSelectedContentItem().getParameters().get("mode"));

        NavigationUtils.openContent(tasks.findTaskItemById("help"));
        NavigationUtils.openContent(tasks.findTaskItemById("orders"));
        // the open tab is selected again, not opened twice
        assertEquals(2, tabs.getVisibleTabCount());
        assertEquals("orders", tabs.getSelectedContentItem().getId());
        assertTrue(tabs.getTab(0).isDisclosed());
        assertEquals(Boolean.FALSE, TabUtils.getContentAreaTabDisclosed(1));
    }

    @Test
    void tabsCloseByIdentifierAndTheNeighbourIsDisclosed() throws Exception {
        TabManager tabs = startShell();
        NavigationUtils.openContent(tasks.findTaskItemById("orders"));
        NavigationUtils.openContent(tasks.findTaskItemById("help"));

        // the content area: the flow of the shell template's region, and its page
        faces.enterRegion(TestShell.PAGE_DEF, "contentArea");
        faces.show(ADFFacesUtil.findUIComponentInRoot("contentAreaRegion"), "contentArea");
        ADFBindingsUtil.executeOperationBinding("closeTab", null, new OpBindingParam("tabIdentifier", "tab1"));
        assertEquals(1, tabs.getVisibleTabCount());
        assertEquals("orders", tabs.getSelectedContentItem().getId());
        ADFBindingsUtil.executeOperationBinding("closeTab", null, new OpBindingParam("tabIdentifier", "tabX"));
        assertEquals(1, tabs.getVisibleTabCount());
        ADFBindingsUtil.executeOperationBinding("closeTab", null, new OpBindingParam("tabIdentifier", ""));
        assertEquals(0, tabs.getVisibleTabCount());
        assertNull(tabs.getSelectedContentItem());
    }

    @Test
    void noTabOpensPastTheLimit() throws Exception {
        TabManager tabs = startShell();
        for (int i = 0; i < TabManager.MAX_TABS; i++) {
            NavigationUtils.openContent(tasks.findTaskItemById("orders"));
            tabs.getTab(i).getResource().getAttributes().put("ReuseInstance", "false");
        }
        assertEquals(TabManager.MAX_TABS, tabs.getVisibleTabCount());

        NavigationUtils.openContent(tasks.findTaskItemById("help"));
        assertEquals(TabManager.MAX_TABS, tabs.getVisibleTabCount());
        FacesMessage message = faces.facesContext.getMessageList().get(0);
        assertEquals(FacesMessage.SEVERITY_WARN, message.getSeverity());
        assertTrue(message.getSummary().startsWith("The maximum number of tabs is open"));
    }

    @Test
    void theTemplatesContentAreaOpensTheDefaultContentAsTabsAndStopsItsPoll() throws Exception {
        RetailUiShellManager shell = TestShell.start(faces, Map.of("dynamicTabNavigation", true));
        assertEquals(Long.valueOf(250L), shell.getDefaultContentPollInterval());
        faces.enterRegion(TestShell.PAGE_DEF, "contentArea");
        faces.show(ADFFacesUtil.findUIComponentInRoot("contentAreaRegion"), "contentArea");
        ContentAreaBean contentArea = (ContentAreaBean) faces.eval("#{pageFlowScope.ContentAreaBean}");
        assertTrue(contentArea.getPanelTabbed().isRendered());

        assertEquals("orders", contentArea.getTabs().get(2).getResource().getId());
        assertEquals(3, contentArea.getTabCount());
        assertEquals(Long.valueOf(-1L), shell.getDefaultContentPollInterval());
    }
}
