package oracle.retail.apps.framework.uishell.navigation.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import oracle.binding.OperationBinding;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.navigation.controller.RetailAppsNavigationParameters;
import oracle.retail.apps.framework.uishell.navigation.controller.RetailAppsUIShellConstants;
import oracle.retail.apps.framework.uishell.navigation.model.Attribute;
import oracle.retail.apps.framework.uishell.navigation.model.Item;
import oracle.retail.apps.framework.uishell.navigation.model.Parameter;
import oracle.retail.apps.framework.uishell.navigation.handler.ContentParameters;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResourceImpl;
import oracle.retail.apps.framework.uishell.taskmenu.TaskItem;

/**
 * Helpers of the UI shell navigation.
 */
public final class NavigationUtils {

    /** The operation binding of a page that opens content in the UI shell. */
    private static final String OPEN_CONTENT_OPERATION = "openContent";

    /** Session key of the map that holds the UI shell's values for the session. */
    private static final String RETAIL_SHELL_SESSION_MAP_KEY = NavigationUtils.class.getName() + ".retailShellSessionMap";

    /** Session key of the map that holds one map for each view id. */
    private static final String VIEWS_SESSION_MAP_KEY = NavigationUtils.class.getName() + ".viewsSessionMap";

    private NavigationUtils() {
    }

    /**
     * Removes an extension from the end of a path: "a/b.xml" and "a/b" both give "a/b" for ".xml".
     * @param path the path
     * @param extension the extension, with its dot
     * @return the path without the extension; null for a null path
     */
    public static String stripPathExtension(String path, String extension) {
        // A null extension throws a NullPointerException for a non-null path.
        if (path != null && path.endsWith(extension)) {
            return path.substring(0, path.length() - extension.length());
        }
        return path;
    }

    /**
     * @return the session map that holds, for each view id, the map of values kept for that view
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, Object>> getViewsSessionMap() {
        Map<String, Object> session = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
        // Created on first use and kept for the session, with one entry for each view id.
        Map<String, Map<String, Object>> views = (Map<String, Map<String, Object>>) session.get(VIEWS_SESSION_MAP_KEY);
        if (views == null) {
            views = new HashMap<>();
            session.put(VIEWS_SESSION_MAP_KEY, views);
        }
        return views;
    }

    private static Map<String, Object> currentViewSessionMap() {
        UIViewRoot root = FacesContext.getCurrentInstance().getViewRoot();
        // Without a view root, every value shares the one entry of that fallback key.
        String viewId = root == null ? "" : root.getViewId();
        return getViewsSessionMap().computeIfAbsent(viewId, v -> new HashMap<>());
    }

    /**
     * @param key the key
     * @return the value kept under the key for the current view
     */
    public static Object currentViewSessionMapGet(String key) {
        return currentViewSessionMap().get(key);
    }

    /**
     * Keeps a value for the current view, for the rest of the session.
     * @param key the key
     * @param value the value
     */
    public static void currentViewSessionMapPut(String key, Object value) {
        currentViewSessionMap().put(key, value);
    }

    /**
     * @return the session map of the UI shell, or null before the first value is put in it
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getRetailShellSessMap() {
        // Null until retailShellSessMapPut first runs.
        return (Map<String, Object>) FacesContext.getCurrentInstance().getExternalContext().getSessionMap()
                                                 .get(RETAIL_SHELL_SESSION_MAP_KEY);
    }

    /**
     * Keeps a value in the session map of the UI shell.
     */
    public static void retailShellSessMapPut(String key, Object value) {
        Map<String, Object> shellMap = getRetailShellSessMap();
        if (shellMap == null) {
            shellMap = new HashMap<>();
            // The new map is put in the session before the value goes in, so later reads find this
            // same map.
            FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put(RETAIL_SHELL_SESSION_MAP_KEY, shellMap);
        }
        shellMap.put(key, value);
    }

    public static Object pageFlowScopeGet(String key) {
        return ADFFacesUtil.pageFlowScopeGet(key);
    }

    /**
     * @return the value the key had before
     */
    public static Object pageFlowScopePut(String key, Object value) {
        return ADFFacesUtil.pageFlowScopePut(key, value);
    }

    /**
     * @return the value the key had
     */
    public static Object pageFlowScopeRemove(String key) {
        return ADFFacesUtil.pageFlowScopeRemove(key);
    }

    /**
     * @return the nearest ancestor of the component that is of the type, or null
     */
    public static UIComponent getContainerOfType(UIComponent component, Class<?> type) {
        return ADFFacesUtil.findParentUIComponentByType(component, type);
    }

    /**
     * @return the first component of the type below the root (depth first, the root itself included), or null
     */
    public static UIComponent getFirstComponentOfType(Class<?> type, UIComponent root) {
        // The root is tested first, then the children in order, depth first; the first match wins.
        if (type.isInstance(root)) {
            return root;
        }
        for (UIComponent child : root.getChildren()) {
            UIComponent found = getFirstComponentOfType(type, child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Shows the content's title as the title of the browser window; no content leaves the title as it is.
     * @param resource the content shown, or null
     */
    public static void setWindowTitle(NavigationResource resource) {
        if (resource != null) {
            String title = getStringAttribute(RetailAppsUIShellConstants.RAF_OpenContent_Attr_tabTitle, resource);
            if (title == null) {
                title = resource.getTitle();
            }
            if (title != null) {
                // Backslashes are doubled before quotes are escaped. The other order would also
                // double the backslash added before each quote; for example, It's becomes It\'s.
                ADFFacesUtil.invokeScript("document.title='" + title.replace("\\", "\\\\").replace("'", "\\'") + "';");
            }
        }
    }

    /**
     * Sends the browser to the page it shows now.
     * @throws IOException when the redirect cannot be sent
     */
    public static void redirectToSamePage() throws IOException {
        ExternalContext external = FacesContext.getCurrentInstance().getExternalContext();
        String pathInfo = external.getRequestPathInfo();
        // Context path, servlet path and path info rebuild the request URI; the query string is
        // not carried over.
        external.redirect(external.getRequestContextPath() + external.getRequestServletPath() +
                          (pathInfo == null ? "" : pathInfo));
    }

    /**
     * @return the parameters of the item (Parameter id to value)
     */
    public static Map<String, String> generateParameterMap(Item item) {
        // A LinkedHashMap keeps the item's order. A repeated id keeps its first position but takes
        // the last value.
        Map<String, String> parameters = new LinkedHashMap<>();
        if (item.getParameters() != null) {
            for (Parameter parameter : item.getParameters()) {
                parameters.put(parameter.getId(), parameter.getValue());
            }
        }
        return parameters;
    }

    /**
     * @return the parameters that open the item's content
     */
    public static RetailAppsNavigationParameters getNavigationParameters(Item item) {
        // An item without a url element gives a null url.
        return new RetailAppsNavigationParameters(item.getType(), item.getUrl() == null ? null : item.getUrl().getValue(),
                                                  item.getId(), item.getTitle(), generateAttributeList(item), null,
                                                  item.getKeysList(), generateParameterMap(item));
    }

    /**
     * @return the content that the parameters open
     */
    public static NavigationResource buildNavigationResource(RetailAppsNavigationParameters parameters) {
        return buildNavigationResource(parameters.getContentType(), parameters.getUrl(), parameters.getId(),
                                       parameters.getTitle(), parameters.getAttributesList(),
                                       parameters.getParametersList(), parameters.getKeysList(),
                                       parameters.getAdditionalParameters());
    }

    /**
     * @return the content that the open-content parameters open
     */
    public static NavigationResource buildNavigationResource(String contentType, String url, String id, String title,
                                                             String attributesList, String parametersList,
                                                             String keysList, Map<String, String> additionalParameters) {
        ContentParameters contentParameters =
            new ContentParameters(contentType, url, id, title, attributesList, parametersList, keysList);
        // Added after the lists are parsed.
        contentParameters.addParameters(additionalParameters);
        return new NavigationResourceImpl(contentParameters);
    }

    /**
     * @return the keys that tell which tab the content may reuse: the KeysMap attribute, else the pairs of the
     *         KeysList attribute; null when the resource has neither
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getKeysMap(NavigationResource resource) {
        // A KeysMap that is a Map wins; any other KeysMap value falls through to KeysList.
        Object keysMap = resource == null ? null : resource.getAttributes().get(RetailAppsUIShellConstants.RAF_KeysMap);
        if (keysMap instanceof Map) {
            return (Map<String, Object>) keysMap;
        }
        Object keysList = resource == null ? null : resource.getAttributes().get(RetailAppsUIShellConstants.RAF_KeysList);
        return keysList == null ? null : parseParameters(String.valueOf(keysList));
    }

    /**
     * @param id the name
     * @param value the value
     * @return "id=value;", one pair of an attributes or parameters list
     */
    public static String buildNameValuePair(String id, String value) {
        // A null value would give the text "null"; appendPair leaves null values out before
        // calling this.
        return id + RetailAppsUIShellConstants.RAF_OpenContent_Attr_assignment_oprtr + value +
               RetailAppsUIShellConstants.RAF_OpenContent_Attr_seperator;
    }

    /**
     * Parses a list of name=value pairs ("Target=_popup;popupId=p1;"), the inverse of buildNameValuePair.
     * @param list the list
     * @return the pairs in list order, or null for a null list
     */
    public static Map<String, Object> parseParameters(String list) {
        if (list == null) {
            return null;
        }
        Map<String, Object> pairs = new LinkedHashMap<>();
        // split takes the separator as a regular expression and drops trailing empty pieces, so a
        // final separator adds no empty pair.
        for (String pair : list.split(RetailAppsUIShellConstants.RAF_OpenContent_Attr_seperator)) {
            int assignment = pair.indexOf(RetailAppsUIShellConstants.RAF_OpenContent_Attr_assignment_oprtr);
            // Pieces with no name or no operator are skipped, for example "=x" or "abc".
            if (assignment > 0) {
                // Names are trimmed, values are not. The value starts one character after the
                // first operator, so "a=b=c" gives a -> "b=c". A repeated name keeps its last
                // value.
                pairs.put(pair.substring(0, assignment).trim(), pair.substring(assignment + 1));
            }
        }
        return pairs;
    }

    private static void appendPair(StringBuilder list, String id, Object value) {
        // Null values are left out, so absent settings do not appear as "null".
        if (value != null) {
            list.append(buildNameValuePair(id, String.valueOf(value)));
        }
    }

    /**
     * Builds the attributes list with which the item's content is opened: the item's settings, then its own
     * Attributes.
     * @param item the navigation item
     * @return the list of name=value pairs
     */
    public static String generateAttributeList(Item item) {
        StringBuilder list = new StringBuilder();
        // Settings come before the item's own Attributes. Since parseParameters keeps the last
        // value of a repeated name, an Attribute with a setting's name overrides that setting.
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_target, item.getTarget());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_tabTitle, item.getTargetTitle());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_showCloseIcon, item.getShowCloseIcon());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_defaultContent, item.getDefaultContent());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_openEdit, item.getOpenEdit());
        appendPair(list, RetailAppsUIShellConstants.RAF_ContextualAreaWidth, item.getContextualAreaWidth());
        appendPair(list, RetailAppsUIShellConstants.RAF_ContextualAreaCollapsed, item.getContextualAreaCollapsed());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_reuseInstance, item.getReuseInstance());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_redirect, item.getRedirect());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_height, item.getUrlRendererHeight());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_width, item.getUrlRendererWidth());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_refreshOnDisclosure, item.isRefreshOnDisclosure());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_dynamicTabFocus, item.isDynamicTabFocus());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_closeOverride, item.isCloseOverride());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_reloadTab, item.isReloadTab());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_contentListener, item.getContentListener());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_popupContentHeight, item.getPopupContentHeight());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_popupContentWidth, item.getPopupContentWidth());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_popupStretchChildren, item.getPopupStretchChildren());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_popupResize, item.getPopupResize());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_popupHelpTopicId, item.getPopupHelpTopicId());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_popupShortDesc, item.getPopupShortDesc());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_popupId, item.getPopupId());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_tabShortDesc, item.getTabShortDesc());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_icon, item.getIcon());
        appendPair(list, RetailAppsUIShellConstants.RAF_OpenContent_Attr_renderIconTitle, item.getRenderIconTitle());
        for (Attribute attribute : item.getAttributes()) {
            appendPair(list, attribute.getAttributeId(), attribute.getValue());
        }
        return list.toString();
    }

    private static String toList(Map<String, Object> values) {
        // Pairs follow the map's iteration order; a null map gives an empty list.
        StringBuilder list = new StringBuilder();
        if (values != null) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                appendPair(list, entry.getKey(), entry.getValue());
            }
        }
        return list.toString();
    }

    /**
     * @param resource the content
     * @return the parameters that open the content again
     */
    public static RetailAppsNavigationParameters getNavigationParameters(NavigationResource resource) {
        // KeysList is passed as text of its own and also stays in the attributes list built by
        // toList.
        Object keysList = resource.getAttributes() == null ? null
                                                           : resource.getAttributes().get(RetailAppsUIShellConstants.RAF_KeysList);
        // A null content type gives a null type name.
        return new RetailAppsNavigationParameters(resource.getContentType() == null ? null : resource.getContentType().getType(),
                                                  resource.getUrl(), resource.getId(), resource.getTitle(),
                                                  toList(resource.getAttributes()), toList(resource.getParameters()),
                                                  keysList == null ? null : String.valueOf(keysList), null);
    }

    /**
     * Opens a task item in the content area, through the page's openContent operation binding.
     * @param taskItem the task item
     */
    @SuppressWarnings("unchecked")
    public static void openContent(TaskItem taskItem) {
        OperationBinding openContent = ADFBindingsUtil.getOperationBinding(OPEN_CONTENT_OPERATION);
        // The parameters go into the binding's own map, which execute then reads.
        Map<String, Object> params = openContent.getParamsMap();
        params.put(RetailAppsUIShellConstants.RAF_OpenContent_Param_contentType, taskItem.getType());
        params.put(RetailAppsUIShellConstants.RAF_OpenContent_Param_url,
                   taskItem.getUrl() == null ? null : taskItem.getUrl().getValue());
        params.put(RetailAppsUIShellConstants.RAF_OpenContent_Param_id, taskItem.getId());
        params.put(RetailAppsUIShellConstants.RAF_OpenContent_Param_title, taskItem.getTitle());
        params.put(RetailAppsUIShellConstants.RAF_OpenContent_Param_attributesList, taskItem.generateAttributeList());
        params.put(RetailAppsUIShellConstants.RAF_OpenContent_Param_parametersList, generateParametersList(taskItem));
        params.put(RetailAppsUIShellConstants.RAF_OpenContent_Param_keysList, taskItem.getKeysList());
        params.put(RetailAppsUIShellConstants.RAF_OpenContent_Param_additionalParameters, taskItem.getRequestParameters());
        openContent.execute();
    }

    /** The task item's parameters as a list of name=value pairs. */
    private static String generateParametersList(TaskItem taskItem) {
        StringBuilder parametersList = new StringBuilder();
        if (taskItem.getParameters() != null) {
            for (Parameter parameter : taskItem.getParameters()) {
                appendPair(parametersList, parameter.getId(), parameter.getValue());
            }
        }
        return parametersList.toString();
    }

    /**
     * @return the content that the task item opens, as openContent(TaskItem) would open it
     */
    @SuppressWarnings("unchecked")
    public static NavigationResource buildNavigationResource(TaskItem taskItem) {
        return buildNavigationResource(taskItem.getType(), taskItem.getUrl() == null ? null : taskItem.getUrl().getValue(),
                                       taskItem.getId(), taskItem.getTitle(), taskItem.generateAttributeList(),
                                       generateParametersList(taskItem), taskItem.getKeysList(),
                                       taskItem.getRequestParameters());
    }

    /**
     * @return true when both resources open the same content with the same attributes and parameters
     */
    public static boolean areNavigationResourcesIdentical(NavigationResource first, NavigationResource second) {
        // Two nulls count as identical; a single null does not.
        if (first == null || second == null) {
            return first == second;
        }
        // Map equality ignores entry order, so the pair order in the source lists does not matter.
        return Objects.equals(first.getContentType(), second.getContentType()) &&
               Objects.equals(first.getUrl(), second.getUrl()) && Objects.equals(first.getId(), second.getId()) &&
               Objects.equals(first.getTitle(), second.getTitle()) &&
               Objects.equals(first.getAttributes(), second.getAttributes()) &&
               Objects.equals(first.getParameters(), second.getParameters());
    }

    private static Object getAttribute(String name, NavigationResource resource) {
        Object value = resource.getAttributes() == null ? null : resource.getAttributes().get(name);
        // String values that are EL expressions are evaluated on every read, in the current
        // request.
        if (value instanceof String && ADFFacesUtil.isElExpression((String) value)) {
            value = ADFFacesUtil.resolveExpressionValue((String) value);
        }
        return value;
    }

    /**
     * @return the attribute of the resource as text (EL resolved), or null
     */
    public static String getStringAttribute(String name, NavigationResource resource) {
        Object value = getAttribute(name, resource);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * @return the attribute of the resource as a number (EL resolved), or null when it is absent or no number
     */
    public static Integer getIntAttribute(String name, NavigationResource resource) {
        Object value = getAttribute(name, resource);
        if (value instanceof Number) {
            // Numbers are truncated; for example, 2.7 gives 2.
            return ((Number) value).intValue();
        }
        try {
            // Text is trimmed, so " 3 " gives 3. "3.0" is no integer and gives null.
            return value == null ? null : Integer.valueOf(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * @return the attribute of the resource as a flag (EL resolved), or null when it is absent
     */
    public static Boolean getBooleanAttribute(String name, NavigationResource resource) {
        Object value = getAttribute(name, resource);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Only "true", in any case, gives true. Other text such as "yes" gives false, not null.
        return value == null ? null : Boolean.valueOf(String.valueOf(value).trim());
    }
}
