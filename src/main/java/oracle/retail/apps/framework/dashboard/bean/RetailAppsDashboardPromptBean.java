package oracle.retail.apps.framework.dashboard.bean;

import java.io.Serializable;
import java.util.Map;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;

 /**
 * The RetailAppsDashboardPromptBean is the managed bean for a prompt placed on the dashboard. It provides the stored
 * contextual event payload to the prompt region and loads the default search criteria.
 */
public class RetailAppsDashboardPromptBean implements Serializable
{
    private static final long serialVersionUID = -8494433826222991938L;
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(RetailAppsDashboardPromptBean.class);
    private static final String CLASS_NAME = RetailAppsDashboardPromptBean.class.getName();

    /**
     * Set once per bean instance so the default saved search is loaded on the first render check
     * only.
     */
    private boolean isSearchLoaded;
    private String criteriaName;

    public void setCriteriaName(String val) {
        criteriaName = val;
    }

    public String getCriteriaName() {
        return criteriaName;
    }
    
    public RetailAppsContextualEventPayload getPayload() {
        return RetailAppsDashboardContextualEventManager.getInstance().getPayload();
    }

    /**
     * Always returns true. It is used only to load the default saved search once, as a side effect
     * of the first render check.
     */
    public boolean isPromptRendered() {
        String methodName = "isPromptRendered";
        LOGGER.entering(CLASS_NAME, methodName);
        
        if (!isSearchLoaded) {
            loadSavedSearch();
            isSearchLoaded = true;
        }
        
        LOGGER.exiting(CLASS_NAME, methodName);

        return true;
    }

    /**
     * Load the default saved search, send it to the contextual event manager
     * and let the manager load the prompt.
     */
    private void loadSavedSearch() {
        String methodName = "loadSavedSearch";
        LOGGER.entering(CLASS_NAME, methodName);

        QueryDescriptor qd = getDefaultSavedSearch();
        if (qd != null) {
            sendQueryToContextualEventManager(qd);

        }
        // The prompt is loaded even when no default saved search exists.
        RetailAppsDashboardContextualEventManager.getInstance().loadPrompt();

        LOGGER.exiting(CLASS_NAME, methodName);
    }

    /**
     * Custom query listener on the prompt's query component.
     */
    public void customQueryListener(QueryEvent qe) {
        String methodName = "customQueryListener";
        LOGGER.entering(CLASS_NAME, methodName);

        QueryDescriptor qd = qe.getDescriptor();

        // The event is fired only when the attribute values changed, so submitting the same
        // criteria again fires nothing.
        boolean valuesChanged = sendQueryToContextualEventManager(qd);

        if (valuesChanged) {
            RetailAppsDashboardContextualEventManager.getInstance().fireContextualEvent(qe);
        }

        LOGGER.exiting(CLASS_NAME, methodName);
    }

    /**
     * Get the user query that is marked as the default from a query criteria
     * binding.
     *
     * @return QueryDescriptor
     */
    private QueryDescriptor getDefaultSavedSearch() {
        String methodName = "getDefaultSavedSearch";
        LOGGER.entering(CLASS_NAME, methodName);

        // criteriaName must name a query criteria binding in the current page bindings.
        QueryModel qm = (QueryModel)ADFFacesUtil.resolveExpressionValue("#{bindings." + criteriaName + ".queryModel}");
        QueryDescriptor qd = null;
        // If several user queries are marked default, the last one in iteration order wins.
        for (QueryDescriptor desc : qm.getUserQueries()) {
            // Every user query needs a Boolean "default" UI hint, because a missing hint cannot be
            // unboxed and throws NullPointerException.
            if ((Boolean)desc.getUIHints().get("default")) {
                qd = desc;
            } else {
                if (LOGGER.isFine())
                    LOGGER.fine(CLASS_NAME, methodName, "passing saved search '" + desc.getName() + "'");
            }
        }

        if (LOGGER.isFine() && qd != null) {
            LOGGER.fine(CLASS_NAME, methodName, "loading default search '" + qd.getName() + "'");
        }

        LOGGER.exiting(CLASS_NAME, methodName);

        return qd;
    }

    /**
     * Send the query to the contextual event manager bean for setting contextual
     * event attributes.
     *
     * @return whether the attribute values changed
     */
    private boolean sendQueryToContextualEventManager(QueryDescriptor qd) {
        // compile a map of attributes from the search values in the criteria
        // component.
        RetailAppsDashboardQuery query = RetailAppsDashboardQuery.getFromQueryDescriptor(qd);
        // The override point runs before flattening, so its edits reach the attribute map.
        query = editQueryAttributes(query);
        Map<String, String> attrMap = query.flatten();

        // set the contextual event attributes from the map
        return RetailAppsDashboardContextualEventManager.getInstance().setAttributesFromMap(attrMap);
    }

    /**
     * Dummy implementation for customers to override when they need to modify
     * the contextual event payload before it is fired.  This is called after
     * the query is read and before any event is fired.
     *
     * @see oracle.retail.apps.framework.dashboard.bean.RetailAppsDashboardQuery
     */
    public RetailAppsDashboardQuery editQueryAttributes(RetailAppsDashboardQuery queryMap) {

        return queryMap;
    }
}
