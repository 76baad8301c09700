package oracle.retail.apps.framework.uishell.navigation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.OpBindingParam;
import oracle.retail.apps.framework.uishell.navigation.contentarea.bean.ContentAreaBean;
import oracle.retail.apps.framework.uishell.navigation.event.RetailUIShellPhaseListener;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.navigation.handler.DynamicContentTab;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuItem;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuModel;

import org.apache.myfaces.test.mock.lifecycle.MockLifecycle;
import org.apache.myfaces.trinidad.event.PollEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ContentRenderingTest {
    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    @AfterEach
    void close() {
        faces.close();
    }

    private static NavigationResource link(String url, String parametersList) {
        return NavigationUtils.buildNavigationResource("link", url, "sales", "Sales", "", parametersList, null, null);
    }

    @Test
    void aPopupItemOfTheReportsMenuOpensThroughTheContentLauncher() throws Exception {
        RetailUiShellManager shell = TestShell.start(faces, Map.of("reportsMenuModelXml",
                                                                   "/oracle/retail/apps/framework/test/PopupReports.xml"));
        SidebarMenuItem reports = shell.getSidebarMenuModel().getSidebarMenuItems().stream()
                                       .filter(i -> i.getId().equals(SidebarMenuModel.REPORTS_MENU_SIDEBAR_ITEM_ID)).findFirst().get();
        faces.enterFlow(reports.getTaskFlowId(), new HashMap<>(reports.getTaskFlowParameters()));
        RichTree tree = (RichTree) faces.show("taskMenu").findComponent("navTree");

        // the popup item's link sets the item and the popup region's flow, then shows the popup
        tree.setRowKey(List.of(0));
        new ActionEvent(tree.findComponent("popupTask")).queue();
        tree.setRowKey(null);
        faces.facesContext.getViewRoot().processApplication(faces.facesContext);
        assertTrue(faces.scripts.get(faces.scripts.size() - 1).contains("'taskMenu:navPopup'"), faces.scripts.toString());
        Map<String, Object> viewScope = ADFContext.getCurrent().getViewScope();
        assertEquals(250, viewScope.get("popupContentHeight"));

        // the popup's region enters the launcher flow with the parameters as its input
        faces.enterFlow((String) faces.eval("#{pageFlowScope.NavigationTreeBean.dynamicTaskFlowId}"),
                        Map.of("retailAppsNavigationParameters", viewScope.get("retailAppsNavigationParameters")));
        NavigationResource launched = (NavigationResource) faces.eval("#{pageFlowScope.ContentLauncherBean.navigationResource}");
        assertEquals("/WEB-INF/orders-flow.xml#orders-flow", launched.getUrl());
        assertEquals("view", launched.getParameters().get("mode"));
    }

    /** Runs the renderer flow of the tab that shows this resource, as the tab's region does, and gives its choice. */
    private TaskFlowId renderInTab(NavigationResource resource, String outcome) throws Exception {
        TabManager.getCurrentInstance().selectTab(resource);
        DynamicContentTab tab = TabManager.getCurrentInstance().getTabs().stream().filter(t -> t.isSame(resource)).findFirst().get();
        faces.enterFlow(tab.getDynamicTaskFlowId().getFullyQualifiedName(), Map.of("navigationResource", tab.getResource()));
        // the loading page's poll hands the request parameters a content listener added on, then loads the content
        RetailUiShellManager.getInstance().putCustomProperty("req_params_added", new HashMap<>(Map.of("store", "42")));
        new PollEvent(faces.show("loading").findComponent("loadPoll")).queue();
        faces.facesContext.getViewRoot().processApplication(faces.facesContext);
        assertEquals("42", faces.facesContext.getExternalContext().getRequestMap().get("store"));
        assertEquals(outcome, faces.call("preProcessResource"));
        return (TaskFlowId) faces.eval("#{pageFlowScope.NavigationRendererBean.rendererTaskFlowId}");
    }

    @Test
    void aTabRunsTheRendererOfItsResource() throws Exception {
        TestShell.start(faces, Map.of("dynamicTabNavigation", true));

        TaskFlowId renderer = renderInTab(link("http://localhost/sales", "year=2024;"), "success");
        assertEquals("UrlRendererFlow", renderer.getLocalTaskFlowId());
        faces.enterFlow(renderer.getFullyQualifiedName(), Map.of("navigationResource", faces.eval("#{pageFlowScope.navigationResource}")));
        assertEquals("http://localhost/sales?year=2024", faces.eval("#{pageFlowScope.UrlRendererBean.dynamicURLId}"));

        renderInTab(link("not a url", ""), "failure");

        renderer = renderInTab(NavigationUtils.buildNavigationResource("taskflow", "/WEB-INF/orders-flow.xml#orders-flow", "orders",
                                                                       "Orders", "", "", null, null), "success");
        assertEquals("TaskflowRendererFlow", renderer.getLocalTaskFlowId());
        faces.enterFlow(renderer.getFullyQualifiedName(), Map.of("navigationResource", faces.eval("#{pageFlowScope.navigationResource}")));
        assertEquals("orders-flow", ((TaskFlowId) faces.eval("#{pageFlowScope.TaskflowRendererBean.dynamicTaskFlowId}")).getLocalTaskFlowId());
    }

    @Test
    void theRenderPhaseShowsTheSelectedTabsTitleAndDisclosure() throws Exception {
        TestShell.start(faces, Map.of("dynamicTabNavigation", true));
        faces.enterRegion(TestShell.PAGE_DEF, "contentArea");
        faces.show(ADFFacesUtil.findUIComponentInRoot("contentAreaRegion"), "contentArea");
        RichPanelTabbed panel = ((ContentAreaBean) faces.eval("#{pageFlowScope.ContentAreaBean}")).getPanelTabbed();
        TabManager.getCurrentInstance().selectTab(link("http://localhost/orders", ""));
        TabManager.getCurrentInstance().selectTab(link("http://localhost/sales", ""));
        faces.scripts.clear();

        RetailUIShellPhaseListener.getInstance().beforePhase(new PhaseEvent(faces.facesContext, PhaseId.RENDER_RESPONSE, new MockLifecycle()));
        assertTrue(faces.scripts.contains("document.title='Sales';"), faces.scripts.toString());
        // the page's tabs follow the disclosure state kept for each tab
        assertFalse(((RichShowDetailItem) panel.getChildren().get(0)).isDisclosed());
        assertTrue(((RichShowDetailItem) panel.getChildren().get(1)).isDisclosed());
    }

    @Test
    void aBiEventOpensTheItemItsHiddenColumnNames() {
        TestShell.start(faces, Map.of("dynamicTabNavigation", true));
        faces.bind("oracle_retail_apps_framework_uishell_navigation_contentarea_ContentAreaPageDef");
        String column = "'" + TestShell.TASKS + "|orders'";
        String qdr = "{'_m':[{'_g':\"" + column + "\",'_v':['x']},{'_g':'Store','_v':['42']}]}";

        ADFBindingsUtil.executeOperationBinding("openContentFromBI", null, new OpBindingParam("payload", qdr));
        NavigationResource opened = TabManager.getCurrentInstance().getSelectedContentItem();
        assertEquals("orders", opened.getId());
        assertEquals("42", TabManager.getCurrentInstance().getPayload().getValue("Store"));
    }
}
