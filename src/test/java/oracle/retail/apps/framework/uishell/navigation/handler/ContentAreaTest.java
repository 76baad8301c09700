package oracle.retail.apps.framework.uishell.navigation.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.event.ItemEvent;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.OpBindingParam;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuModel;

import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The tabs of the shell's content area, used through the task menu's built links and the built tabs. */
class ContentAreaTest {
    /**
     * Row keys of two task nodes in the task menu's tree, as open() clicks them.
     */
    private static final List<Integer> ORDERS = List.of(0, 0);
    private static final List<Integer> INVENTORY = List.of(0, 2);

    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");
    private RetailUiShellManager shell;
    private TabManager tabs;

    @AfterEach
    void close() {
        faces.close();
    }

    /**
     * The shell with tabs that may be closed, and its task menu opened from the sidebar: the default content of both is
     * open in tabs 0 to 2.
     */
    private void startShell() throws Exception {
        shell = TestShell.start(faces, Map.of("dynamicTabNavigation", true, "canDeleteTabs", true));
        // Opening the task menu is what adds its default content, so the tab counts below start at
        // 3.
        TestShell.openSidebarItem(faces, SidebarMenuModel.TASK_MENU_SIDEBAR_ITEM_ID);
        // Taken after the start, so it is the manager of this request's shell.
        tabs = TabManager.getCurrentInstance();
    }

    /** Clicks the task menu's link of the node with this row key (the menu opened from the sidebar). */
    private void open(Object rowKey) throws Exception {
        // The menu is opened again on each call, so its tree is found in the view as it is now,
        // whatever the test did before.
        RichTree tree = (RichTree) TestShell.openSidebarItem(faces, SidebarMenuModel.TASK_MENU_SIDEBAR_ITEM_ID).findComponent("navTree");
        faces.click(tree, rowKey, "task");
    }

    /** The region of the tab, once its content has loaded. */
    private RichRegion loaded(int tab) {
        return TestShell.loaded(faces, TestShell.contentTab(faces, tab));
    }

    /** The user closes the tab with its close icon. */
    private void closeTab(int tab) throws Exception {
        // The remove event is what the close icon sends; queued, it only runs in the
        // invoke-application phase.
        new ItemEvent(ADFFacesUtil.findUIComponentInRoot("tab" + tab), ItemEvent.Type.remove).queue();
        faces.invokeApplication();
        // The render runs as well, so the scripts a close asks for, such as the unsaved-changes
        // popup's, are in faces.scripts afterwards.
        faces.render();
    }

    @Test
    void aTaskOpenedFromTheMenuShowsItsFlowInItsTabAndAnOpenTaskIsSelectedAgain() throws Exception {
        startShell();
        // Three default tabs, 0 to 2, before any task is opened.
        assertEquals(3, tabs.getVisibleTabCount());
        assertEquals(Long.valueOf(-1L), shell.getDefaultContentPollInterval());

        open(INVENTORY);
        // Tabs count from 0, so the fourth tab is tab 3.
        assertEquals(4, tabs.getVisibleTabCount());
        assertEquals(3, TestShell.selectedTab());
        // the task-flow renderer shows the task's flow and its page
        RichRegion inventory = loaded(3);
        assertNotNull(inventory.findComponent("renderer:dynamicRegion:stores"));

        // opened again after another task, it keeps its own parameters and its tab
        open(ORDERS);
        // The orders task opens with a mode parameter of its own, which the inventory tab must not
        // take on below.
        assertEquals("edit", tabs.getSelectedContentItem().getParameters().get("mode"));
        open(INVENTORY);
        // Still four: the open task's tab is selected again rather than a second one opened.
        assertEquals(4, tabs.getVisibleTabCount());
        assertEquals(3, TestShell.selectedTab());
        assertTrue(tabs.getSelectedContentItem().getParameters().isEmpty());
    }

    @Test
    void aClickedTabIsTheSelectedOneWhoseTitleTheWindowShows() throws Exception {
        TestShell.start(faces, Map.of("dynamicTabNavigation", true));
        tabs = TabManager.getCurrentInstance();
        // the built item of the selected tab shows it disclosed from the first render
        assertEquals(true, faces.attribute(ADFFacesUtil.findUIComponentInRoot("tab" + TestShell.selectedTab()), "disclosed"));
        UIComponent first = ADFFacesUtil.findUIComponentInRoot("tab0");
        // Messages queued before are counted, so only the ones the event adds are compared.
        int messages = faces.facesContext.getMessageList().size();
        new org.apache.myfaces.trinidad.event.DisclosureEvent(first, true).queue();
        faces.invokeApplication();
        // the disclosure event reaches the pages shown, none of which reports an error
        assertEquals(messages, faces.facesContext.getMessageList().size(), faces.facesContext.getMessageList().toString());
        // Cleared so the title script checked below comes from this render alone.
        faces.scripts.clear();
        faces.render();

        assertEquals(0, TestShell.selectedTab());
        // The title the window shows is set by a script the render emits.
        assertTrue(faces.scripts.contains("document.title='" + tabs.getTab(0).getTitle() + "';"), faces.scripts.toString());
        assertTrue(((UIXShowDetail) first).isDisclosed());
    }

    @Test
    void aTabClosesFromItsCloseIconAndOneWithUnsavedChangesAsksFirst() throws Exception {
        startShell();
        closeTab(1);
        // The closed tab stays in the list, hidden, at its index; only the visible count drops.
        assertEquals(2, tabs.getVisibleTabCount());
        assertFalse(tabs.getTab(1).isVisible());

        // the inventory page (in the tab freed) gets a new row in its table: its tab asks before it closes
        open(INVENTORY);
        // The new row is what makes the page's changes unsaved.
        faces.click(loaded(1).findComponent("renderer:dynamicRegion:stores:_ATp:create"));
        closeTab(1);
        // Still visible: the close waits on the user's answer in the popup.
        assertTrue(tabs.getTab(1).isVisible());
        assertTrue(faces.scripts.stream().anyMatch(script -> script.contains("saveWarningPopup")), faces.scripts.toString());
        assertEquals("You have unsaved changes. Do you want to continue?",
                     ((javax.faces.component.ValueHolder) ADFFacesUtil.findUIComponentInRoot("saveWarningMessage")).getValue());
        faces.click(ADFFacesUtil.findUIComponentInRoot("saveWarningYes"));
        assertFalse(tabs.getTab(1).isVisible());
    }

    @Test
    void theContentClosesATabByItsIdentifierAndTheNeighbourIsDisclosed() throws Exception {
        startShell();
        // The closeTab binding is one of the content area's, so it is run within that region.
        UIComponent contentArea = ADFFacesUtil.findUIComponentInRoot("contentAreaRegion");
        faces.within(contentArea, () -> {
            ADFBindingsUtil.executeOperationBinding("closeTab", null, new OpBindingParam("tabIdentifier", "tab2"));
            assertEquals(2, tabs.getVisibleTabCount());
            assertEquals(1, TestShell.selectedTab());
            ADFBindingsUtil.executeOperationBinding("closeTab", null, new OpBindingParam("tabIdentifier", "tabX"));
            // An identifier no tab has closes nothing.
            assertEquals(2, tabs.getVisibleTabCount());
            ADFBindingsUtil.executeOperationBinding("closeTab", null, new OpBindingParam("tabIdentifier", ""));
            // An empty identifier still closes a tab.
            assertEquals(1, tabs.getVisibleTabCount());
        });
        tabs.removeTab();
        // With the one visible tab removed too, no content item is left selected.
        assertNull(tabs.getSelectedContentItem());
    }

    @Test
    void noTabOpensPastTheLimit() throws Exception {
        startShell();
        while (tabs.getVisibleTabCount() < TabManager.MAX_TABS) {
            open(ORDERS);
            // Without this the next open of the same task would select its tab again, and the loop
            // would never reach the limit.
            tabs.getSelectedContentItem().getAttributes().put("ReuseInstance", "false");
        }

        open(INVENTORY);
        // The task past the limit opens no tab; the user gets a warning instead.
        assertEquals(TabManager.MAX_TABS, tabs.getVisibleTabCount());
        // get() fails the test when no warning was queued.
        FacesMessage message = faces.facesContext.getMessageList().stream()
                                    .filter(m -> m.getSeverity() == FacesMessage.SEVERITY_WARN).findFirst().get();
        assertTrue(message.getSummary().startsWith("The maximum number of tabs is open"));
    }
}
