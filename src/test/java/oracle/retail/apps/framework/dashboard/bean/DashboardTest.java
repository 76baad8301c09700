package oracle.retail.apps.framework.dashboard.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import javax.el.ELException;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.AttributeDescriptor.ComponentType;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adfinternal.view.faces.model.binding.FacesCtrlSearchBinding;
import oracle.retail.apps.framework.dashboard.model.DashboardModel;
import oracle.retail.apps.framework.dashboard.model.DashboardVector;
import oracle.retail.apps.framework.test.MockFacesRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.xml.sax.SAXParseException;

class DashboardTest {
    static final String DASHBOARD_FLOW =
        "/WEB-INF/oracle/retail/apps/framework/dashboard/flow/RetailAppsDashboardFlow.xml#RetailAppsDashboardFlow";
    static final String PROMPT_FLOW =
        "/WEB-INF/oracle/retail/apps/framework/dashboard/flow/RetailAppsDashboardPromptFlow.xml#RetailAppsDashboardPromptFlow";
    static final String DASHBOARD_PAGE = "oracle_retail_apps_framework_dashboard_RetailAppsDashboardPageDef";
    static final String PROMPT_PAGE = "oracle_retail_apps_framework_dashboard_RetailAppsDashboardPromptPageDef";
    static final String DATA = "/oracle/retail/apps/framework/test/dashboard/";

    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    @AfterEach
    void close() {
        faces.close();
    }

    private DashboardModel model() {
        return ((RetailAppsDashboardRegionBean) faces.eval("#{pageFlowScope.RetailAppsDashboardRegionBean}")).getDashboardModel();
    }

    /** A saved search of the prompt's search binding: store values, and whether it is the user's default. */
    static QueryDescriptor search(String name, boolean isDefault, Object... stores) {
        AttributeCriterion store = new AttributeCriterion(new AttributeDescriptor("Store", ComponentType.selectManyChoice),
                                                          List.of(stores));
        return new QueryDescriptor(name, new ConjunctionCriterion(List.of(store)), Map.of("default", isDefault));
    }

    static void saveSearch(DCBindingContainer promptPage, QueryDescriptor search) {
        ((FacesCtrlSearchBinding) promptPage.get("DashboardPromptQuery")).getQueryModel().getUserQueries().add(search);
    }

    @Test
    void rowsLoadCheckedHiddenWithoutGrantAndPadded() {
        assertEquals("row", faces.taskFlows.enter(DASHBOARD_FLOW, Map.of("dashboardXml", DATA + "RowsDashboard.xml")));

        DashboardModel model = model();
        assertEquals(12, model.getVectors().size());
        DashboardVector first = model.getVectors().get(0);
        assertEquals(6, first.getItems().size());
        assertTrue(first.getItems().get(0).isRendered());
        assertFalse(first.getItems().get(1).isRendered(), "no grant for the margin report");
        assertFalse(first.getItems().get(2).isRendered());
        assertEquals("100%", model.getVectors().get(1).getHeight());
        assertFalse(model.getVectors().get(1).isRendered(), "its item is visible only when showStores is set");
        assertFalse(model.getVectors().get(2).isRendered());
        assertTrue(model.getHeader().isRendered());
        assertFalse(model.getFooter().isRendered());
    }

    @Test
    void columnsArePaddedToTwelveItems() {
        assertEquals("column", faces.taskFlows.enter(DASHBOARD_FLOW, Map.of("dashboardXml", DATA + "ColumnsDashboard.xml")));
        assertEquals(6, model().getVectors().size());
        assertEquals(12, model().getVectors().get(0).getItems().size());
        assertEquals(12, model().getVectors().get(5).getItems().size());
    }

    @Test
    void anItemWithoutUrlFailsTheSchema() {
        ELException e = assertThrows(ELException.class, () -> faces.taskFlows.enter(DASHBOARD_FLOW,
                                                                                     Map.of("dashboardXml", DATA + "InvalidDashboard.xml")));
        Throwable cause = e;
        while (!(cause instanceof SAXParseException) && cause.getCause() != null) {
            cause = cause.getCause();
        }
        assertTrue(cause instanceof SAXParseException, String.valueOf(cause));
        assertTrue(cause.getMessage().contains("url"), cause.getMessage());
    }
}
