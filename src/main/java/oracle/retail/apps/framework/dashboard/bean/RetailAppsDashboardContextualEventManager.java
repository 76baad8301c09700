package oracle.retail.apps.framework.dashboard.bean;

import java.util.HashMap;
import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.event.QueryListener;
import oracle.binding.BindingContainer;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;

/**
 * A RetailAppsDashboardContextualEventManager keeps state for all Contextual Event 
 * Values set on a Dashboard in a Tab (Selected Content Item).  The values can be set 
 * by Prompts or Retail Apps Report Bindings to the Dashboard.  This class is also 
 * responsible for firing a Contextual Event once values are set.
 * 
 * The RetailAppsDashboardContextualEventManager stores it own state in the session.  
 * To access an instance of the RetailAppsDashboardContextualEventManager within a specific 
 * Dashboard, use one of the static getInstance methods.  If you need finer 
 * grained control of the instance set by the getInstance method use the static 
 * getId method.
 */
public class RetailAppsDashboardContextualEventManager
{
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger (RetailAppsDashboardContextualEventManager.class);
    private static final String    CLASS_NAME = RetailAppsDashboardContextualEventManager.class.getName();
    private static final String    CONTEXTUAL_EVENT_MANAGER_KEY = "ContextualEventManager";

    private Map<String, String>    attributeMap = new HashMap<String, String>();
    private int                    numPrompts = 0;
    private int                    promptsLoaded = 0;

    /**
     * Private constructor; instances are kept per tab / dashboard in the view session.
     */
    private RetailAppsDashboardContextualEventManager()
    {
    }

    /**
     * Get an instance of the RetailAppsDashboardContextualEventManager using the 
     * GetInstance method. This static method will lookup the 
     * RetailAppsDashboardContextualEventManager in the current viewSession Map
     * and create it if it does not exist.  This method is useful for simple 
     * implementations where the ID lookup is handled by the method. 
     * 
     * This request must occur in the context of a Tab / Dashboard.
     * 
     * @return An instance of a RetailAppsDashboardContextualEventManager
     */
    public static RetailAppsDashboardContextualEventManager getInstance()
    {
        // Lookup and lazy creation share one path, so the first caller for a tab creates the
        // instance and later callers in the same view session get that same object and its state.
        return getRetailAppsDashboardContextualEventManager(getId());
    }

    /**
     * Get an instance of the RetailAppsDashboardContextualEventManager using the 
     * GetInstance method. This static method will lookup the 
     * RetailAppsDashboardContextualEventManager in the current viewSession Map
     * and create it if it does not exist.  This method is useful for advanced 
     * implementations where multiple RetailAppsDashboardContextualEventManager
     * instances are in play.
     *
     * If an ID is not provided, method calls getId and uses the returned value.
     * 
     * This request must occur in the context of a Tab / Dashboard.
     * 
     * @param dashboardId lookup ID for the RetailAppsDashboardContextualEventManager
     * @return An instance of a RetailAppsDashboardContextualEventManager
     */
    public static RetailAppsDashboardContextualEventManager getInstance(String dashboardId)
    {
        String id = dashboardId;
        // A null, empty or whitespace-only ID falls back to the current tab's key, so passing "  "
        // behaves like calling getInstance() with no argument.
        if (id == null || id.trim().isEmpty()) {
            id = getId();
        }
        return getRetailAppsDashboardContextualEventManager(id);
    }

    /**
     * Static method looks up a RetailAppsDashboardContextualEventManager in the
     * current viewSession Map and creates one if it does not exist.  An ID 
     * for the RetailAppsDashboardContextualEventManager is required
     * 
     * @param id required lookup ID for the RetailAppsDashboardContextualEventManager
     *           in the current viewSession Map
     * @return  An instance of a RetailAppsDashboardContextualEventManager
     */
    private static RetailAppsDashboardContextualEventManager getRetailAppsDashboardContextualEventManager(String id)
    {
        RetailAppsDashboardContextualEventManager mgr = (RetailAppsDashboardContextualEventManager)NavigationUtils.currentViewSessionMapGet(id);
        // Check-then-put is not atomic; two requests racing on the same new key could each create
        // an instance, and the later put replaces the earlier one.
        if (mgr == null) {
            mgr = new RetailAppsDashboardContextualEventManager();
            NavigationUtils.currentViewSessionMapPut(id, mgr);
        }
        return mgr;
    }

    /**
     * Construct and return a string ID to lookup the RetailAppsDashboardContextualEventManager
     * in the current viewSession for the Tab (SelectedContentItem) that called 
     * this method
     * 
     * @return A string ID to lookup the 
     *   RetailAppsDashboardContextualEventManager in the current viewSession Map for the Tab
     *   (SelectedContentItem) that called this
     */
    public static String getId()
    {
        final String methodName = "getRetailAppsDashboardContextualEventManagerId";

        String id = "";
        TabManager manager = TabManager.getCurrentInstance();
        if (manager != null) {
            NavigationResource selectedContentItem = manager.getSelectedContentItem();
            if (selectedContentItem != null) {
                id = selectedContentItem.getId();
                if (id == null) {
                    id = "";
                }
            }
        }
        // With no tab manager or no selected tab the suffix is empty, so every such call shares
        // the single key "ContextualEventManager_"; distinct tabs stay apart only through their
        // content item IDs.
        String managerId = CONTEXTUAL_EVENT_MANAGER_KEY + "_" + id;
        if (LOGGER.isFine()) {
            LOGGER.fine(CLASS_NAME, methodName, managerId);
        }
        return managerId;
    }

    /**
     * Get the current state of the Contextual Event payload for the receiver
     * @return The current state of the Contextual Event payload for the receiver
     */
    public RetailAppsContextualEventPayload getPayload()
    {
        final String methodName = "getPayload";
        LOGGER.entering(CLASS_NAME, methodName);

        // The payload gets its own map, so later changes to attributeMap do not alter a payload
        // already handed out.
        Map<String, Object> valueMap = new HashMap<String, Object>();
        for (String key: attributeMap.keySet()) {
            if (LOGGER.isFine()) {
                LOGGER.fine(CLASS_NAME, methodName, key + "=" + attributeMap.get(key));
            }
            valueMap.put(key, attributeMap.get(key));
        }
        LOGGER.exiting(CLASS_NAME, methodName);
        return new RetailAppsContextualEventPayload(valueMap, "DashboardQueryEvent");
    }

    /**
     * Put the values currently set on the Dashboard to this Contextual Event Manager.
     *
     * @param newAttrs A Map of the values on the Dashboard
     * @return  true if there are new Contextual Values set for the Dashboard.
     */
    public boolean setAttributesFromMap(Map<String, String> newAttrs)
    {
        final String methodName = "setAttributesFromMap";
        LOGGER.entering(CLASS_NAME, methodName);
        
        boolean valuesChanged = false;
        
        // Keys missing from newAttrs are left untouched, so this merges into the stored state
        // instead of replacing it; call flushMap first to start clean.
        for (String attr: newAttrs.keySet()) {
            String prevVal = attributeMap.get(attr);
            String newVal = newAttrs.get(attr);
            
            // A null new value clears the entry only if one was set before; a key absent from the
            // map and a key mapped to null both read back as null, so neither counts as a change.
            if (newVal == null) {
                if (prevVal != null) {
                    // The key is kept with a null value rather than removed, so it still appears
                    // in the payload and keeps attributeMap non-empty for fireContextualEvent.
                    attributeMap.put(attr, null);
                    valuesChanged = true;
                }
            } else if (!newVal.equals(prevVal)) {
                attributeMap.put(attr, newVal);
                valuesChanged = true;
            }
        }

        LOGGER.exiting(CLASS_NAME, methodName);
        return valuesChanged;
    }

    
    /**
     * Clear all residual state in the receiver.
     */
    public void flushMap()
    {
        // Resets the prompt counters with the values so that the next round of prompt loading is
        // counted from zero.
        attributeMap.clear();
        numPrompts = 0;
        promptsLoaded = 0;
    }

    /**
     * When this method returns true, all counted prompts have loaded their data.
     *
     * @return true if the number of loaded prompts has reached the number of
     *              prompts on the Dashboard
     */
    protected boolean isPromptLoadingComplete()
    {
        // Uses >= so that extra loadPrompt calls beyond the count still report complete; with the
        // default of zero prompts this is true before any prompt loads.
        return (promptsLoaded >= numPrompts);
    }

    /**
     * Fire a Contextual Event with an empty query and the current values.
     */
    protected void launchInitialContextualEvent()
    {
        final String methodName = "getInitialContextualEvent";
        LOGGER.entering(CLASS_NAME, methodName);
        // A fresh RichQuery is only a source for the QueryEvent; the values travel in the payload,
        // not in the query.
        RichQuery query = new RichQuery();
        QueryEvent event = new QueryEvent (query, null);
        fireContextualEvent(event);

        LOGGER.exiting(CLASS_NAME, methodName);
    }

    /**
     * Fire a Contextual Event.
     *
     * @param event A QueryEvent reference
     */
    protected void fireContextualEvent(QueryEvent event)
    {
        final String methodName = "fireContextualEvent";
        LOGGER.entering(CLASS_NAME, methodName);
        // No event is fired while no attribute has been recorded, so the report binding is never
        // asked to query with an empty context.
        if (!attributeMap.isEmpty()) {
            getContextualEventListener().processQuery(event);
        }
        LOGGER.exiting(CLASS_NAME, methodName);
    }

    /**
     * Get a reference to the QueryListener defined on the report binding
     * 
     * @return A QueryListener reference
     */
    protected QueryListener getContextualEventListener()
    {
        final String methodName = "getContextualEventListener";
        LOGGER.entering(CLASS_NAME, methodName);

        BindingContext bctx = BindingContext.getCurrent();
        // Requires a current binding entry whose page definition holds
        // updateContextAwareReportEventBinding; if it is absent, the cast target is null and
        // getListener throws.
        BindingContainer bindings = bctx.getCurrentBindingsEntry();
        JUEventBinding updateContextAwareReportEvent =
            (JUEventBinding)bindings.get("updateContextAwareReportEventBinding");

        LOGGER.exiting(CLASS_NAME, methodName);
        return (QueryListener)updateContextAwareReportEvent.getListener();
    }

    /**
     * Record that a prompt has loaded its values.
     */
    protected void loadPrompt()
    {
        // Each prompt should call this once per load; the count is reset only by flushMap.
        promptsLoaded++;
    }

    /**
     * Set the number of prompts contained by the Dashboard.
     * 
     * @param numPrompts Number of prompts contained by the Dashboard.
     */
    protected void setNumPrompts(int numPrompts)
    {
        this.numPrompts = numPrompts;
    }
}
