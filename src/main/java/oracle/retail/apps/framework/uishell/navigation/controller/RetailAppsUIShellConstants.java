/*
 * Holds the string keys and values that the Retail UI Shell uses to name content attributes,
 * openContent parameters, popup settings and navigation types. RetailAppsUIShellController
 * implements this interface, so its code can use these names without qualifying them. Several of
 * the names point at the same string, so a lookup made with either name finds the same map entry.
 */
package oracle.retail.apps.framework.uishell.navigation.controller;

/**
 * This interface contains constants used by the Retail UI Shell for content attributes, parameters and navigation
 * types.
 *
 */
public interface RetailAppsUIShellConstants {

	/**
	 * "DefaultContent" is also the value of RAF_OpenContent_Attr_defaultContent, and the same is
	 * true of ReuseInstance and KeysList. Changing one value without the other would split what is
	 * now a single key.
	 */
	public static final String RAF_DefaultContent = "DefaultContent";
	public static final String RAF_KeysList = "KeysList";
	public static final String RAF_KeysMap = "KeysMap";
	public static final String RAF_ReuseInstance = "ReuseInstance";
	public static final String RAF_ActionLabel = "ActionLabel";
	public static final String RAF_LazyTitle = "LazyTitle";
	public static final String RAF_InflexibleHeight = "InflexibleHeight";
	public static final String RAF_Layout = "Layout";

	public static final String RAF_Disclosed = "Disclosed";
	/**
	 * Java string keys are case-sensitive, so "ContextualAreaWidth" here and "contextualAreaWidth"
	 * in RAF_OpenContent_Attr_contextualAreaWidth are two distinct keys.
	 */
	public static final String RAF_ContextualAreaCollapsed = "ContextualAreaCollapsed";
	public static final String RAF_ContextualAreaWidth = "ContextualAreaWidth";
	public static final String RAF_SidebarCollapsed = "SidebarCollapsed";
	public static final String RAF_SidebarWidth = "SidebarWidth";
	public static final String IGNORE_SAVE_WARNING = "ignoreSaveWarning";

	// internal custom constants
	public static final String RAF_OpenContent_Param_contentType = "contentType";
	/**
	 * These values match the argument names of openContent and prepareContent in
	 * RetailAppsUIShellController, from contentType through additionalParameters.
	 */
	public static final String RAF_OpenContent_Param_url = "url";
	public static final String RAF_OpenContent_Param_id = "id";
	public static final String RAF_OpenContent_Param_title = "title";
	public static final String RAF_OpenContent_Param_attributesList = "attributesList";
	public static final String RAF_OpenContent_Param_parametersList = "parametersList";
	public static final String RAF_OpenContent_Param_keysList = "keysList";
	public static final String RAF_OpenContent_Param_additionalParameters = "additionalParameters";

	public static final String RAF_CLFlow_Param_RetailAppsNavigationParameters = "retailAppsNavigationParameters";

	public static final String RAF_OpenContent_Attr_target = "Target";
	
	public static final String RAF_OpenContent_Attr_showCloseIcon = "showCloseIcon";
	public static final String RAF_OpenContent_Attr_defaultContent = "DefaultContent";
	public static final String RAF_OpenContent_Attr_openEdit = "OpenEdit";

	public static final String RAF_OpenContent_Attr_contextualAreaWidth = "contextualAreaWidth";
	public static final String RAF_OpenContent_Attr_contextualAreaCollapsed = "contextualAreaCollapsed";
	public static final String RAF_OpenContent_Attr_reuseInstance = "ReuseInstance";
	public static final String RAF_OpenContent_Attr_keyList = "KeysList";
				
	public static final String RAF_OpenContent_Attr_redirect = "Redirect";
	public static final String RAF_OpenContent_Attr_tabTitle = "TabTitle";
	
	/**
	 * The stored key names differ from the constant names: width maps to "urlRendererWidth" and
	 * height to "urlRendererHeight".
	 */
	public static final String RAF_OpenContent_Attr_width = "urlRendererWidth";
	public static final String RAF_OpenContent_Attr_height = "urlRendererHeight";
	public static final String RAF_OpenContent_Attr_refreshOnDisclosure = "refreshOnDisclosure";
	public static final String RAF_OpenContent_Attr_dynamicTabFocus = "dynamicTabFocus";
	public static final String RAF_OpenContent_Attr_closeOverride = "closeOverride";
	public static final String RAF_OpenContent_Attr_reloadTab = "reloadTab";
	/**
	 * The controller looks this key up in the parsed attributesList. A non-empty value is loaded
	 * as a class name, its no-argument execute method is invoked on a new instance, and any
	 * request-map keys that the call added are saved under "req_params_added".
	 */
	public static final String RAF_OpenContent_Attr_contentListener = "contentListener";

	/**
	 * Attribute strings use these as tokens, with "=" between a name and its value and ";" between
	 * pairs. For example, popupId=p1;popupResize=true would use both.
	 */
	public static final String RAF_OpenContent_Attr_assignment_oprtr = "=";
	public static final String RAF_OpenContent_Attr_seperator = ";";

	/**
	 * Popup type parameters: content height, content width, stretchChildren, resize, help topic, short description
	 * and popup ID.
	 */
	public static final String RAF_OpenContent_Attr_popupContentHeight = "popupContentHeight";
	/**
	 * These keys take effect together with a Target value of RAF_OpenContent_Target_popup.
	 */
	public static final String RAF_OpenContent_Attr_popupContentWidth = "popupContentWidth";
	public static final String RAF_OpenContent_Attr_popupStretchChildren = "popupStretchChildren";
	public static final String RAF_OpenContent_Attr_popupResize = "popupResize";
	public static final String RAF_OpenContent_Attr_popupHelpTopicId = "popupHelpTopicId";
	public static final String RAF_OpenContent_Attr_popupShortDesc = "popupShortDesc";
	public static final String RAF_OpenContent_Attr_popupId = "popupId";

	// Additional attributes
	public static final String RAF_OpenContent_Attr_tabShortDesc = "tabShortDesc";
	public static final String RAF_OpenContent_Attr_icon = "icon";
	public static final String RAF_OpenContent_Attr_renderIconTitle = "renderIconTitle";
	public static final String RAF_OpenContent_Attr_validateUrl = "validateUrl";
	public static final String RAF_OpenContent_Attr_allowAuxScreen = "allowAuxScreen";

	// Navigation types
	public static final String RAF_Navigation_Type_Folder = "folder";
	/**
	 * These values go in the contentType argument of openContent.
	 */
	public static final String RAF_Navigation_Type_Link = "link";
	public static final String RAF_Navigation_Type_TaskFlow = "taskflow";

	/**
	 * This is a value for the "Target" attribute, not a key.
	 */
	public static final String RAF_OpenContent_Target_popup = "_popup";
}
