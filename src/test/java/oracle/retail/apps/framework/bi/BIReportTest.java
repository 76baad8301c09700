package oracle.retail.apps.framework.bi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichPanelStretchLayout;
import oracle.bi.presentation.adf.runtime.ADFSessionUtil;
import oracle.bi.presentation.common.runtime.session.ADFAppsBISession;
import oracle.bi.presentation.soap.connection.internal.SessionHandler;
import oracle.retail.apps.framework.bi.bean.BIReportBean;
import oracle.retail.apps.framework.bi.exception.BIReportException;
import oracle.retail.apps.framework.bi.util.BIUtils;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.test.MockFacesRequest;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BIReportTest {
    static final String CONTENT_AREA = "oracle_retail_apps_framework_uishell_navigation_contentarea_ContentAreaPageDef";
    private static final String FLOW = "/WEB-INF/oracle/retail/apps/framework/bi/flow/BIReportFlow.xml#BIReportFlow";
    private static final String PAGE = "oracle_retail_apps_framework_bi_BIReportPageDef";
    private static final String REPORT = "/shared/Retail/SalesByStore";

    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    BIReportTest() {
        faces.session.setAttribute("biConnection", "RetailBI");
    }

    @AfterEach
    void close() {
        faces.close();
    }

    /** The report flow shown in the first content tab, with these input parameters. */
    private BIReportBean showReport(Map<String, Object> parameters) throws Exception {
        faces.bindInRegion(CONTENT_AREA, "rpf_contenttab0", PAGE);
        faces.enterFlow(FLOW, parameters);
        return (BIReportBean) faces.eval("#{pageFlowScope.BIReportBean}");
    }

    private static Map<String, Object> report(Object... more) {
        Map<String, Object> parameters = new HashMap<>(Map.of("connectionId", "#{sessionScope.biConnection}", "biCatalogPath", REPORT));
        for (int i = 0; i < more.length; i += 2) {
            parameters.put((String) more[i], more[i + 1]);
        }
        return parameters;
    }

    /** A payload of a producer shown in this content tab. */
    private RetailAppsContextualEventPayload payload(int tab, Map<String, Object> values, String actionType) {
        faces.bindInRegion(CONTENT_AREA, "rpf_contenttab" + tab, "oracle_retail_apps_framework_contextawarereport_publicui_ViewContextAwareReportPageDef");
        return new RetailAppsContextualEventPayload(values, actionType);
    }

    @Test
    void theRegionTakesItsPromptsFromTheParametersOfTheFlow() throws Exception {
        faces.session.setAttribute("dept", "D20");
        faces.session.setAttribute("store", "S2");
        HashMap<String, List<String>> additional = new HashMap<>(Map.of("Store", List.of("S1", "#{sessionScope.store}")));
        BIReportBean bean = showReport(report("additionalParameters", additional, "parameterName1", "Department",
                                              "parameterValues1", "D10;;#{sessionScope.dept}", "parameterName2", "Store",
                                              "parameterValues2", "S9"));

        assertEquals("RetailBI", bean.getConnectionId());
        assertEquals("biReportContent", bean.getObipsType());
        assertEquals("<filter><prompt name=\"Store\"><value>S1</value><value>S2</value></prompt>"
                     + "<prompt name=\"Department\"><value>D10</value><value>D20</value></prompt></filter>",
                     bean.getPromptfilterxml());
        assertNull(bean.getError());
    }

    @Test
    void aDashboardWithoutConnectionGivesTheReportError() throws Exception {
        BIReportBean bean = showReport(Map.of("biCatalogPath", REPORT, "obipsType", "biDashboardContent", "dashboardWidth", "800px"));

        assertEquals("The report cannot be shown: no BI server connection is named.",
                     faces.eval("#{pageFlowScope.BIReportBean.error.message}"));
        assertNull(bean.getPromptfilterxml());

        bean = showReport(report("biCatalogPath", "/shared/Retail/SalesDashboard", "obipsType", "biDashboardContent",
                                 "dashboardWidth", "800px"));
        assertEquals("size", bean.getSizing());
        assertEquals("100%", bean.getHeight());
        assertEquals("<filter></filter>", bean.getPromptfilterxml());
    }

    @Test
    void aConnectionThatDoesNotAnswerInTimeIsGivenUp() {
        faces.session.setAttribute(SessionHandler.SESSION_KEY, "bi-session");
        String failed = "The report cannot be shown: the BI server did not answer.";

        assertEquals(failed, assertThrows(BIReportException.class, () -> BIUtils.getConnection("NoSuchBI")).getMessage());
        assertEquals("bi-session", faces.session.getAttribute(SessionHandler.SESSION_KEY));
        long start = System.currentTimeMillis();
        assertEquals(failed, assertThrows(BIReportException.class, () -> BIUtils.getConnection("SlowBI")).getMessage());
        assertTrue(System.currentTimeMillis() - start < 5000);
        assertNull(faces.session.getAttribute(SessionHandler.SESSION_KEY));
    }

    @Test
    void aContextUpdateOfItsTabRefreshesTheReport() throws Exception {
        BIReportBean bean = showReport(report("actionType", "storeChanged, DashboardQueryEvent"));
        RichPanelStretchLayout panel = new RichPanelStretchLayout();
        faces.setValue("#{backingBeanScope.BIReportBackingBean.biPanelStretchLayout}", panel);

        BindingContext.getCurrent().raiseEvent("updateContextAwareReportEvent",
                                               payload(1, Map.of("storeId", "S3"), "storeChanged"));
        BindingContext.getCurrent().raiseEvent("updateContextAwareReportEvent",
                                               payload(0, Map.of("storeId", "S4"), "yearChanged"));
        assertEquals("<filter></filter>", bean.getPromptfilterxml());

        BindingContext.getCurrent().raiseEvent("updateContextAwareReportEvent",
                                               payload(0, Map.of("storeId", "S5", "Year", " "), "DashboardQueryEvent"));
        assertEquals(Map.of("Store", List.of("S5")), faces.eval("#{pageFlowScope.additionalParameters}"));
        assertEquals("<filter><prompt name=\"Store\"><value>S5</value></prompt></filter>", bean.getPromptfilterxml());
    }

    @Test
    void theDisclosureOfItsTabRefreshesTheReport() throws Exception {
        BIReportBean bean = showReport(report("refreshOnDisclosure", "true"));
        RichRegion tab = new RichRegion();
        tab.setId("rpf_contenttab0");
        RichPanelStretchLayout panel = new RichPanelStretchLayout();
        tab.getChildren().add(panel);
        faces.facesContext.getViewRoot().getChildren().add(tab);
        faces.setValue("#{backingBeanScope.BIReportBackingBean.biPanelStretchLayout}", panel);
        faces.setValue("#{pageFlowScope.parameterName1}", "Year");
        faces.setValue("#{pageFlowScope.parameterValues1}", "2024");

        BindingContext.getCurrent().raiseEvent("rafTabDisclosure", new RetailAppsContextualEventPayload(null, "tabDisclosure", "rpf_contenttab1"));
        assertEquals("<filter></filter>", bean.getPromptfilterxml());
        BindingContext.getCurrent().raiseEvent("rafTabDisclosure", new RetailAppsContextualEventPayload(null, "tabDisclosure", "rpf_contenttab0"));
        assertEquals("<filter><prompt name=\"Year\"><value>2024</value></prompt></filter>", bean.getPromptfilterxml());
    }

    @Test
    void theBISessionTellsTheLanguageOfTheView() {
        faces.facesContext.getViewRoot().setLocale(Locale.CANADA_FRENCH);
        ADFAppsBISession session = ADFSessionUtil.getSession();

        assertEquals("fr", session.getLanguage());
        assertEquals("CA", session.getTerritory());
        assertEquals("default", session.getAccessibilityMode());
    }
}
