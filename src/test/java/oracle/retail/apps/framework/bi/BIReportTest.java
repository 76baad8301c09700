/*
 * Drives the BI report task flow inside a content tab of the shell and checks what its page bean
 * derives from the flow's parameters: the connection id, the prompt filter XML, dashboard sizing
 * and the error text. The showReport, bean and panel helpers enter the flow in the tab's region,
 * then evaluate expressions inside that region, because the page-flow and backing-bean scopes
 * resolve only there. Further tests cover failing connection lookups, refreshes from contextual
 * events and tab disclosure, and the language the BI session reports.
 */
package oracle.retail.apps.framework.bi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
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
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BIReportTest {
    static final String CONTENT_AREA = "oracle_retail_apps_framework_uishell_navigation_contentarea_ContentAreaPageDef";
    private static final String FLOW = "/WEB-INF/oracle/retail/apps/framework/bi/flow/BIReportFlow.xml#BIReportFlow";
    private static final String PAGE = "oracle_retail_apps_framework_bi_BIReportPageDef";
    private static final String REPORT = "/shared/Retail/SalesByStore";

    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    BIReportTest() {
        // report() passes connectionId as #{sessionScope.biConnection}, so this attribute is what
        // the flow resolves to the connection id RetailBI.
        faces.session.setAttribute("biConnection", "RetailBI");
    }

    @AfterEach
    void close() {
        faces.close();
    }

    /**
     * The report flow entered in the region of this content tab of the shell's content area, with these input
     * parameters: the report's page.
     */
    private DCBindingContainer showReport(int tab, Map<String, Object> parameters) throws Exception {
        TestShell.contentTab(faces, tab);
        // The region id is rpf_contenttab plus the tab index, so tab 0 gives rpf_contenttab0, the
        // key under which the content area's region holds the report's page.
        return faces.enterFlowInRegion(CONTENT_AREA, "rpf_contenttab" + tab, FLOW, parameters);
    }

    private BIReportBean bean(DCBindingContainer page) throws Exception {
        // Evaluated inside the page's region because the page-flow scope that holds the bean
        // resolves only there.
        return faces.inRegion(page, () -> (BIReportBean) faces.eval("#{pageFlowScope.BIReportBean}"));
    }

    /** The report's panel, which its view binds. */
    private RichPanelStretchLayout panel(DCBindingContainer page) throws Exception {
        return faces.inRegion(page, () -> (RichPanelStretchLayout) faces.eval("#{backingBeanScope.BIReportBackingBean.biPanelStretchLayout}"));
    }

    private static Map<String, Object> report(Object... more) {
        // Every report gets the session connection expression and the SalesByStore path. Later key
        // and value pairs from more overwrite or add entries, so report("biCatalogPath", X)
        // changes only the path. The map is a HashMap copy because Map.of gives an immutable map.
        Map<String, Object> parameters = new HashMap<>(Map.of("connectionId", "#{sessionScope.biConnection}", "biCatalogPath", REPORT));
        for (int i = 0; i < more.length; i += 2) {
            parameters.put((String) more[i], more[i + 1]);
        }
        return parameters;
    }

    @Test
    void theRegionTakesItsPromptsFromTheParametersOfTheFlow() throws Exception {
        faces.session.setAttribute("dept", "D20");
        faces.session.setAttribute("store", "S2");
        HashMap<String, List<String>> additional = new HashMap<>(Map.of("Store", List.of("S1", "#{sessionScope.store}")));
        // The expected filter lists Store first, from additionalParameters, with the session
        // expression resolved to S2. Department follows: the empty piece between the two
        // semicolons gives no value and the expression gives D20. The numbered Store value S9 does
        // not appear.
        DCBindingContainer page = showReport(0, report("additionalParameters", additional, "parameterName1", "Department",
                                                       "parameterValues1", "D10;;#{sessionScope.dept}", "parameterName2",
                                                       "Store", "parameterValues2", "S9"));
        BIReportBean bean = bean(page);

        // the report's page is current under the tab's region, and shows the report's panel
        assertEquals(PAGE, page.getName());
        assertSame(((RichRegion) ADFFacesUtil.findUIComponentInRoot("contentAreaRegion")).getPageBindings().get("rpf_contenttab0"),
                   page.getRegionContainer());
        assertSame(TestShell.contentTab(faces, 0), panel(page).getParent());
        assertEquals("RetailBI", bean.getConnectionId());
        assertEquals("biReportContent", bean.getObipsType());
        assertEquals("<filter><prompt name=\"Store\"><value>S1</value><value>S2</value></prompt>"
                     + "<prompt name=\"Department\"><value>D10</value><value>D20</value></prompt></filter>",
                     bean.getPromptfilterxml());
        assertNull(bean.getError());
    }

    @Test
    void aDashboardWithoutConnectionGivesTheReportError() throws Exception {
        // Unlike report(), this passes no connectionId, so the bean reports the missing connection
        // and builds no filter.
        DCBindingContainer page = showReport(0, Map.of("biCatalogPath", REPORT, "obipsType", "biDashboardContent", "dashboardWidth", "800px"));

        assertEquals("The report cannot be shown: no BI server connection is named.",
                     faces.inRegion(page, () -> faces.eval("#{pageFlowScope.BIReportBean.error.message}")));
        assertNull(bean(page).getPromptfilterxml());

        // With a connection, a dashboard is sized by the flow rather than by dashboardWidth:
        // sizing is size and height is 100%. With no prompts the filter is an empty filter
        // element.
        BIReportBean bean = bean(showReport(0, report("biCatalogPath", "/shared/Retail/SalesDashboard", "obipsType", "biDashboardContent",
                                                     "dashboardWidth", "800px")));
        assertEquals("size", bean.getSizing());
        assertEquals("100%", bean.getHeight());
        assertEquals("<filter></filter>", bean.getPromptfilterxml());
    }

    @Test
    void theReportPageShowsTheErrorOfAnUnknownPath() throws Exception {
        DCBindingContainer page = showReport(0, report("biCatalogPath", "/shared/Retail/NoSuchReport"));
        // The error is read from the biError component in the tab, and its value is taken inside
        // the region, where its expression resolves.
        UIComponent error = TestShell.contentTab(faces, 0).findComponent("biError");

        assertEquals("The report cannot be shown: the BI server did not answer.",
                     faces.inRegion(page, ((javax.faces.component.ValueHolder) error)::getValue));
    }

    @Test
    void aConnectionThatDoesNotAnswerInTimeIsGivenUp() {
        // A BI session is stored first to show which failure clears it: NoSuchBI leaves it in
        // place, SlowBI removes it.
        faces.session.setAttribute(SessionHandler.SESSION_KEY, "bi-session");
        String failed = "The report cannot be shown: the BI server did not answer.";

        assertEquals(failed, assertThrows(BIReportException.class, () -> BIUtils.getConnection("NoSuchBI")).getMessage());
        assertEquals("bi-session", faces.session.getAttribute(SessionHandler.SESSION_KEY));
        long start = System.currentTimeMillis();
        assertEquals(failed, assertThrows(BIReportException.class, () -> BIUtils.getConnection("SlowBI")).getMessage());
        // SlowBI must fail in under five seconds, so the lookup gives up instead of waiting for an
        // answer.
        assertTrue(System.currentTimeMillis() - start < 5000);
        assertNull(faces.session.getAttribute(SessionHandler.SESSION_KEY));
    }

    @Test
    void aContextUpdateOfItsTabRefreshesTheReport() throws Exception {
        // The report listens for two action types, written with a space after the comma; the
        // second one still matches below.
        BIReportBean bean = bean(showReport(0, report("actionType", "storeChanged, DashboardQueryEvent")));

        // Ignored: it targets tab 1, not the report's tab 0.
        BindingContext.getCurrent().raiseEvent("updateContextAwareReportEvent",
                                               new RetailAppsContextualEventPayload(Map.of("storeId", "S3"), "storeChanged", "rpf_contenttab1"));
        // Ignored: yearChanged is not one of the report's action types.
        BindingContext.getCurrent().raiseEvent("updateContextAwareReportEvent",
                                               new RetailAppsContextualEventPayload(Map.of("storeId", "S4"), "yearChanged", "rpf_contenttab0"));
        assertEquals("<filter></filter>", bean.getPromptfilterxml());

        // Applied: storeId becomes the Store prompt with S5, and the blank Year gives no prompt.
        BindingContext.getCurrent().raiseEvent("updateContextAwareReportEvent",
                                               new RetailAppsContextualEventPayload(Map.of("storeId", "S5", "Year", " "), "DashboardQueryEvent",
                                                                                    "rpf_contenttab0"));
        assertEquals("<filter><prompt name=\"Store\"><value>S5</value></prompt></filter>", bean.getPromptfilterxml());
    }

    @Test
    void theDisclosureOfItsTabSelectsItAndRefreshesOnlyItsReport() throws Exception {
        // Dynamic tab navigation opens the default content in tabs and selects the last one.
        TestShell.start(faces, Map.of("dynamicTabNavigation", true));
        // the default content opens in tabs 0 to 2; the last is selected
        TabManager tabs = TabManager.getCurrentInstance();
        assertSame(tabs.getTab(2).getResource(), tabs.getSelectedContentItem());
        Map<String, Object> parameters = report("refreshOnDisclosure", "true", "parameterName1", "Year", "parameterValues1",
                                                "#{sessionScope.year}");
        BIReportBean first = bean(showReport(2, parameters));
        BIReportBean second = bean(showReport(0, parameters));
        // Set only after both reports are shown, so their filters hold no Year prompt until a
        // refresh resolves the expression again.
        faces.session.setAttribute("year", "2024");

        // the user clicks the first tab
        new DisclosureEvent(ADFFacesUtil.findUIComponentInRoot("tab0"), true).queue();
        // Runs the queued disclosure: tab 0 becomes selected and only the report in it refreshes,
        // so first, on tab 2, keeps its empty filter.
        faces.invokeApplication();
        assertSame(tabs.getTab(0).getResource(), tabs.getSelectedContentItem());
        assertEquals("<filter><prompt name=\"Year\"><value>2024</value></prompt></filter>", second.getPromptfilterxml());
        assertEquals("<filter></filter>", first.getPromptfilterxml());
    }

    @Test
    void theBISessionTellsTheLanguageOfTheView() {
        // A French Canadian view locale gives the session language fr and territory CA, with the
        // accessibility mode left at default.
        faces.facesContext.getViewRoot().setLocale(Locale.CANADA_FRENCH);
        ADFAppsBISession session = ADFSessionUtil.getSession();

        assertEquals("fr", session.getLanguage());
        assertEquals("CA", session.getTerritory());
        assertEquals("default", session.getAccessibilityMode());
    }
}
