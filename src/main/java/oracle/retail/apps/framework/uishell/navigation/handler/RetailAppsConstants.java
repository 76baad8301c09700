/*
 * Holds string keys, event names, file suffixes and default values as public constants shared
 * across the shell's navigation code; it has no behavior of its own. In this code
 * RAF_CONTENT_AREA_TAB_STATES is the session key under which TabUtils keeps each content tab's
 * disclosed flag through a ShowDetailItemStateHandler.
 */
package oracle.retail.apps.framework.uishell.navigation.handler;

public class RetailAppsConstants {

    public static final String RAF_CONTENT_ITEM_SELECTED_EVENT = "RAF_CONTENT_ITEM_SELECTED";
    public static final String RAF_CONTENT_ITEM_SELECTION_CHANGED_EVENT = "RAF_CONTENT_ITEM_SELECTION_CHANGED";
    public static final String RAF_CONTENT_AREA_INITIALIZED = "RAF_CONTENT_AREA_INITIALIZED";
    public static final String RAF_CONTENT_AREA_TAB_STATES = "RAF_CONTENT_AREA_TAB_STATES";
    public static final String RAF_SIDEBAR_ITEM_STATES = "RAF_SIDEBAR_ITEM_STATES";
    public static final String DYNAMIC_TAB_NAVIGATION = "rafFrameworkDynamicTabNavigation";
    public static final String CONTAINER_LESS_MODE = "containerLessShell";
    public static final String REFRESH_BI_CONTENT_ON_DISCLOSE = "refreshBIContentOnDisclose";
    public static final String SAVE_WARNING_YES_BUTTON_ACTION = "rafSaveWarningYesbuttonAction";
    public static final String SAVE_WARNING_TAB_INDEX_TO_REMOVE = "rafSaveWarningTabIndexToRemove";
    public static final String CONTENT_AREA_TAB_TO_REMOVE = "rafContentAreaTabToRemove";
    public static final String RAF_CONTENT_AREA_TAB_IDENTIFIER = "rafContentTabIdentifier";
    public static final String CONTENT_AREA_DISCLOSED_TAB = "rafContentAreaDisclosedTab";
    public static final String CLOSE_TAB = "rafCloseTab";
    public static final String CLOSE_TAB_PROGRAMMATICALLY = "rafCloseTabProgrammatically";

    //TODO: De we need to remove these sessionMap Keys ?
    public static final String RAF_NAVIGATIONMENU_MODEL_SESSION_KEY = "rafFrameworkNavigationMenuModelSessionKey";
    public static final String RAF_NAVIGATIONMENU_MODEL_PARAM_KEY = "rafFrameworkNavigationMenuModel";
    public static final String RAF_GLOBAL_NAVIGATION_APP_MENU_MODEL_PARAM_KEY = "rafGlobalNavigationAppMenuModel";
    public static final String RAF_IN_CONTEXT_TAB = "rafInContextTab";
    
    public static final String RAF_NAV_POPUP_ID = "NavPopup";
    public static final String RAF_REQ_PARAMS_ADDED = "req_params_added";

    public static final String RAF_DEFAULT_LANGUAGE_ITEM_LIST = "rafDefaultLanguageItemList";
    public static final String RAF_SESSION_LANGUAGE_ITEM_LIST = "rafSessionLanguageItemList";
    /**
     * Default contextual area values. A tab's own width and collapsed fields start null and do not
     * take these.
     */
    public static final int DEFAULT_CONTEXTUAL_AREA_WIDTH = 256;
    public static final boolean DEFAULT_CONTEXTUAL_AREA_COLLAPSED = false;
    /**
     * Charset name in the form that java.net.URLEncoder and URLDecoder accept.
     */
    public static final String URL_ENCODING = "UTF-8";
    /**
     * Each suffix includes its leading dot, so it can be matched with endsWith or appended to a
     * name directly.
     */
    public static final String XML_SUFFIX = ".xml";
    public static final String JSPX_SUFFIX = ".jspx";
    public static final String JSF_SUFFIX = ".jsf";
    public static final String NAV_MODEL_ITEM_ID = "navModelItemId";

}
