/*
 * Checks the shell's surrounding areas as they appear in the built view: per-view menu overrides,
 * the global menu, the guard that keeps preferences closed while tabs are open, the app switcher's
 * list of installed applications, and the main area's contextual area. The global menu is checked
 * for its user name, avatar, item listeners and sign-out confirmation. The contextual area is
 * checked for its reports and conversations tabs. Each test signs in jane with the buyer role and
 * starts the shell through TestShell with settings. It then clicks or raises events and reads
 * attributes, redirect headers, queued scripts and partial targets. Rows inserted into the model
 * store decide what the switcher lists.
 */
package oracle.retail.apps.framework.uishell.navigation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.retail.apps.framework.model.RetailAppsModelStore;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.globalmenu.ActionListenerEvaluator;
import oracle.retail.apps.framework.uishell.globalmenu.GlobalMainMenuBean;
import oracle.retail.apps.framework.uishell.navigation.contextualarea.bean.ContextualAreaBean;
import oracle.retail.apps.framework.uishell.navigation.contextualarea.bean.ContextualAreaWithConversationsBean;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.navigation.model.Item;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuItem;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidadinternal.context.RequestContextImpl;
import org.apache.myfaces.trinidad.component.UIXIterator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ShellAreasTest {
    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    @AfterEach
    void close() {
        faces.close();
    }

    /** The page's global menu actions. */
    public static class MenuActions {
        /**
         * Every event the signOut listener receives is kept, so a test can count calls and inspect
         * the source component.
         */
        public final List<ActionEvent> signedOut = new ArrayList<>();

        /**
         * The test puts an instance into the session map as menuActions, where the menu item's
         * listener can reach it.
         */
        public void signOut(ActionEvent event) {
            signedOut.add(event);
        }
    }

    @Test
    void aPageTakesTheMenusItsOverridesName() {
        // The view id is set before start, so the shell works with the overrides for
        // /override.jspx.
        faces.facesContext.getViewRoot().setViewId("/override.jspx");
        RetailUiShellManager shell = TestShell.start(faces, Map.of());

        // For this view, both the reports and the task menu files resolve to the tasks model.
        assertEquals(TestShell.TASKS, shell.getPageTemplateAttributes().getReportsMenuModelXml());
        assertEquals(TestShell.TASKS, shell.getPageTemplateAttributes().getTaskMenuModelXml());
    }

    /** The shell's global menu, shown in the template's region. Gives the region. */
    private RichRegion globalMenu() throws Exception {
        // The global menu is shown only when renderGlobalMenuArea is true, as
        // withoutItsRenderFlagTheTemplateShowsNoGlobalMenu checks.
        TestShell.start(faces, Map.of("globalMenuModelXml", "/oracle/retail/apps/framework/test/GlobalMenuTest.xml",
                                      "renderGlobalMenuArea", true, "dynamicTabNavigation", true));
        return (RichRegion) ADFFacesUtil.findUIComponentInRoot("globalMenuRegion");
    }

    /** A click on a built command of the view. */
    private void click(String id) throws Exception {
        // Finds the command by id anywhere in the view root.
        faces.click(ADFFacesUtil.findUIComponentInRoot(id));
    }

    @Test
    void theGlobalMenuShowsTheUserAndRunsItsItemsListenersAndLeaves() throws Exception {
        MenuActions actions = new MenuActions();
        // Put into the session before the menu is built and clicked.
        faces.facesContext.getExternalContext().getSessionMap().put("menuActions", actions);
        RichRegion menu = globalMenu();
        // the display name its user has in the identity store
        assertEquals("Jane Buyer", faces.attribute(menu.findComponent("userName"), "value"));
        assertEquals("/currentUserImage", faces.attribute(menu.findComponent("avatar"), "source"));

        // the visible item of the model, with its accelerator; its click runs the item's listener
        UIXIterator items = (UIXIterator) menu.findComponent("items");
        faces.within(items, () -> {
            // Only one item of the model is visible, so the iterator has a single row.
            assertEquals(1, items.getRowCount());
            items.setRowIndex(0);
            assertEquals("Sign out", items.findComponent("item").getAttributes().get("text"));
            // String.valueOf makes the comparison independent of the attribute's type.
            assertEquals("ctrl pressed Q", String.valueOf(items.findComponent("item").getAttributes().get("accelerator")));
            items.setRowIndex(-1);
        });
        // Clicking row 0's item delivers exactly one event, whose source is the stamped item
        // component.
        faces.click(items, 0, "item");
        assertEquals(1, actions.signedOut.size());
        assertEquals("item", actions.signedOut.get(0).getComponent().getId());

        // sign-out asks first, in the view's popup
        GlobalMainMenuBean bean = (GlobalMainMenuBean) faces.eval(menu, "#{pageFlowScope.GlobalMainMenuBean}");
        click("logout");
        // The logout click does not leave at once. It queues a script naming the client id of the
        // bean's popup.
        assertTrue(faces.scripts.stream().anyMatch(script -> script.contains("'" + bean.getP1().getClientId() + "'")));
        UIComponent dialog = ADFFacesUtil.findUIComponentInRoot("logoutDialog");
        new DialogEvent(dialog, DialogEvent.Outcome.no).queue();
        faces.invokeApplication();
        // Answering no sends no redirect.
        assertNull(faces.response.getHeader("Location"));
        new DialogEvent(dialog, DialogEvent.Outcome.yes).queue();
        faces.invokeApplication();
        // Answering yes redirects to the sign-out address, whose end_url leads back to the home
        // page.
        assertEquals("/retail/adfAuthentication?logout=true&end_url=/faces/Home", faces.response.getHeader("Location"));
    }

    @Test
    void withoutItsRenderFlagTheTemplateShowsNoGlobalMenu() throws Exception {
        TestShell.start(faces, Map.of("globalMenuModelXml", "/oracle/retail/apps/framework/test/GlobalMenuTest.xml"));
        UIComponent region = ADFFacesUtil.findUIComponentInRoot("globalMenuRegion");
        // globalMenuModelXml alone is not enough: without renderGlobalMenuArea the region is not
        // rendered and holds no children.
        assertFalse(region.isRendered());
        assertEquals(0, region.getChildCount());
    }

    @Test
    void thePreferencesAreReachedOnlyWithoutOpenTabs() throws Exception {
        GlobalMainMenuBean menu = (GlobalMainMenuBean) faces.eval(globalMenu(), "#{pageFlowScope.GlobalMainMenuBean}");

        // With one tab open, the guard stops the move to preferences.
        TabManager.getCurrentInstance().selectTab(
            NavigationUtils.buildNavigationResource("link", "http://localhost/x", "x", "X", "", "", null, null));
        click("preferences");
        assertNull(faces.response.getHeader("Location"));
        // Instead of a redirect, a script naming the client id of the stop popup is queued.
        assertTrue(faces.scripts.stream().anyMatch(script -> script.contains("'" + menu.getStopPrefsNavPopup().getClientId() + "'")));

        // Removes tabs one at a time until none is left. The loop ends only because each removeTab
        // lowers the visible count.
        while (TabManager.getCurrentInstance().getVisibleTabCount() > 0) {
            TabManager.getCurrentInstance().removeTab();
        }
        click("preferences");
        // With no tab open, the same click redirects to the preferences page.
        assertEquals("/retail/faces/Preferences", faces.response.getHeader("Location"));
    }

    /** The names of the applications whose links the app switcher's page shows, stamped for each installed one. */
    private List<Object> shownApplications(RichRegion page) throws Exception {
        List<Object> names = new ArrayList<>();
        faces.within(page, () -> {
            // A switcher that is not rendered counts as showing nothing, which gives an empty
            // list.
            if (page.findComponent("appSwitcher").isRendered()) {
                UIXIterator apps = (UIXIterator) page.findComponent("apps");
                for (int i = 0; i < apps.getRowCount(); i++) {
                    apps.setRowIndex(i);
                    UIComponent link = apps.findComponent("appLink");
                    // Rows whose link is not rendered are skipped, so filtering done in the page
                    // counts too.
                    if (link.isRendered()) {
                        names.add(link.getAttributes().get("text"));
                    }
                }
                // Resets the iterator to no current row once all rows are read.
                apps.setRowIndex(-1);
            }
        });
        return names;
    }

    @Test
    void theAppSwitcherListsTheInstalledApplicationsOfTheUsersRoles() throws Exception {
        // The columns are the application, the displayed name, the role that sees the row, and Y
        // or N for a system entry.
        String insert = "INSERT INTO RAF_INSTALLED_APPS (APPLICATION_ID, APP_NAME, ROLE, SYSTEM_ENTRY) VALUES (?, ?, ?, ?)";
        // The Pricing row belongs to another application and the Stock row to a role jane lacks,
        // so neither is listed.
        RetailAppsModelStore.update(insert, "Other", "Pricing", "buyer", "N");
        RetailAppsModelStore.update(insert, "Retail", "Stock", "admin", "N");
        TestShell.start(faces, Map.of());
        RichRegion switcher = TestShell.openSidebarItem(faces, SidebarMenuModel.APPSWITCHER_SIDEBAR_ITEM_ID);

        // neither row is this application (Retail) for a role of the user
        assertEquals(List.of(), shownApplications(switcher));

        RetailAppsModelStore.update(insert, "Retail", "Allocation", "buyer", "N");
        RetailAppsModelStore.update(insert, "Retail", "Retail home", "buyer", "Y");
        // The two rows are added after the page was built, so the iterator's query runs again to
        // pick them up.
        faces.within(switcher, () -> ADFBindingsUtil.getIteratorBinding("RafInstalledApps1Iterator").executeQuery());
        // the system entry is not listed
        assertEquals(List.of("Allocation"), shownApplications(switcher));
    }

    @Test
    void theMainAreaShowsTheContextualAreaOfItsTemplateWithItsReports() throws Exception {
        // an application's task, whose page uses the main-area template
        RichRegion page = (RichRegion) TestShell.openSalesTask(faces).findComponent("renderer:dynamicRegion");
        UIComponent mainArea = page.findComponent("mainArea");
        assertEquals("Sales", faces.attribute(mainArea.findComponent("sales"), "value"));
        RichRegion region = (RichRegion) mainArea.findComponent("contextualArea");
        // The main area's bean gives the contextual area a width of 300.
        assertEquals(300, faces.eval(region, "#{RetailUIShellMainAreaBean.contextualAreaWidth}"));
        String tabs = "#{backingBeanScope.ContextualAreaWithConversationsBean.";
        // The bean reports the contextual model file, and that both the reports tab and the
        // conversations tab are rendered.
        assertEquals("/oracle/retail/apps/framework/test/ShellReports.xml", faces.eval(region, tabs + "contextualAreaModelXml}"));
        assertEquals(true, faces.eval(region, tabs + "contextualReportsTabRendered}"));
        assertEquals(true, faces.eval(region, tabs + "conversationsTabRendered}"));

        // the disclosure of the tab the main area is on refreshes the conversation of its contextual area
        BindingContext.getCurrent().raiseEvent("rafTabDisclosure",
                                               new RetailAppsContextualEventPayload(null, "tabDisclosure", mainArea.getClientId()));
        // Collects the current request's partial targets, the components to refresh.
        // RequestContextImpl is the Trinidad implementation class that exposes them.
        List<String> targets = new ArrayList<>();
        ((RequestContextImpl) RequestContext.getCurrentInstance()).getPartialTargets().forEachRemaining(targets::add);
        // The conversation region must be among the targets; the list is shown on failure.
        assertTrue(targets.contains(region.findComponent("conversationRegion").getClientId()), targets.toString());

        // the reports tab lists the items of the contextual area model; an item's report opens once it has loaded
        UIComponent reports = region.findComponent("reportsRegion");
        // The first contextual item, index 0, shows Sales.
        UIComponent item = reports.findComponent("contextualItem0");
        assertEquals("Sales", faces.attribute(item, "text"));
        // The model has a single item, so numberOfItems gt 1 is false.
        assertEquals(false, faces.eval(reports, "#{pageFlowScope.ContextualAreaBean.numberOfItems gt 1}"));
        // The report region is read only after TestShell.loaded returns it loaded.
        RichRegion report = TestShell.loaded(faces, (RichRegion) item.findComponent("contextualItemRegion0"));
        // The report shows the item's URL in its frame.
        assertEquals("http://localhost/sales", faces.attribute(report.findComponent("renderer:urlFrame"), "source"));
    }
}
