package oracle.retail.apps.framework.dvtcontextawarereport.publicui.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.retail.apps.framework.dvtcontextawarereport.publicui.async.DVTAsyncCallableImpl;
import oracle.retail.apps.framework.dvtcontextawarereport.publicui.async.DVTDataInitializer;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;

/**
 * Page flow bean of the DVT context aware report flow (pageFlowScope DVTContextAwareReportBean). It holds the flow's
 * input parameters: the parameters of the embedded report flow that its dynamic region shows, the map from payload
 * keys to those parameter names, and the refresh and async settings. In async mode the report data is prepared by
 * a DVTAsyncCallableImpl on the shell's async manager, which then presses the flow's report (or error) button.
 */
public class DVTContextAwareReportBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(DVTContextAwareReportBean.class);

    private String taskflowURL;
    /**
     * Both maps start empty rather than null, but the setters may replace them with anything,
     * including null.
     */
    private Map<String, Object> taskflowParametersMap = new HashMap<String, Object>();
    private Map<String, String> payloadKeyMap = new HashMap<String, String>();
    private boolean refreshOnDisclosure;
    private boolean asyncMode;
    private DVTDataInitializer dataInitializer;
    private String stagingButtonClientId;
    private String errorButtonClientId;
    private String reportButtonClientId;
    private String asyncTaskId;
    /**
     * Transient because the region is a UI component. After the bean is deserialized it is null
     * until the page sets it again.
     */
    private transient RichRegion dynamicTaskflowRegion;

    /**
     * Schedules the preparation of the report data with the current parameters.
     *
     * @return the id of the async task
     */
    public String submitAsyncTask() {
        // The staging, error and report button ids and the initializer must be set first: the
        // callable uses them when the data is ready or fails.
        DVTAsyncCallableImpl callable =
            new DVTAsyncCallableImpl(stagingButtonClientId, errorButtonClientId, reportButtonClientId, dataInitializer,
                                     taskflowParametersMap);
        // After this, isAsyncJobSubmitted is true and stays so. A second call schedules another
        // task and replaces the id.
        asyncTaskId = RetailUiShellManager.getInstance().getAsyncManager().schedule(callable);
        // The guard skips building the message when fine logging is off.
        if (LOGGER.isFine()) {
            LOGGER.fine("DVT report data task " + asyncTaskId + " submitted for " + taskflowURL);
        }
        return asyncTaskId;
    }

    /**
     * Nothing in this class ever clears the id.
     */
    public boolean isAsyncJobSubmitted() {
        return asyncTaskId != null;
    }

    public String getAsyncTaskId() {
        return asyncTaskId;
    }

    public void setTaskflowURL(String taskflowURL) {
        this.taskflowURL = taskflowURL;
    }

    public String getTaskflowURL() {
        return taskflowURL;
    }

    public void setTaskflowParametersMap(Map<String, Object> taskflowParametersMap) {
        this.taskflowParametersMap = taskflowParametersMap;
    }

    public Map<String, Object> getTaskflowParametersMap() {
        return taskflowParametersMap;
    }

    public void setPayloadKeyMap(Map<String, String> payloadKeyMap) {
        this.payloadKeyMap = payloadKeyMap;
    }

    public Map<String, String> getPayloadKeyMap() {
        return payloadKeyMap;
    }

    public void setRefreshOnDisclosure(boolean refreshOnDisclosure) {
        this.refreshOnDisclosure = refreshOnDisclosure;
    }

    public boolean isRefreshOnDisclosure() {
        return refreshOnDisclosure;
    }

    public void setAsyncMode(boolean asyncMode) {
        this.asyncMode = asyncMode;
    }

    public boolean isAsyncMode() {
        return asyncMode;
    }

    public void setDataInitializer(DVTDataInitializer dataInitializer) {
        this.dataInitializer = dataInitializer;
    }

    public void setStagingButtonClientId(String stagingButtonClientId) {
        this.stagingButtonClientId = stagingButtonClientId;
    }

    public void setErrorButtonClientId(String errorButtonClientId) {
        this.errorButtonClientId = errorButtonClientId;
    }

    public void setReportButtonClientId(String reportButtonClientId) {
        this.reportButtonClientId = reportButtonClientId;
    }

    public void setDynamicTaskflowRegion(RichRegion dynamicTaskflowRegion) {
        this.dynamicTaskflowRegion = dynamicTaskflowRegion;
    }

    public RichRegion getDynamicTaskflowRegion() {
        return dynamicTaskflowRegion;
    }
}
