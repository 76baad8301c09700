/*
 * Enters the context-aware report flow in the first content tab and checks the iframe URL it
 * builds from the fallback URL. The URL is checked first as filled from the token defaults passed
 * to the flow, then after a contextual event supplies new values.
 */
package oracle.retail.apps.framework.contextawarereport.publicui.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.output.RichInlineFrame;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ContextAwareReportTest {
    private static final String FLOW =
        "/WEB-INF/oracle/retail/apps/framework/contextawarereport/publicui/flow/ViewContextAwareReportFlow.xml#ViewContextAwareReportFlow";
    private static final String CONTENT_AREA = "oracle_retail_apps_framework_uishell_navigation_contentarea_ContentAreaPageDef";

    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    @AfterEach
    void close() {
        faces.close();
    }

    @Test
    void theIframeShowsTheFallbackUrlWithTheTokensOfItsDefaultsThenOfTheEvents() throws Exception {
        faces.session.setAttribute("store", "S1");
        TestShell.contentTab(faces, 0);
        // primaryUrl is empty, so the fallback URL is shown. Each <key:tokenNN> takes the flow
        // parameter of that name as its default, and <:token02> has an empty key, so only its
        // default 2024 fills it.
        DCBindingContainer page = faces.enterFlowInRegion(CONTENT_AREA, "rpf_contenttab0", FLOW, Map.of("primaryUrl", "", "fallbackUrl",
                                     "http://localhost/sales?store=<store:token01>&year=<:token02>&dept=<dept:token03>&lang=<language>",
                                     "token01", "#{sessionScope.store}", "token02", "2024", "token03", "a&b",
                                     "skipEventSourceCheck", true));
        RichInlineFrame iframe = faces.inRegion(page, () -> (RichInlineFrame) faces.eval("#{backingBeanScope.ViewContextAwareReportBackingBean.iframe}"));
        // store resolves to S1 from the session and year to 2024, while dept and lang stay empty
        // before any event.
        assertEquals("http://localhost/sales?store=S1&year=2024&dept=&lang=", faces.inRegion(page, iframe::getSource));

        // the producer is on another tab: this report skips the source check
        BindingContext.getCurrent().raiseEvent("updateContextAwareReportEvent",
                                               new RetailAppsContextualEventPayload(Map.of("store", "S7", "dept", "D1"), null,
                                                                                    "rpf_contenttab1"));
        // The event's store and dept replace their defaults, year keeps 2024 because its key is
        // empty, and lang is now en_US.
        assertEquals("http://localhost/sales?store=S7&year=2024&dept=D1&lang=en_US", faces.inRegion(page, iframe::getSource));
    }
}
