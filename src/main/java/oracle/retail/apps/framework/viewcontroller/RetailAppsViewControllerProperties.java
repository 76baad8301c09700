package oracle.retail.apps.framework.viewcontroller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.properties.util.RetailAppsProperties;

/**
 * Class to extend the RetailAppsProperties to implement specific logic to
 * access the Objects and Values from the RetailAppsViewController.properties.
 */
public class RetailAppsViewControllerProperties extends RetailAppsProperties implements Serializable {

    /** Serial Version UID **/
    private static final long serialVersionUID = 1L;

    private static final ADFLogger LOG = ADFLogger.createADFLogger(RetailAppsViewControllerProperties.class);

    //
    // Key names
    //
    private static final String END_URL = "uishell.globalMenu.logout.endurl";
    private static final String RAAC_URL = "uishell.globalMenu.RAAC.url";
    private static final String APP_STRIPE = "uishell.globalMenu.RAAC.appStripe";  
    private static final String ALERTS_FEATURE_DISABLED = "alerts.disabled";
    private static final String ALERTS_POLL_INTERVAL = "alerts.pollInterval";
    private static final String ALERTS_POLL_TIMEOUT = "alerts.pollTimeout";
    private static final String RAAC_APP_NAME = "uishell.globalMenu.RAAC.appName";
    private static final String UISHELL_GLOBALMENU_PREFERENCES_PAGE_END_URL = "uishell.globalMenu.preferences.page.endurl";
    private static final String UISHELL_PREFS_NAV_ALLOW_OPEN_TABS = "uishell.prefs.nav.allow.open.tabs";
    private static final String UISHELL_SAFE_MODE = "uishell.load.safe.mode";
    private static final String UISHELL_INVALID_ITEM_IDS = "uishell.sidebar.invalid.item.ids";
    private static final String UISHELL_LOAD_DELAY = "uishell.load.delay";
    private static final String UISHELL_CONTAINERLESS_MODE = "uishell.containerless.mode";
    
    private static final String UISHELL_EXT_CONTENT_REFRESH_ON_DISCLOSE = "uishell.ext.content.refresh.on.disclose";

    private static final String UISHELL_AUX_SCREEN_ENABLED = "uishell.aux.screen.enabled";
    private static final String UISHELL_AUX_SCREEN_TO_NEW_BROWSER = "uishell.aux.screen.new.browser";
    private static final String UISHELL_AUX_SCREEN_TO_MOBILE_DEVICE = "uishell.aux.screen.mobile.device";

    private static final String UISHELL_SIDEBAR_BADGE_UPDATE_INTERVAL_MS = "uishell.sidebar.badge.update.interval.ms";
    private static final String UISHELL_DEFAULT_CONTENT_POLL_INTERVAL_MS = "uishell.default.content.poll.interval.ms";
    private static final String UISHELL_BI_CONNECTION_TIMEOUT = "uishell.bi.connection.timeout";
    private static final String UISHELL_ASYNC_ENABLED = "uishell.async.enabled";
    private static final String UISHELL_ASYNC_TASK_CHECK_POLL_INTERVAL_MS = "uishell.async.task.poll.interval.ms";
    private static final String UISHELL_ASYNC_THREAD_POOL_SIZE_PER_PAGE = "uishell.async.thread.pool.size.per.page";
    private static final String UISHELL_ASYNC_TASK_EXEC_DELAY_MS = "uishell.async.task.exec.delay.ms";
    private static final String UISHELL_ASYNC_MAX_TASK_EXEC_TIME_MS = "uishell.async.max.task.exec.time.ms";

    private static final String WEBSOCKET_RELAY_SERVER_HOST = "websocket.relay.server.host";
    private static final String WEBSOCKET_RELAY_SERVER_PORT = "websocket.relay.server.port";
    private static final String WEBSOCKET_RELAY_SERVER_CONTEXT_ROOT = "websocket.relay.server.context.root";
    private static final String WEBSOCKET_USE_SECURED_PROTOCOL = "websocket.use.secured.protocol";
    private static final String WEBSOCKET_RELAY_SERVER_USER = "websocket.relay.server.user";
    private static final String WEBSOCKET_RELAY_SERVER_PASSWORD = "websocket.relay.server.password";
    private static final String WEBSOCKET_TRACK_OUTGOING_MESSAGES = "websocket.track.outgoing.messages";
    
    private static final String COLLAB_CONVERSATIONS_MESSAGES_PER_PAGE = "collab.conversations.messages.per.page";
    private static final String COLLAB_CONVERSATIONS_MAX_PAGES_LIMIT = "collab.conversations.max.pages.limit";
    private static final String COLLAB_CONVERSATIONS_SCROLL_TO_ANCHOR_DELAY_MS = "collab.conversations.scroll.to.anchor.delay.ms";

    public static final Long DEFAULT_UISHELL_SIDEBAR_BADGE_UPDATE_INTERVAL_MS = 60000L;
    public static final Long DEFAULT_UISHELL_DEFAULT_CONTENT_POLL_INTERVAL_MS = 100L;
    private static final Long DEFAULT_UISHELL_ASYNC_TASK_CHECK_POLL_INTERVAL_MS = 5000L;
    private static final Integer DEFAULT_UISHELL_ASYNC_THREAD_POOL_SIZE_PER_PAGE = 10;
    private static final Long DEFAULT_UISHELL_ASYNC_TASK_EXEC_DELAY_MS = 1000L;
    private static final Long DEFAULT_UISHELL_ASYNC_MAX_TASK_EXEC_TIME_MS = 900000L;
    private static final Long DEFAULT_UISHELL_BI_CONNECTION_TIMEOUT = 3000L;
    private static final String DEFAULT_WEBSOCKET_RELAY_SERVER_CONTEXT_ROOT = "RetailAppsWebSocketRelayServer";

    public static final Integer DEFAULT_COLLAB_CONVERSATIONS_MESSAGES_PER_PAGE = 10;
    public static final Integer DEFAULT_COLLAB_CONVERSATIONS_MAX_PAGES_LIMIT = 10;
    public static final Long DEFAULT_COLLAB_CONVERSATIONS_SCROLL_TO_ANCHOR_DELAY_MS = 1000L;
    
    //
    // Properties file name
    //
    private static final String VIEW_CONTROLLER_PROPERTIES_FILEPATH =
        "/oracle/retail/apps/framework/viewcontroller/RetailAppsViewController.properties";

    /** Seperator for lists in properties * */
    private static final String SEPERATOR = ",";

    public RetailAppsViewControllerProperties() {
        super(VIEW_CONTROLLER_PROPERTIES_FILEPATH);
    }

    /**
     * Returns the url of RAAC
     *
     * @return the url of RAAC
     */
    public String getAdminConsoleUrl() {
        return get(RAAC_URL);
    }
         
    /**
     * Returns the stripe of RAAC
     *
     * @return the stripe of RAAC
     */
    public String getApplicationStripe() {
        return get(APP_STRIPE);
    }
      
    /**
     * Returns the name of RAAC
     *
     * @return the name of RAAC
     */
    public String getApplicationName() {
        return get(RAAC_APP_NAME);
    }
    
    /**
     * Alerts Feature can be disabled via 
     * the RetailAppsViewController.properties file.
     *
     * @return true if the Alerts feature is disabled; false otherwise
     */
    public boolean isAlertsFeatureDisabled() {
        // Only the exact lowercase string "true" disables alerts; "TRUE" or " true" leave them
        // enabled.
        if (hasKey(ALERTS_FEATURE_DISABLED))
            if("true".equals(get(ALERTS_FEATURE_DISABLED))) 
                return true;
        return false;
    }
    
    /**
     * Get time in ms between each poll
     *
     * @return time in ms between each poll
     */
    public Integer getAlertsPollInterval() {
        // A present but non-numeric value throws NumberFormatException here, unlike the getters
        // built on getIntValue, which fall back to the default.
        return hasKey(ALERTS_POLL_INTERVAL) ? Integer.parseInt(get(ALERTS_POLL_INTERVAL)) : 0;
    }
    
    /**
     * Get time in ms in which we should receive a response
     * to our poll calls 
     *
     * @return time in ms to wait for a poll response
     */
    public Integer getAlertsPollTimeout() {
        return hasKey(ALERTS_POLL_TIMEOUT) ? Integer.parseInt(get(ALERTS_POLL_TIMEOUT)) : 0;
    }

    /**
     * Returns the logout end url
     *
     * @return the logout end url
     */
    public String getEndUrl() {
        return get(END_URL);
    }
    
    /**
     * Returns the explicitly configured 'preferences' page end URL or the default value
     * "/faces/Preferences" if not explicitly configured.
     */
    public String getUiShellGlobalMenuPrefsPageEndUrl() {
        String s = get(UISHELL_GLOBALMENU_PREFERENCES_PAGE_END_URL);

        if (s == null) {
        	return "/faces/Preferences";
        }

        return s;
    }
    
    /**
     * Returns a boolean indicating whether or not the external page 
     * navigation can be opened in a new tab/window or not.
     */
    public boolean areOpenTabsAllowedOnPrefsNavigation() {
    	return getBooleanValue(UISHELL_PREFS_NAV_ALLOW_OPEN_TABS, false);
    }
    
    /**
     * @return Should the ui shell be put into safe mode?
     */
    public boolean isSafeMode() {
        return getBooleanValue(UISHELL_SAFE_MODE, false);
    }

    /**
     * Returns a list of invalid tree item ids to be excluded from the retail ui shell.
     */
    public List<String> getInvalidModelItemIds() {
    	String s = get(UISHELL_INVALID_ITEM_IDS);
        List<String> invalidItems = new ArrayList<String>();
        // Example: " a, ,b," splits into " a", " ", "b"; the blank entry passes the length check
        // before trimming, so the result is "a", "", "b". Trailing empty entries are dropped by
        // split.
        if (s != null && s.length() > 0) {
        	String[] invalidItemsArr = s.split(SEPERATOR);
        	if (invalidItemsArr != null && invalidItemsArr.length > 0) {
        		for (String invalidItem : invalidItemsArr) {
        			if (invalidItem != null && invalidItem.length() > 0) {
        				invalidItems.add(invalidItem.trim());
        			}
        		}
        	}
        }
        return invalidItems;
    }
    
    public boolean isAuxScreenEnabled() {
        String s = get(UISHELL_AUX_SCREEN_ENABLED);
        // Case-insensitive match; any other value, including null, gives false.
        if ("true".equalsIgnoreCase(s)) {
            return true;
        }
        return false;
    }
    
    public boolean isWebSocketOutgoingMessageTrackingEnabled() {
        String s = get(WEBSOCKET_TRACK_OUTGOING_MESSAGES);
        if ("true".equalsIgnoreCase(s)) {
            return true;
        }
        return false;
    }
    
    /**
     * @return True when it is allowed to launch an external UI Shell in a
     * new window or tab in the browser / desktop client.
     */
    public boolean isAuxScreenToNewBrowserAllowed() {
    	String s = get(UISHELL_AUX_SCREEN_TO_NEW_BROWSER);
    	// A missing or blank value means not allowed.
    	if (s == null || s.trim().isEmpty()) {
    		return false;
    	}
    	return "true".equalsIgnoreCase(s);
    }
    
    /**
     * @return True when it is allowed to launch an external UI Shell when in 
     * mobile mode.
     */
    public boolean isAuxScreenToMobileDeviceAllowed() {
    	String s = get(UISHELL_AUX_SCREEN_TO_MOBILE_DEVICE);
    	// Unlike the new-browser setting, a missing or blank value means allowed.
    	if (s == null || s.trim().isEmpty()) {
    		return true;
    	}
    	return "true".equalsIgnoreCase(s);    	
    }
    
    /**
     * The host of the RetailApps WebSocket Relay server.
     */
    public String getWebSocketRelayServerHost() {
    	String s = get(WEBSOCKET_RELAY_SERVER_HOST);
    	if (s == null || s.trim().isEmpty()) {
    		return null;
    	}
    	return s;
    }

    /**
     * The port of the RetailApps WebSocket Relay server.
     */
    public String getWebSocketRelayServerPort() {
    	String s = get(WEBSOCKET_RELAY_SERVER_PORT);
    	if (s == null || s.trim().isEmpty()) {
    		return null;
    	}
    	return s;
    }

    /**
     * The root context of the RetailApps WebSocket Relay server.
     */
    public String getWebSocketRelayServerContextRoot() {
    	String s = get(WEBSOCKET_RELAY_SERVER_CONTEXT_ROOT);
    	// A missing or blank value falls back to the default context root rather than null.
    	if (s == null || s.trim().isEmpty()) {
    		return DEFAULT_WEBSOCKET_RELAY_SERVER_CONTEXT_ROOT;
    	}
    	return s;
    }

    /**
     * True when the WebSockets clients should use the 
     * wss protocol when connecting to the RetailApps 
     * WebSocket Relay server.
     */
    public boolean useSecuredWebSocketProtocol() {
    	String s = get(WEBSOCKET_USE_SECURED_PROTOCOL);
    	if (s == null || s.trim().isEmpty()) {
    		return false;
    	}
    	return "true".equalsIgnoreCase(s);    	
    }
    
    /**
     * The user name associated with the RetailApps 
     * WebSocket Relay server.
     */
    public String getWebSocketRelayServerUser() {
    	String s = get(WEBSOCKET_RELAY_SERVER_USER);
    	if (s == null || s.trim().isEmpty()) {
    		return null;
    	}
    	return s;
    }

    /**
     * The password associated with the RetailApps 
     * WebSocket Relay server.
     */
    public String getWebSocketRelayServerPassword() {
    	String s = get(WEBSOCKET_RELAY_SERVER_PASSWORD);
    	if (s == null || s.trim().isEmpty()) {
    		return null;
    	}
    	return s;
    }
    
    /**
     * @return The time to wait before loading the UI Shell
     */
    public Long getLoadDelay() {
        // Defaults to 1 when the key is missing, blank or not a number.
        return getLongValue(UISHELL_LOAD_DELAY,
        					1L);
    }
    
    /**
     * @return True to use the Container Less UI Shell (Default).
     */
    public boolean isContainerLessShell() {
    	// Defaults to true; any non-blank value other than "true" in any case gives false.
    	return getBooleanValue(UISHELL_CONTAINERLESS_MODE, true);
    }
    
    /**
     * @return True to refresh the visible external content when its container is disclosed (Default is false).
     */
    public boolean isExtContentRefreshOnDiscloseEnabled() {
    	return getBooleanValue(UISHELL_EXT_CONTENT_REFRESH_ON_DISCLOSE, false);
    }
    
    public Long getUiShellSidebarBadgeUpdateIntervalInMs() {
        return getLongValue(UISHELL_SIDEBAR_BADGE_UPDATE_INTERVAL_MS,
                DEFAULT_UISHELL_SIDEBAR_BADGE_UPDATE_INTERVAL_MS);
    }

    public Long getUiShellDefaultContentPollIntervalInMs() {
        return getLongValue(UISHELL_DEFAULT_CONTENT_POLL_INTERVAL_MS,
        					DEFAULT_UISHELL_DEFAULT_CONTENT_POLL_INTERVAL_MS);    	
    }
    
    public Integer getUiShellAsyncThreadPoolSizePerPage() {
        return getIntValue(UISHELL_ASYNC_THREAD_POOL_SIZE_PER_PAGE,
        		DEFAULT_UISHELL_ASYNC_THREAD_POOL_SIZE_PER_PAGE);    	
    }

    public Long getUiShellAsyncTaskExecDelayMs() {
        return getLongValue(UISHELL_ASYNC_TASK_EXEC_DELAY_MS,
        		DEFAULT_UISHELL_ASYNC_TASK_EXEC_DELAY_MS);    	
    }

    public Long getUiShellAsyncTaskMaxTaskExecTimeMs() {
        return getLongValue(UISHELL_ASYNC_MAX_TASK_EXEC_TIME_MS,
        		DEFAULT_UISHELL_ASYNC_MAX_TASK_EXEC_TIME_MS);   	
    }
    
    /**
     * @return true if the Async Task framework is enabled; false otherwise (default is false)
     */
    public Boolean getUiShellAsyncEnabled() {
        return getBooleanValue(UISHELL_ASYNC_ENABLED,
        		Boolean.FALSE);    	
    }
    
    public Long getUiShellAsyncTaskCheckPollIntervalMs() {
        return getLongValue(UISHELL_ASYNC_TASK_CHECK_POLL_INTERVAL_MS,
        		DEFAULT_UISHELL_ASYNC_TASK_CHECK_POLL_INTERVAL_MS);   	
    }
    
    public Integer getCollabConversationsMessagesPerPage() {
        return getIntValue(COLLAB_CONVERSATIONS_MESSAGES_PER_PAGE,
                DEFAULT_COLLAB_CONVERSATIONS_MESSAGES_PER_PAGE);    	
    }

    public Integer getCollabConversationsMaxPagesLimit() {
        return getIntValue(COLLAB_CONVERSATIONS_MAX_PAGES_LIMIT,
                DEFAULT_COLLAB_CONVERSATIONS_MAX_PAGES_LIMIT);   	
    }
    
    public Long getCollabConversationsScrollToAnchorDelayMs() {
        return getLongValue(COLLAB_CONVERSATIONS_SCROLL_TO_ANCHOR_DELAY_MS,
        		DEFAULT_COLLAB_CONVERSATIONS_SCROLL_TO_ANCHOR_DELAY_MS);   	
    }

    /**
     * Blank or missing values return the default silently; a value that fails to parse is logged
     * at severe level and also returns the default. The value is parsed untrimmed, so " 500" fails
     * and falls back.
     */
    private Long getLongValue(String propName, Long defaultValue) {
    	Long value = defaultValue;
    	String s = get(propName);
    	if (s != null && !s.trim().isEmpty()) {
    		try {
    			value = Long.parseLong(s);
    		} catch (NumberFormatException e) {
        		LOG.severe("Unable to parse value of property "+propName+". Defaulting to "+defaultValue, e);
    			value = defaultValue;
    		}
    	}
    	return value;
    }

    /**
     * Same rules as getLongValue; values outside the int range fail to parse and fall back to the
     * default.
     */
    private Integer getIntValue(String propName, Integer defaultValue) {
    	Integer value = defaultValue;
    	String s = get(propName);
    	if (s != null && !s.trim().isEmpty()) {
    		try {
    			value = Integer.parseInt(s);
    		} catch (NumberFormatException e) {
        		LOG.severe("Unable to parse value of property "+propName+". Defaulting to "+defaultValue, e);
    			value = defaultValue;
    		}
    	}
    	return value;
    }

    /**
     * Boolean.parseBoolean is case-insensitive and gives false for anything but "true", so a
     * misspelt value gives false even when the default is true.
     */
    private boolean getBooleanValue(String propName, boolean defaultValue) {
    	String s = get(propName);
    	if (s != null && !s.trim().isEmpty()) {
           return Boolean.parseBoolean(s);
    	}

        return defaultValue;
    }

    public Long getUiShellBiConnectionTimeout() {
        return getLongValue(UISHELL_BI_CONNECTION_TIMEOUT,
        		DEFAULT_UISHELL_BI_CONNECTION_TIMEOUT);   	
    }

}
