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
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.retail.apps.framework.dvtcontextawarereport.publicui.async.DVTDataInitializer;
import oracle.retail.apps.framework.dvtcontextawarereport.publicui.bean.DVTContextAwareReportBean;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.uishell.asynctask.RetailUiShellAsyncManager;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;

import org.apache.myfaces.trinidad.component.core.nav.CoreCommandButton;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidadinternal.context.RequestContextImpl;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DVTReportTest {
    private static final String FLOW =
        "/WEB-INF/oracle/retail/apps/framework/dvtcontextawarereport/publicui/flow/DVTContextAwareReportFlow.xml#DVTContextAwareReportFlow";
    private static final String CONTENT_AREA = "oracle_retail_apps_framework_uishell_navigation_contentarea_ContentAreaPageDef";
    private static final String PAGE = "oracle_retail_apps_framework_dvtcontextawarereport_publicui_DVTContextAwareReportPageDef";

    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");
    private final List<String> pressed = new ArrayList<>();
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
            prepared.add(new HashMap<>(parameters));
        }

        public void cleanUp() {
        }
    }

    private CoreCommandButton button(String id) {
        CoreCommandButton button = new CoreCommandButton();
        button.setId(id);
        button.addActionListener(event -> pressed.add(id + " " + button.getAttributes().get("TASKFLOW_PARAMETERS_MAP")));
        faces.facesContext.getViewRoot().getChildren().add(button);
        return button;
    }

    private DVTContextAwareReportBean showReport(boolean async) throws Exception {
        faces.bindInRegion(CONTENT_AREA, "rpf_contenttab0", PAGE);
        faces.enterFlow(FLOW, Map.of("taskflowURL", "/WEB-INF/sales-chart-flow.xml#sales-chart-flow", "taskflowParametersMap",
                                     new HashMap<>(Map.of("storeId", "S1", "year", "2024")), "payloadKeyMap",
                                     Map.of("store", "storeId"), "asyncMode", async, "dataInitializer", new Initializer(),
                                     "errorButtonClientId", "error", "reportButtonClientId", "report"));
        faces.setValue("#{pageFlowScope.DVTContextAwareReportBean.dynamicTaskflowRegion}", new RichRegion());
        return (DVTContextAwareReportBean) faces.eval("#{pageFlowScope.DVTContextAwareReportBean}");
    }

    private static void raise(Map<String, Object> values) {
        BindingContext.getCurrent().raiseEvent("updateContextAwareReportEvent", new RetailAppsContextualEventPayload(values, null));
    }

    @Test
    void anEventWithNewValuesRefreshesTheReport() throws Exception {
        DVTContextAwareReportBean bean = showReport(false);
        bean.getDynamicTaskflowRegion().setId("chart");

        raise(Map.of("store", "S1", "region", "North"));
        assertFalse(partialTargets().contains("chart"));
        raise(Map.of("store", "S2", "region", "North"));
        assertEquals(Map.of("storeId", "S2", "year", "2024"), bean.getTaskflowParametersMap());
        assertTrue(partialTargets().contains("chart"));
    }

    @Test
    void inAsyncModeTheDataIsPreparedThenTheReportOrTheErrorIsShown() throws Exception {
        DVTContextAwareReportBean bean = showReport(true);
        button("report");
        button("error");
        RetailUiShellAsyncManager async = RetailUiShellManager.getInstance().getAsyncManager();
        async.setTaskExecDelayMs(0L);

        raise(Map.of("store", "S2"));
        String first = bean.getAsyncTaskId();
        awaitDone(async, first);
        async.checkTasks();
        faces.facesContext.getViewRoot().processApplication(faces.facesContext);
        assertEquals(List.of(Map.of("storeId", "S2", "year", "2024")), prepared);
        assertEquals(List.of("report {storeId=S2, year=2024}"), pressed);

        raise(Map.of("store", "X"));
        assertNotEquals(first, bean.getAsyncTaskId());
        awaitDone(async, bean.getAsyncTaskId());
        async.checkTasks();
        faces.facesContext.getViewRoot().processApplication(faces.facesContext);
        assertEquals("error null", pressed.get(1));
    }

    private static List<String> partialTargets() {
        List<String> ids = new ArrayList<>();
        ((RequestContextImpl) RequestContext.getCurrentInstance()).getPartialTargets().forEachRemaining(ids::add);
        return ids;
    }

    private static void awaitDone(RetailUiShellAsyncManager async, String taskId) throws InterruptedException {
        for (int i = 0; i < 200 && !async.getTask(taskId).getThread().isDone(); i++) {
            Thread.sleep(10);
        }
    }
}
