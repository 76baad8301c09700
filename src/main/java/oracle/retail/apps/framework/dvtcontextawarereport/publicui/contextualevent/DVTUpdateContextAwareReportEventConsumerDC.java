package oracle.retail.apps.framework.dvtcontextawarereport.publicui.contextualevent;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.retail.apps.framework.dvtcontextawarereport.publicui.bean.DVTContextAwareReportBean;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;

/**
 * Consumes contextual events for a context-aware DVT report: payload values are mapped onto the
 * bean's task-flow parameters and the region is refreshed only when some parameter actually
 * changes.
 */
public class DVTUpdateContextAwareReportEventConsumerDC {

	private static final ADFLogger LOGGER =
		ADFLogger.createADFLogger(DVTUpdateContextAwareReportEventConsumerDC.class);

	private static final String classname =
		DVTUpdateContextAwareReportEventConsumerDC.class.getName();

	public DVTUpdateContextAwareReportEventConsumerDC() {
	}

	/**
	 * Finds the parameter name mapped to the given payload key. Returns the key itself
	 * when the map holds no String mapping for it.
	 */
	private BiFunction<Map, String, String> getParameterNameForPayloadKey = (map, key) -> {
		// Only a String mapping counts; a key mapped to any other type falls back to the payload
		// key itself.
		if (map.containsKey(key) && map.get(key) instanceof String) {
			return (String)map.get(key);
		}
		return key;
	};

	/*
	 * Event callback method, to extract event payload parameter from the ContextualEventPayload getValueMap method.
     * Set the extracted value, for a given key to following parameter within the DVTContextAwareReportBean :
     * Parameter map maintained in the following controller class, 
     * oracle.retail.apps.framework.dvtcontextawarereport.publicui.bean.DVTContextAwareReportBean
	 * 
	 * @param payload - Payload received through the event topic.
	 */
    @SuppressWarnings({
        "unchecked"
    })
    public void handleDVTReportContextAwareEvent(Object payload) {
		final String methodname = "handleDVTReportContextAwareEvent";
		LOGGER.entering(classname, methodname);

		// The cast assumes every event routed here carries a RetailAppsContextualEventPayload; any
		// other payload type throws ClassCastException.
		RetailAppsContextualEventPayload eventPayload = (RetailAppsContextualEventPayload)payload;

		if (LOGGER.isFine()) {
			LOGGER.fine("Payload map received in handleDVTReportContextAwareEvent:" +
					eventPayload.getValueMap());
		}

		//Get the DVTContextAwareReportBean
		DVTContextAwareReportBean bean = getDVTContextAwareReportBean();

        //Get the parameters for dynamic sub-taskflow definition
        Map<String, Object> taskflowParametersMap = bean.getTaskflowParametersMap();

		if (LOGGER.isFine()) {
			LOGGER.fine("Original taskflowParametersMap before applying payload values:" +
					taskflowParametersMap);
		}

		//Get the payload key - parameter mapping
		Map<String, String> payloadKeyMap = bean.getPayloadKeyMap();

		//Convert the payload parameters to its equivalent parameter names based on the payload map.
		Map<String, Object> payloadValueMap = new HashMap<>();
        // Payload keys are renamed through the bean's key map and values are EL-resolved before
        // comparison, so a payload key "dept" mapped to "deptId" is compared against the "deptId"
        // parameter.
        eventPayload.getValueMap().forEach((k, v) -> payloadValueMap.put(getParameterNameForPayloadKey.apply(payloadKeyMap,
                                                                                                            k),
                                                                         ADFFacesUtil.resolveEL.apply(v)));

		//Compute the task-flow parameters
		Map<String, Object> filteredPayloadValueMap =
            payloadValueMap.entrySet().stream().filter(p -> taskflowParametersMap.containsKey(p.getKey()) &&
                                                     !Objects.equals(convertToString.apply(p.getValue()),
                                                                     convertToString.apply(taskflowParametersMap.get(p.getKey())))).collect(HashMap::new,
																										(m, v) -> m.put(v.getKey(), v.getValue()),
                                                                                                                        HashMap::putAll);

		// Parameters are updated before the refresh so the region re-reads the new values.
		if (filteredPayloadValueMap != null && !filteredPayloadValueMap.isEmpty()) {
			taskflowParametersMap.putAll(filteredPayloadValueMap);
			if (LOGGER.isFine()) {
				LOGGER.fine("Final taskflow parameters used to refresh the taskflow :" +
						taskflowParametersMap);
			}
			refreshDVTRegion();
		}

		LOGGER.exiting(classname, methodname);
	}

	/**
	 * Method to convert an object to String. This function will return null if argument passed in is a null object.
	 * This is to prevent the occurrence of a NPE in later point
	 */
	private Function<Object, String> convertToString = s -> {
		if (s != null) {
			return s.toString();
		}
		return null;
	};


	/**
	 * Event callback method for the tab disclosure event.
	 * @param payload - Event Payload
	 */
	public void handleTabDisclosureEvent(Object payload) {
		final String methodname = "handleTabDisclosureEvent";
		LOGGER.entering(classname, methodname);

		RetailAppsContextualEventPayload eventPayload = (RetailAppsContextualEventPayload)payload;

        TabManager tabManager = TabManager.getCurrentInstance();
        boolean containerlessMode = tabManager.isContainerLessMode();

		DVTContextAwareReportBean bean = getDVTContextAwareReportBean();
		boolean refreshOnDisclosure = bean.isRefreshOnDisclosure();

		//Verify whether the current task-flow region is on the same tab as the event producer.
		UIComponent component = bean.getDynamicTaskflowRegion();
		// The region component is used to decide whether this consumer sits on the same UI shell
		// tab as the producer.
		boolean isSameTab = eventPayload.isConsumerOnSameUiShellTabAsEventProducer(component);

		//Refresh the DVT region, if the tabview contains the currently opened tab
		if (containerlessMode && refreshOnDisclosure && isSameTab) {
			refreshDVTRegion();
		}

		LOGGER.exiting(classname, methodname);
	}


	/**
	 * Method to trigger a refresh to the dynamic DVT region.
	 */
	private void refreshDVTRegion() {
		DVTContextAwareReportBean bean = getDVTContextAwareReportBean();
		// In async mode a running job is cancelled before a new one is submitted, so at most one
		// job per bean is submitted from here and stale results are not delivered.
		if (bean.isAsyncMode()) {
			if (bean.isAsyncJobSubmitted()) {
				String asyncTaskId = bean.getAsyncTaskId();
				RetailUiShellManager.getInstance().getAsyncManager().cancelTask(asyncTaskId);
				if (LOGGER.isFine()) {
					LOGGER.fine("Async job already submitted. Cancelling the previous job with taskId: " +
							asyncTaskId);
				}
			}
			if (LOGGER.isFine()) {
				LOGGER.fine("Re-submitting Async task.");
			}
			String taskId = bean.submitAsyncTask();
			if (LOGGER.isFinest()) {
				LOGGER.finest("Submitted Async Job with taskId: " + taskId);
			}
		}

		// Now refresh the region.
		bean.getDynamicTaskflowRegion().refresh(FacesContext.getCurrentInstance());
		AdfFacesContext.getCurrentInstance().addPartialTarget(bean.getDynamicTaskflowRegion());
    }

	private DVTContextAwareReportBean getDVTContextAwareReportBean() {
		// The bean lives in pageFlowScope, so each call resolves the instance of the current task
		// flow.
		return (DVTContextAwareReportBean)ADFFacesUtil.resolveExpressionValue("#{pageFlowScope.DVTContextAwareReportBean}");
	}


}
