package oracle.retail.apps.framework.uishell.navigation.controller;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.navigation.handler.ContentParameters;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;

/**
 * The RetailAppsUIShellController class is used as a controller for the Retail UI Shell.
 *
 */
public class RetailAppsUIShellController implements RetailAppsUIShellConstants, Serializable {
	private static final long serialVersionUID = 1L;

	private static final ADFLogger LOGGER = ADFLogger.createADFLogger(RetailAppsUIShellController.class);

	/**
	 * This method opens content based on input parameters.
	 *
	 * The method invokes content listener method, if the content listener is defined in attributesList, and evaluates
	 * additional parameters.
	 *
	 * @param contentType
	 *            identifies the type of content to open, applicable values are {@code folder, link,
	 *            taskflow}
	 * @param url
	 *            identifies URL of the content
	 * @param id
	 *            identifies content ID
	 * @param title
	 *            identifies the title content
	 * @param attributesList
	 *            a string containing parameters passed on to UI components like ADF OpenContent Activity, Popup,
	 *            Retail Context Content etc.
	 * @param parametersList
	 *            a string containing parameter name and value pairs, that are passed as parameters in the Retail Task
	 *            Flow viewId
	 * @param keysList
	 *            a string containing moduleCodes that identify the Tabs to reuse when opening, if ReuseInstance is
	 *            false
	 * @param additionalParameters
	 *            additional parameters required by the task flow
	 * @return {@code ContentParameters}
	 * @see ContentParameters
	 *
	 */
	public ContentParameters openContent(String contentType, String url, String id, String title, String attributesList,
			String parametersList, String keysList, Map additionalParameters) {

		// Delegates fully; prepareContent may run a content listener first, so this call is not
		// free of side effects.
		ContentParameters params = prepareContent(contentType, url, id, title, attributesList, parametersList, keysList,
				additionalParameters);

		return params;
	}

	/**
	 * This method invokes the content listener, evaluates the additional parameters and loads the content parameters.
	 *
	 * @param contentType
	 *            identifies the type of content to open, applicable values are {@code folder, link,
	 *            taskflow}
	 * @param url
	 *            identifies URL of the content
	 * @param id
	 *            identifies content ID
	 * @param title
	 *            identifies the title content
	 * @param attributesList
	 *            a string containing parameters passed on to UI components like ADF OpenContent Activity, Popup,
	 *            Retail Context Content etc.
	 * @param parametersList
	 *            a string containing parameter name and value pairs, that are passed as parameters in the Retail Task
	 *            Flow viewId
	 * @param keysList
	 *            a string containing moduleCodes that identify the Tabs to reuse when opening, if ReuseInstance is
	 *            false
	 * @param additionalParameters
	 *            additional parameters required by the task flow
	 * @return {@code ContentParameters}
	 * @see ContentParameters
	 *
	 */
	public ContentParameters prepareContent(String contentType, String url, String id, String title,
			String attributesList, String parametersList, String keysList, Map additionalParameters) {
		// Invoke custom content listener
		invokeContentListener(attributesList);

		// Prepare content parameters
		ContentParameters params = new ContentParameters(contentType, url, id, title, attributesList, parametersList,
				keysList);
		// With a null map, no EL is evaluated and no extra parameters are added.
		if (additionalParameters != null) {
			// Must come before addParameters so that the content receives resolved values rather
			// than raw EL strings.
			evaluateAdditionalParameters(additionalParameters);
			params.addParameters(additionalParameters);
		}

		return params;
	}

	/**
	 * This method returns the given content parameters unchanged.
	 *
	 * @param parameters
	 *            the content parameters
	 * @return {@code ContentParameters}
	 * @see ContentParameters
	 *
	 */
	public ContentParameters closeContent(ContentParameters parameters) {
		return parameters;
	}

	/**
	 * This method returns the given tabIdentifier unchanged.
	 *
	 * @param tabIdentifier
	 *            identifies the tab to close
	 * @return {@code String}
	 *
	 */
	public String closeTab(String tabIdentifier) {
		return tabIdentifier;
	}

	/**
	 * This method invokes Custom Class Handler configured for the task.
	 *
	 * @param className
	 *            identifies the fully qualified Class name
	 *
	 */
	private void invokeClass(String className) {
		try {
			// The class needs a public no-argument constructor and a declared execute() taking no
			// parameters; inherited execute methods are not found.
			Class<?> classType = Class.forName(className);

			// Determines the class's methods
			Method method = classType.getDeclaredMethod("execute");
			method.invoke(classType.newInstance());
		} catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException
				| InstantiationException e) {
			// Load or call failures are logged and swallowed, so opening content goes on even when
			// the listener fails.
			LOGGER.severe(e.getMessage(), e);
		}
	}

	/**
	 * Invokes the content listener class named in attributesList and saves the request keys it added.
	 *
	 * @param attributesList
	 *            a string containing the content attributes
	 */
	private void invokeContentListener(String attributesList) {
		Map attributesMap = NavigationUtils.parseParameters(attributesList);
		String contentListener = null;
		// A key that is missing, or an attributesList that yields no map, means no listener is
		// run.
		if (null != attributesMap && null != attributesMap.get(RAF_OpenContent_Attr_contentListener)) {
			contentListener = (String) attributesMap.get(RAF_OpenContent_Attr_contentListener);

			// Invoke contentListener, if defined
			if (null != contentListener && !"".equals(contentListener)) {
				// Takes a snapshot of the request keys before the listener runs, so the keys that
				// the listener adds can be picked out afterwards.
				Set<String> beforeKeys = getRequestKeys();

				invokeClass(contentListener);

				Set<String> afterKeys = getRequestKeys();
				identifyAndSaveNewlyAddedKeys(beforeKeys, afterKeys);
			}
		}
	}

	private void identifyAndSaveNewlyAddedKeys(Set<String> beforeSet, Set<String> afterSet) {
		Map<String, Object> newParamsMap = new HashMap<String, Object>();
		Map<String, Object> requestMap = ADFFacesUtil.getFacesContext().getExternalContext().getRequestMap();
		for (String key : afterSet) {
			// Only keys that are new are saved; a key the listener merely overwrites keeps its old
			// presence and is not recorded.
			if (!beforeSet.contains(key)) {
				newParamsMap.put(key, requestMap.get(key));
			}
		}
		// Avoid an unnecessary call to RetailUiShellManager
		if (newParamsMap.size() > 0) {
			// The cast works because the map is a HashMap, but the values it holds must also be
			// serializable for the property to serialize.
			RetailUiShellManager.getInstance().putCustomProperty("req_params_added", (Serializable) newParamsMap);
		}
	}

	private Set<String> getRequestKeys() {
		// Copies the keys so the snapshot does not change as the live request map changes.
		Set<String> keys = new HashSet<String>();
		Map<String, Object> hm = ADFFacesUtil.getFacesContext().getExternalContext().getRequestMap();
		for (String s : hm.keySet()) {
			keys.add(s);
		}

		return keys;
	}

	private void evaluateAdditionalParameters(Map additionalParameters) {
		Iterator it = additionalParameters.entrySet().iterator();

		while (it.hasNext()) {
			Map.Entry mapEntry = (Map.Entry) it.next();
			// If the value is instance of String, EL will be resolved.
			if (mapEntry.getValue() instanceof String) {
				Object paramValueEvaluated = ADFFacesUtil.resolveExpressionValue((String) mapEntry.getValue());
				// Replaces the value of a key that already exists, so the map's structure does not
				// change while it is being iterated.
				additionalParameters.put(mapEntry.getKey(), paramValueEvaluated);
			} else {
				// If the Value is not a String, put as it is.
				additionalParameters.put(mapEntry.getKey(), mapEntry.getValue());
			}
		}
	}
}
