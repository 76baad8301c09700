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
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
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
    private static final String MAIN_AREA = "oracle_retail_apps_framework_uishell_navigation_mainarea_RetailUIShellMainAreaPageDef";
    private static final String CONTEXTUAL_AREA =
        "oracle_retail_apps_framework_uishell_navigation_contextualarea_ContextualAreaWithConversationsPageDef";
    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    @AfterEach
    void close() {
        faces.close();
    }

    /** The page's global menu actions. */
    public static class MenuActions {
        public final List<ActionEvent> signedOut = new ArrayList<>();

        public void signOut(ActionEvent event) {
            signedOut.add(event);
        }
    }

    @Test
    void aPageTakesTheMenusItsOverridesName() {
        faces.facesContext.getViewRoot().setViewId("/override.jspx");
        RetailUiShellManager shell = TestShell.start(faces, Map.of());

        assertEquals(TestShell.TASKS, shell.getPageTemplateAttributes().getReportsMenuModelXml());
        assertEquals(TestShell.TASKS, shell.getPageTemplateAttributes().getTaskMenuModelXml());
    }

    /** The shell's global menu, shown in the template's region. */
    private GlobalMainMenuBean globalMenu() throws Exception {
        TestShell.start(faces, Map.of("globalMenuModelXml", "/oracle/retail/apps/framework/test/GlobalMenuTest.xml",
                                      "renderGlobalMenuArea", true, "dynamicTabNavigation", true));
        faces.enterRegion(TestShell.PAGE_DEF, "globalMenu");
        faces.show(ADFFacesUtil.findUIComponentInRoot("globalMenuRegion"), "globalMenu");
        return (GlobalMainMenuBean) faces.eval("#{pageFlowScope.GlobalMainMenuBean}");
    }

    /** A click on a built command of the view. */
    private void click(String id) {
        new ActionEvent(ADFFacesUtil.findUIComponentInRoot(id)).queue();
        faces.invokeApplication();
    }

    @Test
    void theGlobalMenuRunsItsListenersAndLeaves() throws Exception {
        MenuActions actions = new MenuActions();
        faces.facesContext.getExternalContext().getRequestMap().put("menuActions", actions);
        GlobalMainMenuBean menu = globalMenu();

        List<Item> items = menu.getModel();
        assertEquals(1, items.size());
        ActionEvent event = new ActionEvent(new RichPopup());
        // the page reaches each item's evaluator as #{bean.actionListenerMap[item]}
        ActionListenerEvaluator evaluator = (ActionListenerEvaluator) ((Map<?, ?>) menu.getActionListenerMap()).get(items.get(0));
        evaluator.actionListener(event);
        assertEquals(List.of(event), actions.signedOut);
        assertEquals("ctrl pressed Q", evaluator.getItemAcceleratorKeyStroke().toString());

        // sign-out asks first, in the view's popup
        click("logout");
        assertTrue(faces.scripts.get(faces.scripts.size() - 1).contains("'" + menu.getP1().getClientId() + "'"));
        UIComponent dialog = ADFFacesUtil.findUIComponentInRoot("logoutDialog");
        new DialogEvent(dialog, DialogEvent.Outcome.no).queue();
        faces.invokeApplication();
        assertNull(faces.response.getHeader("Location"));
        new DialogEvent(dialog, DialogEvent.Outcome.yes).queue();
        faces.invokeApplication();
        assertEquals("/retail/adfAuthentication?logout=true&end_url=/faces/Home", faces.response.getHeader("Location"));
    }

    @Test
    void thePreferencesAreReachedOnlyWithoutOpenTabs() throws Exception {
        GlobalMainMenuBean menu = globalMenu();

        TabManager.getCurrentInstance().selectTab(
            NavigationUtils.buildNavigationResource("link", "http://localhost/x", "x", "X", "", "", null, null));
        click("preferences");
        assertNull(faces.response.getHeader("Location"));
        assertTrue(faces.scripts.get(faces.scripts.size() - 1).contains("'" + menu.getStopPrefsNavPopup().getClientId() + "'"));

        TabManager.getCurrentInstance().removeTab();
        click("preferences");
        assertEquals("/retail/faces/Preferences", faces.response.getHeader("Location"));
    }

    /** The names of the applications whose links the app switcher's page shows, stamped for each installed one. */
    private List<Object> shownApplications() {
        UIComponent page = faces.show("appSwitcher");
        if (!Boolean.TRUE.equals(page.findComponent("appSwitcher").getAttributes().get("rendered"))) {
            return List.of();
        }
        UIXIterator apps = (UIXIterator) page.findComponent("apps");
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < apps.getRowCount(); i++) {
            apps.setRowIndex(i);
            UIComponent link = apps.findComponent("appLink");
            if (Boolean.TRUE.equals(link.getAttributes().get("rendered"))) {
                names.add(link.getAttributes().get("text"));
            }
        }
        apps.setRowIndex(-1);
        return names;
    }

    @Test
    void theAppSwitcherListsTheInstalledApplicationsOfTheUsersRoles() throws Exception {
        String insert = "INSERT INTO RAF_INSTALLED_APPS (APPLICATION_ID, APP_NAME, ROLE, SYSTEM_ENTRY) VALUES (?, ?, ?, ?)";
        RetailAppsModelStore.update(insert, "Other", "Pricing", "buyer", "N");
        RetailAppsModelStore.update(insert, "Retail", "Stock", "admin", "N");
        RetailUiShellManager shell = TestShell.start(faces, Map.of());
        SidebarMenuItem appSwitcher = shell.getSidebarMenuModel().getSidebarMenuItems().get(0);
        assertEquals(SidebarMenuModel.APPSWITCHER_SIDEBAR_ITEM_ID, appSwitcher.getId());
        faces.enterFlow(appSwitcher.getTaskFlowId(), new HashMap<>(appSwitcher.getTaskFlowParameters()));

        // neither row is this application (Retail) for a role of the user
        assertEquals(List.of(), shownApplications());

        RetailAppsModelStore.update(insert, "Retail", "Allocation", "buyer", "N");
        RetailAppsModelStore.update(insert, "Retail", "Retail home", "buyer", "Y");
        ADFBindingsUtil.getIteratorBinding("RafInstalledApps1Iterator").executeQuery();
        faces.nextRequest();
        // the system entry is not listed
        assertEquals(List.of("Allocation"), shownApplications());
    }

    @Test
    void theMainAreaShowsTheContextualAreaOfItsTemplate() throws Exception {
        RichPageTemplate mainArea = new RichPageTemplate();
        mainArea.setId("ma");
        mainArea.setViewId("/oracle/retail/apps/framework/uishell/navigation/mainarea/RetailUIShellMainArea.jspx");
        mainArea.getAttributes().put("contextualAreaName", "salesArea");
        mainArea.getAttributes().put("contextualAreaWidth", 300);
        TestShell.include(faces, mainArea, null);
        UIComponent region = mainArea.findComponent("contextualArea");
        faces.within(region, () -> {
            assertTrue(region.isRendered());
            assertEquals(300, faces.eval("#{RetailUIShellMainAreaBean.contextualAreaWidth}"));
            faces.enterRegion(MAIN_AREA, "contextualArea");
        });
        faces.show(region, "contextualArea");
        ContextualAreaWithConversationsBean tabs =
            (ContextualAreaWithConversationsBean) faces.eval("#{backingBeanScope.ContextualAreaWithConversationsBean}");
        assertEquals("/oracle/retail/apps/framework/test/ShellReports.xml", tabs.getContextualAreaModelXml());
        assertTrue(tabs.isContextualReportsTabRendered());
        assertFalse(tabs.isConversationsTabRendered());

        // the disclosure of the tab the main area is on refreshes the conversation of its contextual area
        BindingContext.getCurrent().raiseEvent("rafTabDisclosure",
                                               new RetailAppsContextualEventPayload(null, "tabDisclosure", mainArea.getClientId()));
        List<String> targets = new ArrayList<>();
        ((RequestContextImpl) RequestContext.getCurrentInstance()).getPartialTargets().forEachRemaining(targets::add);
        assertTrue(targets.contains(tabs.getContextualAreaConversationRegion().getClientId()), targets.toString());

        // the reports tab shows the items of the contextual area model
        faces.enterRegion(CONTEXTUAL_AREA, "reports");
        ContextualAreaBean reports = (ContextualAreaBean) faces.eval("#{pageFlowScope.ContextualAreaBean}");
        assertEquals(1, reports.getNumberOfItems());
        assertEquals("http://localhost/sales", reports.getNavigationResourceList().get(0).getUrl());
    }
}
