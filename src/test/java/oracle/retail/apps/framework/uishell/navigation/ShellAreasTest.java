package oracle.retail.apps.framework.uishell.navigation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Row;
import oracle.retail.apps.framework.model.RetailAppsModelStore;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.appswitcher.bean.AppSwitcherBean;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.globalmenu.ActionListenerEvaluator;
import oracle.retail.apps.framework.uishell.globalmenu.GlobalMainMenuBean;
import oracle.retail.apps.framework.uishell.navigation.contextualarea.bean.ContextualAreaBean;
import oracle.retail.apps.framework.uishell.navigation.contextualarea.bean.ContextualAreaWithConversationsBean;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.navigation.model.Item;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidadinternal.context.RequestContextImpl;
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

    @Test
    void theGlobalMenuRunsItsListenersAndLeaves() throws Exception {
        MenuActions actions = new MenuActions();
        faces.facesContext.getExternalContext().getRequestMap().put("menuActions", actions);
        TestShell.start(faces, Map.of("globalMenuModelXml", "/oracle/retail/apps/framework/test/GlobalMenuTest.xml",
                                      "renderGlobalMenuArea", true));
        faces.enterRegion(TestShell.PAGE_DEF, "globalMenu");
        faces.show(ADFFacesUtil.findUIComponentInRoot("globalMenuRegion"), "globalMenu");
        GlobalMainMenuBean menu = (GlobalMainMenuBean) faces.eval("#{pageFlowScope.GlobalMainMenuBean}");

        List<Item> items = menu.getModel();
        assertEquals(1, items.size());
        ActionEvent event = new ActionEvent(new RichPopup());
        // the page reaches each item's evaluator as #{bean.actionListenerMap[item]}
        ActionListenerEvaluator evaluator = (ActionListenerEvaluator) ((Map<?, ?>) menu.getActionListenerMap()).get(items.get(0));
        evaluator.actionListener(event);
        assertEquals(List.of(event), actions.signedOut);
        assertEquals("ctrl pressed Q", evaluator.getItemAcceleratorKeyStroke().toString());

        // sign-out asks first, in the view's popup
        new ActionEvent(ADFFacesUtil.findUIComponentInRoot("logout")).queue();
        faces.invokeApplication();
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
    void thePreferencesAreReachedOnlyWithoutOpenTabs() {
        TestShell.start(faces, Map.of("dynamicTabNavigation", true));
        GlobalMainMenuBean menu = new GlobalMainMenuBean();
        RichPopup stop = new RichPopup();
        stop.setId("stopPrefs");
        faces.facesContext.getViewRoot().getChildren().add(stop);
        menu.setStopPrefsNavPopup(stop);

        TabManager.getCurrentInstance().selectTab(
            NavigationUtils.buildNavigationResource("link", "http://localhost/x", "x", "X", "", "", null, null));
        menu.confirmNavigateToPreferences(null);
        assertNull(faces.response.getHeader("Location"));
        assertTrue(faces.scripts.get(faces.scripts.size() - 1).contains("'stopPrefs'"));

        TabManager.getCurrentInstance().removeTab();
        menu.confirmNavigateToPreferences(null);
        assertEquals("/retail/faces/Preferences", faces.response.getHeader("Location"));
    }

    @Test
    void theAppSwitcherIsShownOnceTheStoreHasThisApplicationForARoleOfTheUser() {
        String insert = "INSERT INTO RAF_INSTALLED_APPS (APPLICATION_ID, APP_NAME, ROLE) VALUES (?, ?, ?)";
        RetailAppsModelStore.update(insert, "Other", "Pricing", "buyer");
        RetailAppsModelStore.update(insert, "Retail", "Stock", "admin");
        faces.bind("oracle_retail_apps_framework_uishell_appswitcher_AppSwitcherPageDef");

        List<Object> names = new ArrayList<>();
        for (Row row : ADFBindingsUtil.getIteratorBinding("RafInstalledApps1Iterator").getAllRowsInRange()) {
            names.add(row.getAttribute("AppName") + " " + row.getAttribute("Role"));
        }
        assertEquals(List.of("Pricing buyer", "Stock admin"), names);
        // neither row is this application (Retail) for a role of the user
        assertFalse(new AppSwitcherBean().getSwitcherMenuRendered());

        RetailAppsModelStore.update(insert, "Retail", "Allocation", "buyer");
        ADFBindingsUtil.getIteratorBinding("RafInstalledApps1Iterator").executeQuery();
        assertTrue(new AppSwitcherBean().getSwitcherMenuRendered());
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
