/*
 * Loads dashboard XML definitions from the test resources through the dashboard task flow and
 * checks the model the region bean builds: rows or columns padded to twelve, items hidden without
 * a grant or without their visibility flag, and schema validation. Other tests run the dashboard
 * inside the first content tab and follow events through it. A search on the header prompt, or the
 * poll's initial event, changes the report iframes' URLs, and a tile action refreshes only the
 * layout whose refresh event id matches.
 */
package oracle.retail.apps.framework.dashboard.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.output.RichInlineFrame;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.AttributeDescriptor.ComponentType;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adfinternal.view.faces.model.binding.FacesCtrlSearchBinding;
import oracle.retail.apps.framework.dashboard.model.DashboardModel;
import oracle.retail.apps.framework.dashboard.model.DashboardVector;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidadinternal.context.RequestContextImpl;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.xml.sax.SAXParseException;

class DashboardTest {
    static final String DASHBOARD_FLOW =
        "/WEB-INF/oracle/retail/apps/framework/dashboard/flow/RetailAppsDashboardFlow.xml#RetailAppsDashboardFlow";
    static final String PROMPT_PAGE = "oracle_retail_apps_framework_dashboard_RetailAppsDashboardPromptPageDef";
    static final String CONTENT_AREA = "oracle_retail_apps_framework_uishell_navigation_contentarea_ContentAreaPageDef";
    static final String REPORT_PAGE = "oracle_retail_apps_framework_contextawarereport_publicui_ViewContextAwareReportPageDef";
    static final String DATA = "/oracle/retail/apps/framework/test/dashboard/";

    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    @AfterEach
    void close() {
        faces.close();
    }

    /**
     * Evaluated in the current flow context, so in a region test it must run inside
     * faces.inRegion.
     */
    private DashboardModel model() {
        return ((RetailAppsDashboardRegionBean) faces.eval("#{pageFlowScope.RetailAppsDashboardRegionBean}")).getDashboardModel();
    }

    /** A saved search of the prompt's search binding: store values, and whether it is the user's default. */
    static QueryDescriptor search(String name, boolean isDefault, Object... stores) {
        // Builds one Store criterion holding the given values; the default flag goes into the
        // descriptor's properties.
        AttributeCriterion store = new AttributeCriterion(new AttributeDescriptor("Store", ComponentType.selectManyChoice),
                                                          Arrays.asList(stores));
        return new QueryDescriptor(name, new ConjunctionCriterion(List.of(store)), Map.of("default", isDefault));
    }

    static void saveSearch(DCBindingContainer promptPage, QueryDescriptor search) {
        ((FacesCtrlSearchBinding) promptPage.get("DashboardPromptQuery")).getQueryModel().getUserQueries().add(search);
    }

    @Test
    void rowsLoadCheckedHiddenWithoutGrantAndPadded() throws Exception {
        // The flow's outcome names the layout: row for a rows dashboard, column for a columns one.
        assertEquals("row", faces.enterFlow(DASHBOARD_FLOW, Map.of("dashboardXml", DATA + "RowsDashboard.xml")));

        DashboardModel model = model();
        // Rows are padded to twelve vectors, and the third one is not rendered.
        assertEquals(12, model.getVectors().size());
        DashboardVector first = model.getVectors().get(0);
        assertEquals(6, first.getItems().size());
        assertTrue(first.getItems().get(0).isRendered());
        assertFalse(first.getItems().get(1).isRendered(), "no grant for the margin report");
        assertFalse(first.getItems().get(2).isRendered(), "showPromo is not set");
        assertFalse(first.getItems().get(3).isRendered());
        // Task flow parameters keep their expression text; the model does not resolve it when it
        // loads.
        assertEquals("#{pageFlowScope.store}", first.getItems().get(0).getTaskFlowParameters().get(0).getValue());
        assertEquals("100%", model.getVectors().get(1).getHeight());
        // A row whose only item is hidden is itself hidden, while its height stays 100%.
        assertFalse(model.getVectors().get(1).isRendered(), "its only item is visible only when showStores is set");
        assertFalse(model.getVectors().get(2).isRendered());
        assertTrue(model.getHeader().isRendered());
        assertFalse(model.getFooter().isRendered());
    }

    /** The dashboard entered in the region of the first content tab of the shell's content area: its page. */
    private DCBindingContainer showDashboard(String dashboardXml) throws Exception {
        TestShell.contentTab(faces, 0);
        return faces.enterFlowInRegion(CONTENT_AREA, "rpf_contenttab0", DASHBOARD_FLOW, Map.of("dashboardXml", DATA + dashboardXml));
    }

    /** The page that the dashboard's region of this id shows. */
    private static DCBindingContainer page(DCBindingContainer dashboard, String regionId, String usageId) {
        // The region binding of this id in the dashboard's page is the parent under which the page
        // of this usage id is found.
        return BindingContext.getCurrent().findBindingContainer(usageId, (DCBindingContainer) dashboard.get(regionId));
    }

    /** The URL that the iframe of the report in the dashboard's region of this id shows. */
    private String reportUrl(DCBindingContainer dashboard, String regionId) throws Exception {
        // Client id of the iframe nested in that region's naming container, such as v1i1:iframe.
        RichInlineFrame iframe = (RichInlineFrame) TestShell.contentTab(faces, 0).findComponent("" + regionId + ":iframe");
        return faces.inRegion(page(dashboard, regionId, REPORT_PAGE), iframe::getSource);
    }

    @Test
    void theItemsRunInTheirRegionsAndAPromptsSearchReachesTheReports() throws Exception {
        faces.session.setAttribute("store", "S0");
        DCBindingContainer dashboard = showDashboard("ReportsDashboard.xml");
        // v1i1 fills store from the session value S0, while v1i2 has no store default but a dept
        // of D1.
        assertEquals("http://localhost/sales?store=S0", reportUrl(dashboard, "v1i1"));
        assertEquals("http://localhost/stock?store=&dept=D1", reportUrl(dashboard, "v1i2"));
        assertNull(TestShell.contentTab(faces, 0).findComponent("v1i3:iframe"), "no grant for the margin report");

        RichQuery query = (RichQuery) TestShell.contentTab(faces, 0).findComponent("headerItem:q1");
        // The query event is queued and delivered inside the prompt's region, where its search
        // binding resolves.
        faces.inRegion(page(dashboard, "headerItem", PROMPT_PAGE), () -> {
            new QueryEvent(query, search("Mine", false, "S3", "S4")).queue();
            faces.facesContext.getViewRoot().processApplication(faces.facesContext);
            return null;
        });
        // The searched stores reach both reports, joined by semicolons.
        assertEquals("http://localhost/sales?store=S3;S4", reportUrl(dashboard, "v1i1"));
        assertEquals("http://localhost/stock?store=S3;S4&dept=D1", reportUrl(dashboard, "v1i2"));
    }

    @Test
    void thePollLaunchesTheInitialEventWithThePromptsDefaultSearchThenStops() throws Exception {
        // the user saves searches on the dashboard's prompt
        DCBindingContainer prompt = page(showDashboard("ReportsDashboard.xml"), "headerItem", PROMPT_PAGE);
        saveSearch(prompt, search("All stores", false, "10", "20", "30"));
        // The default search holds an empty store and a null store; both are dropped, so the
        // initial event carries 10;20.
        saveSearch(prompt, search("My stores", true, "10", "", null, "20"));

        // on the next visit the page renders the prompt, which loads the default search; the poll then launches the
        // initial event
        DCBindingContainer dashboard = showDashboard("ReportsDashboard.xml");
        RichPoll p1 = (RichPoll) TestShell.contentTab(faces, 0).findComponent("p1");
        // Before the poll fires, the report still shows an empty store.
        assertEquals("http://localhost/sales?store=", reportUrl(dashboard, "v1i1"));
        new PollEvent(p1).queue();
        faces.invokeApplication();
        assertEquals("http://localhost/sales?store=10;20", reportUrl(dashboard, "v1i1"));
        // An interval of -1 stops the poll, and the poll is added as a partial target so it is
        // redrawn with that interval.
        assertEquals(-1, faces.inRegion(dashboard, p1::getInterval));
        assertTrue(partialTargets().contains(p1.getClientId()));
    }

    @Test
    void aTileActionRefreshesTheLayoutWithItsRefreshEventId() throws Exception {
        DCBindingContainer dashboard = showDashboard("ReportsDashboard.xml");
        // Set after the dashboard loads, so the promo item stays hidden until the tile action
        // makes the model re-evaluate it.
        faces.session.setAttribute("showPromo", true);
        partialTargets().clear();

        DashboardModel model = faces.inRegion(dashboard, () -> {
            // Raised from the dashboard's binding context with refreshEventId salesTile.
            dashboard.getBindingContext().raiseEvent("RafTileActionEvent",
                                                     new RetailAppsContextualEventPayload(Map.of("refreshEventId", "salesTile"), null));
            return model();
        });
        assertTrue(model.getVectors().get(0).getItems().get(3).isRendered());
        // Only the first row's grid layout is redrawn: the second row has another refresh event id
        // and the third is padding.
        assertEquals(Set.of(TestShell.contentTab(faces, 0).findComponent("row1GridLayout").getClientId()), partialTargets(),
                     "row 2 has another id, row 3 is padding");
    }

    private static Set<String> partialTargets() {
        // Copies the request context's partial target ids into a new set, so callers compare
        // against a snapshot.
        Set<String> targets = new HashSet<>();
        ((RequestContextImpl) RequestContext.getCurrentInstance()).getPartialTargets().forEachRemaining(targets::add);
        return targets;
    }

    @Test
    void columnsArePaddedToTwelveItems() throws Exception {
        assertEquals("column", faces.enterFlow(DASHBOARD_FLOW, Map.of("dashboardXml", DATA + "ColumnsDashboard.xml")));
        assertEquals(6, model().getVectors().size());
        // Each of the six columns is padded to twelve items.
        assertEquals(12, model().getVectors().get(0).getItems().size());
        assertEquals(12, model().getVectors().get(5).getItems().size());
    }

    @Test
    void anItemWithoutUrlFailsTheSchema() {
        // An item without url fails schema validation while the flow reads the XML, and the parse
        // error names url.
        SAXParseException e = assertThrows(SAXParseException.class, () -> faces.enterFlow(DASHBOARD_FLOW,
                                                                                           Map.of("dashboardXml", DATA + "InvalidDashboard.xml")));
        assertTrue(e.getMessage().contains("url"), e.getMessage());
    }
}
