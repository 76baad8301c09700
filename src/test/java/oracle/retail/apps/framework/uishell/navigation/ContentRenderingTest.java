package oracle.retail.apps.framework.uishell.navigation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.OpBindingParam;
import oracle.retail.apps.framework.uishell.navigation.contentarea.bean.ContentAreaBean;
import oracle.retail.apps.framework.uishell.navigation.controller.RetailAppsNavigationParameters;
import oracle.retail.apps.framework.uishell.navigation.event.RetailUIShellPhaseListener;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.navigation.model.NavigationContext;
import oracle.retail.apps.framework.uishell.navigation.renderer.bean.ContentLauncherBean;
import oracle.retail.apps.framework.uishell.navigation.renderer.bean.NavigationRendererBean;
import oracle.retail.apps.framework.uishell.navigation.renderer.bean.TaskflowRendererBean;
import oracle.retail.apps.framework.uishell.navigation.renderer.bean.UrlRendererBean;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;
import oracle.retail.apps.framework.uishell.navigationtree.bean.NavigationTreeBean;

import org.apache.myfaces.test.mock.lifecycle.MockLifecycle;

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
    void aTreeItemOpensInAPopupThroughTheContentLauncher() throws Exception {
        NavigationTreeBean tree = new NavigationTreeBean();
        tree.setItem(NavigationContext.getInstance().getNavigationModel(TestShell.TASKS).getInContextLaunchableItem("orders"));
        RichPopup popup = new RichPopup();
        popup.setId("navPopup");
        faces.facesContext.getViewRoot().getChildren().add(popup);
        tree.setPopup(popup);

        tree.showPopup();
        assertTrue(faces.scripts.get(0).contains("'navPopup'"));
        Map<String, Object> viewScope = ADFContext.getCurrent().getViewScope();
        assertEquals(250, viewScope.get("popupContentHeight"));

        // the popup's launcher flow gets the parameters as its input
        ADFContext.getCurrent().getPageFlowScope().put("retailAppsNavigationParameters",
                                                        (RetailAppsNavigationParameters) viewScope.get("retailAppsNavigationParameters"));
        ContentLauncherBean launcher = new ContentLauncherBean();
        launcher.buildNavigationResources();
        assertEquals("/WEB-INF/orders-flow.xml#orders-flow", launcher.getNavigationResource().getUrl());
        assertEquals("edit", launcher.getNavigationResource().getParameters().get("mode"));
    }

    @Test
    void renderersChooseTheFlowAndCheckTheUrl() {
        ADFContext.getCurrent().getPageFlowScope().put("navigationResource", link("http://localhost/sales", "year=2024;"));
        NavigationRendererBean renderer = new NavigationRendererBean();
        assertEquals("UrlRendererFlow", renderer.getRendererTaskFlowId().getLocalTaskFlowId());
        assertEquals("success", renderer.preProcessResource());
        assertEquals("http://localhost/sales?year=2024", new UrlRendererBean().getDynamicURLId());

        ADFContext.getCurrent().getPageFlowScope().put("navigationResource", link("not a url", ""));
        assertEquals("failure", new NavigationRendererBean().preProcessResource());

        ADFContext.getCurrent().getPageFlowScope().put("navigationResource",
            NavigationUtils.buildNavigationResource("taskflow", "/WEB-INF/orders-flow.xml#orders-flow", "orders", "Orders",
                                                    "", "", null, null));
        assertEquals("TaskflowRendererFlow", new NavigationRendererBean().getRendererTaskFlowId().getLocalTaskFlowId());
        assertEquals("orders-flow", new TaskflowRendererBean().getDynamicTaskFlowId().getLocalTaskFlowId());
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
