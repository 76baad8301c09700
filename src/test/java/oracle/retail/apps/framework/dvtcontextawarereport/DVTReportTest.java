/*
 * Drives the DVT context-aware report through a mock Faces request of a signed-in user. showReport
 * enters the report's flow in the first content tab's region and gives the report's page-flow
 * bean; it passes a chart flow, starting parameters, a payload key map, the async flag, a data
 * initializer and the client ids of two buttons. raise sends the contextual event the report
 * listens for, marked with the producer's tab. The synchronous test checks which events change the
 * parameters and repaint the region. The asynchronous test checks that the shell's poll ends in a
 * press of the report button or the error button.
 */
package oracle.retail.apps.framework.dvtcontextawarereport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.retail.apps.framework.dvtcontextawarereport.publicui.async.DVTDataInitializer;
import oracle.retail.apps.framework.dvtcontextawarereport.publicui.bean.DVTContextAwareReportBean;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.asynctask.RetailUiShellAsyncManager;

import org.apache.myfaces.trinidad.component.core.nav.CoreCommandButton;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidadinternal.context.RequestContextImpl;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DVTReportTest {
    private static final String FLOW =
        "/WEB-INF/oracle/retail/apps/framework/dvtcontextawarereport/publicui/flow/DVTContextAwareReportFlow.xml#DVTContextAwareReportFlow";
    private static final String CONTENT_AREA = "oracle_retail_apps_framework_uishell_navigation_contentarea_ContentAreaPageDef";
    /** The application's report flow that the DVT report shows. */
    private static final String CHART_FLOW = "/WEB-INF/example/sales-chart-flow.xml#sales-chart-flow";

    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");
    /**
     * Each entry is a button's id followed by the TASKFLOW_PARAMETERS_MAP attribute the button
     * carried when its action listener ran.
     */
    private final List<String> pressed = new ArrayList<>();
    /**
     * Copies of the parameter maps the Initializer was given, in call order; a call for store X
     * adds nothing because it throws first.
     */
    private final List<Map> prepared = new ArrayList<>();

    @AfterEach
    void close() {
        faces.close();
    }

    /** The application's data preparation: it fails for the store X. */
    class Initializer extends DVTDataInitializer {
        public void prepareDVTData(Map parameters) {
            if ("X".equals(parameters.get("storeId"))) {
                throw new IllegalStateException("no data for store X");
            }
            // A copy, so a later change to the map passed in does not alter what was recorded.
            prepared.add(new HashMap<>(parameters));
        }

        public void cleanUp() {
        }
    }

    private CoreCommandButton button(String id) {
        CoreCommandButton button = new CoreCommandButton();
        button.setId(id);
        button.addActionListener(event -> pressed.add(id + " " + button.getAttributes().get("TASKFLOW_PARAMETERS_MAP")));
        // Put in the view root so that an action event queued on it is broadcast by
        // invokeApplication.
        faces.facesContext.getViewRoot().getChildren().add(button);
        return button;
    }

    private DVTContextAwareReportBean showReport(boolean async) throws Exception {
        TestShell.contentTab(faces, 0);
        // The parameter map is wrapped in a HashMap so it can be changed, since Map.of maps reject
        // changes; payloadKeyMap maps an event's store key onto storeId.
        DCBindingContainer page = faces.enterFlowInRegion(CONTENT_AREA, "rpf_contenttab0", FLOW,
                                                    Map.of("taskflowURL", CHART_FLOW, "taskflowParametersMap",
                                                           new HashMap<>(Map.of("storeId", "S1", "year", "2024")), "payloadKeyMap",
                                                           Map.of("store", "storeId"), "asyncMode", async, "dataInitializer",
                                                           new Initializer(), "errorButtonClientId", "error",
                                                           "reportButtonClientId", "report"));
        // The bean lives in the region's page-flow scope, so it is read with that region's
        // bindings and scope made current.
        return faces.inRegion(page, () -> (DVTContextAwareReportBean) faces.eval("#{pageFlowScope.DVTContextAwareReportBean}"));
    }

    /** An event of a producer on this content tab. */
    private static void raise(Map<String, Object> values, String tab) {
        // The payload's third argument names the producer's content tab, which the report compares
        // with its own.
        BindingContext.getCurrent().raiseEvent("updateContextAwareReportEvent", new RetailAppsContextualEventPayload(values, null, tab));
    }

    @Test
    void anEventOfItsTabWithNewValuesRefreshesTheReport() throws Exception {
        DVTContextAwareReportBean bean = showReport(false);
        assertEquals("rpf_contenttab0", bean.getDynamicTaskflowRegion().getParent().getId());

        // Store S1 is already the value, so this event changes nothing, and the rpf_contenttab1
        // event comes from another tab; the map stays as entered and the region is not a partial
        // target.
        raise(Map.of("store", "S1", "region", "North"), "rpf_contenttab0");
        raise(Map.of("store", "S3"), "rpf_contenttab1");
        assertEquals(Map.of("storeId", "S1", "year", "2024"), bean.getTaskflowParametersMap());
        assertFalse(partialTargets().contains(bean.getDynamicTaskflowRegion().getClientId()));
        // S2 becomes storeId S2 and year 2024 is kept; region has no payload key, so it does not
        // reach the map, and the region is repainted.
        raise(Map.of("store", "S2", "region", "North"), "rpf_contenttab0");
        assertEquals(Map.of("storeId", "S2", "year", "2024"), bean.getTaskflowParametersMap());
        assertTrue(partialTargets().contains(bean.getDynamicTaskflowRegion().getClientId()));
    }

    @Test
    void inAsyncModeTheDataIsPreparedThenTheShellsPollShowsTheReportOrTheError() throws Exception {
        RetailUiShellAsyncManager async = TestShell.start(faces, Map.of()).getAsyncManager();
        // Zero delay, so the report's task starts without waiting.
        async.setTaskExecDelayMs(0L);
        RichPoll poll = (RichPoll) ADFFacesUtil.findUIComponentInRoot("asyncTaskPoll");
        DVTContextAwareReportBean bean = showReport(true);
        // Client ids matching reportButtonClientId and errorButtonClientId given in showReport.
        button("report");
        button("error");

        raise(Map.of("store", "S2"), "rpf_contenttab0");
        // Kept to check that the next event starts another task.
        String first = bean.getAsyncTaskId();
        awaitDone(async, first);
        poll(poll);
        assertEquals(List.of(Map.of("storeId", "S2", "year", "2024")), prepared);
        assertEquals(List.of("report {storeId=S2, year=2024}"), pressed);

        // Store X makes the Initializer throw, so prepared stays at one entry and the error button
        // is pressed, with no parameters map attribute.
        raise(Map.of("store", "X"), "rpf_contenttab0");
        assertNotEquals(first, bean.getAsyncTaskId());
        awaitDone(async, bean.getAsyncTaskId());
        poll(poll);
        assertEquals("error null", pressed.get(1));
    }

    /** The shell template's async poll polls, until a button is pressed. */
    private void poll(RichPoll poll) {
        int before = pressed.size();
        // At most three poll events, stopping as soon as a press is recorded; invokeApplication
        // broadcasts each one.
        for (int i = 0; i < 3 && pressed.size() == before; i++) {
            new PollEvent(poll).queue();
            faces.invokeApplication();
        }
    }

    private static List<String> partialTargets() {
        List<String> ids = new ArrayList<>();
        ((RequestContextImpl) RequestContext.getCurrentInstance()).getPartialTargets().forEachRemaining(ids::add);
        return ids;
    }

    private static void awaitDone(RetailUiShellAsyncManager async, String taskId) throws InterruptedException {
        // Waits up to 200 × 10 ms, about two seconds, for the task's thread; a task still running
        // then is left to the assertions that follow.
        for (int i = 0; i < 200 && !async.getTask(taskId).getThread().isDone(); i++) {
            Thread.sleep(10);
        }
    }
}
