/*
 * Holds the UI shell state for a view: page template attributes, the sidebar, task menu, favorites
 * and notifications models, a stack of default content items with its poll interval, custom
 * properties and a lazily built async manager. getInstance finds or creates the instance in the
 * current view's session map. Initializers then fill its models and mark it initialized. The
 * request methods find hidden action components in the shell template by id and queue events on
 * them for the JSF lifecycle to deliver. Binding helpers reach the shell template pagedef so its
 * operations can run from any page.
 */
package oracle.retail.apps.framework.uishell.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.share.logging.ADFLogger;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.asynctask.RetailUiShellAsyncManager;
import oracle.retail.apps.framework.uishell.bean.RetailUiShellPageTemplateBean;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;
import oracle.retail.apps.framework.uishell.notification.NotificationsMenuModel;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuModel;
import oracle.retail.apps.framework.uishell.taskmenu.TaskItem;
import oracle.retail.apps.framework.uishell.taskmenu.TaskMenuModel;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;
import oracle.retail.apps.framework.viewcontroller.RetailAppsViewControllerProperties;

public final class RetailUiShellManager implements Serializable
{

    private static final long serialVersionUID = 4575664884908059272L;
    private static final ADFLogger LOG = ADFLogger.createADFLogger(RetailUiShellManager.class);
    /**
     * Key under which getInstance stores and looks up the manager in each view's session map;
     * entries under this key in other views are removed when a new manager is made.
     */
    public static final String RETAIL_UISHELL_MANAGER_SESSION_KEY = "RetailUiShellManager";
    /**
     * Id of the template component that requestHideSidebarMenuPanel looks up and queues a plain
     * ActionEvent on.
     */
    public static final String HIDE_SIDEBAR_MENU_PANEL_ACTION = "doHideSidebarMenuPanel";
    public static final String UPDATE_SIDEBAR_MENU_BADGES_ACTION = "doUpdateSidebarMenuBadges"; // ADF action that
                                                                                                // updates the sidebar
                                                                                                // badges
    private static final String SHOW_CONTENT_IN_POPUP_ACTION = "doShowContentInPopup";
    private static final String CLOSE_CONTENT_IN_POPUP_ACTION = "doCloseContentInPopup";
    private static final String UISHELL_TEMPLATE_PAGE_DEF_USAGE_ID = "oracle_retail_apps_framework_viewcontroller_RetailUiShellPageTemplatePageDef"; // usage
                                                                                                                                                    // id
                                                                                                                                                    // of
                                                                                                                                                    // the
                                                                                                                                                    // ui
                                                                                                                                                    // shell
                                                                                                                                                    // template
                                                                                                                                                    // pagedef
    private RetailUiShellPageTemplateAttributes pageTemplateAttributes;
    private SidebarMenuModel sidebarMenuModel;
    /**
     * Task menu models keyed by model id. addTaskMenuModel replaces a model on an existing id, and
     * item ids are checked for duplicates across all models held here.
     */
    private Map<String, TaskMenuModel> taskMenuModels = new HashMap<String, TaskMenuModel>();
    private FavoritesModel favoritesModel;
    private NotificationsMenuModel notificationsModel;
    /**
     * Becomes true only through setInitialized, which the default initializer calls after every
     * model initializer has run; getInstance logs a warning on each access while it is false.
     */
    private boolean initialized = false;
    /**
     * Starts at -1, the value stopPollOnDefaultContent restores; pushDefaultContentItem replaces
     * it with the configured interval in milliseconds.
     */
    private Long defaultContentPollInterval = -1L;
    /**
     * LIFO store of default content items: the last pushed item is the first popped.
     */
    private Stack<TaskItem> defaultContentStack = new Stack<TaskItem>();
    /**
     * Values are restricted to Serializable so the manager stays serializable together with its
     * properties.
     */
    private Map<String, Serializable> customProperties = new HashMap<String, Serializable>();
    /**
     * Built on the first call to getAsyncManager and kept for the life of this manager.
     */
    private RetailUiShellAsyncManager asyncManager = null;

    /**
     * Static synchronized, so concurrent calls serialize on the class lock during lookup, pruning
     * and creation. The manager is returned even when not yet initialized; callers get a warning
     * log, not an exception.
     */
    public static synchronized RetailUiShellManager getInstance()
    {
        RetailUiShellManager mgr = (RetailUiShellManager) NavigationUtils.currentViewSessionMapGet(RETAIL_UISHELL_MANAGER_SESSION_KEY);

        if (mgr == null)
        {
            // Drop the managers cached for all other views before creating one for the current view
            String viewId;
            // With no view root the pruning is skipped, but a new manager is still created and
            // stored.
            UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
            if (viewRoot != null)
            {
                viewId = viewRoot.getViewId();
                Map viewsMap = NavigationUtils.getViewsSessionMap();
                Iterator iter = viewsMap.entrySet().iterator();
                while (iter.hasNext())
                {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Object key = entry.getKey();
                    // Every view other than the current one loses its cached manager, so a later
                    // getInstance from that view builds a fresh, uninitialized instance.
                    if (!key.equals(viewId))
                    {
                        Map viewMap = (Map) entry.getValue();
                        if (LOG.isWarning())
                        {
                            LOG.warning("removing cached TabManager for view: " + entry.getKey());
                        }
                        viewMap.remove(RETAIL_UISHELL_MANAGER_SESSION_KEY);
                    }
                }
            }

            mgr = new RetailUiShellManager();

            // Stored before any initialization; an initializer must still fill the models and call
            // setInitialized(true).
            NavigationUtils.currentViewSessionMapPut(RETAIL_UISHELL_MANAGER_SESSION_KEY, mgr);

        }

        if (!mgr.isInitialized())
        {

            LOG.warning("WARNING: RetailUiShellManager has NOT been INITIALIZED.  ");

            // At finest level the Exception is only logged, not thrown, to record the call stack
            // of the uninitialized access.
            if (LOG.isFinest())
                LOG.finest(new Exception(
                        "DEBUG: This is the stack trace of where an uninitialized RetailUiShellManager is being accessed. "));

        }

        return mgr;

    }

    /**
     * Private so instances come only from getInstance, which also registers them in the view map.
     */
    private RetailUiShellManager()
    {

    }

    public void setSidebarMenuModel(SidebarMenuModel sidebarMenuModel)
    {
        this.sidebarMenuModel = sidebarMenuModel;
    }

    public SidebarMenuModel getSidebarMenuModel()
    {
        return sidebarMenuModel;
    }

    /**
     * Protected, which in this final class gives package access, letting the default initializer
     * set the flag once all models are in place.
     */
    protected void setInitialized(boolean initialized)
    {
        this.initialized = initialized;
    }

    public boolean isInitialized()
    {
        return initialized;
    }

    /**
     * Hides the sidebar panel.
     * 
     * @throws oracle.retail.apps.framework.uishell.common.RetailUiShellException
     *             if the hide action component is not found
     */
    public void requestHideSidebarMenuPanel()
    {
        // Searched from the view root by id. A missing component raises RetailUiShellException,
        // which is unchecked since the method declares no throws.
        UIComponent c = ADFFacesUtil.findUIComponentInRoot(HIDE_SIDEBAR_MENU_PANEL_ACTION);
        if (c != null)
        {
            ActionEvent evt = getActionEvent(c);
            // Queuing defers the action: JSF broadcasts the event to the component later in the
            // request lifecycle, not during this call.
            evt.queue();
        }
        else
        {
            throw new RetailUiShellException("Unable to find component " + HIDE_SIDEBAR_MENU_PANEL_ACTION
                    + " in the Retail Ui Shell Template.  ");
        }

    }

    public void requestUpdateAsyncTaskPollInterval()
    {
        // Does nothing when the expression resolves to no bean.
        RetailUiShellPageTemplateBean retailUiShellPageTemplateBean = getRetailUiShellPageTemplateBean();
        if (retailUiShellPageTemplateBean != null)
        {
            retailUiShellPageTemplateBean.updateAsyncTaskPollInterval();
        }
    }

    /**
     * Requests the update of the badge of the notifications sidebar item.
     */
    public void requestNotificationSidebarBadgeUpdate()
    {
        // Delegates with a single item id and throws the same exception when the badge update
        // component is absent.
        requestUpdateSidebarMenuBadges("rafNotificationsSidebarItem");
    }

    public void requestUpdateSidebarMenuBadges(String... sidebarMenuItemIds)
    {
        // Unlike the hide request, this builds an event subclass that carries the item ids; an
        // empty argument list passes an empty array through to it.
        UIComponent c = ADFFacesUtil.findUIComponentInRoot(UPDATE_SIDEBAR_MENU_BADGES_ACTION);
        if (c != null)
        {
            UpdateSidebarMenuBadgesActionEvent evt = new UpdateSidebarMenuBadgesActionEvent(c, sidebarMenuItemIds);
            evt.queue();
        }
        else
        {
            throw new RetailUiShellException("Unable to find component " + UPDATE_SIDEBAR_MENU_BADGES_ACTION
                    + " in the Retail Ui Shell Template.  ");
        }
    }

    /**
     * Factory for the plain ActionEvent used by requestHideSidebarMenuPanel; the badge request
     * builds its own event type and does not call this.
     */
    protected ActionEvent getActionEvent(UIComponent c)
    {
        return new ActionEvent(c);
    }

    public void setPageTemplateAttributes(RetailUiShellPageTemplateAttributes pageTemplateAttributes)
    {
        this.pageTemplateAttributes = pageTemplateAttributes;
    }

    public RetailUiShellPageTemplateAttributes getPageTemplateAttributes()
    {
        return pageTemplateAttributes;
    }

    public RetailAppsViewControllerProperties getViewControllerProperties()
    {
        return RetailAppsSession.getInstance().getViewControllerProperties();
    }

    public void setFavoritesModel(FavoritesModel favoritesModel)
    {
        this.favoritesModel = favoritesModel;
    }

    public FavoritesModel getFavoritesModel()
    {
        return favoritesModel;
    }

    public String getApplicationName()
    {

        // Looks up the properties through RetailAppsSession up to three times, and returns an
        // empty string, never null, when either the properties or the name is missing.
        return null != getViewControllerProperties() && null != getViewControllerProperties().getApplicationName() ? getViewControllerProperties().getApplicationName()
                : "";

    }

    public void addTaskMenuModel(String taskMenuModelId, TaskMenuModel taskMenuModel)
    {
        // Replacing an id only logs a warning; the old model is overwritten below.
        if (taskMenuModels.containsKey(taskMenuModelId))
        {
            LOG.warning("Warning:  Task menu model with id " + taskMenuModelId + " is being replaced.");
        }
        // The check runs before the put, so the ids it compares against still include those of any
        // model already held under the same id. Its result is not used: the model is stored even
        // when duplicates are reported.
        reportDuplicateItemIds(taskMenuModelId, taskMenuModel);
        taskMenuModels.put(taskMenuModelId, taskMenuModel);
    }

    /**
     * Returns false and reports when any item of the new model shares an id with an already
     * registered item. Example: registered ids [a, b] and new items [b, c, b] give duplicates [b,
     * b], one severe log, one faces error and the result false. Ids repeated only within the new
     * model are not flagged.
     */
    protected boolean reportDuplicateItemIds(String taskMenuModelId, TaskMenuModel taskMenuModel)
    {
        final List<String> existingIds = getAllTaskMenuModelsItemIds();

        final List<String> duplicateIds = new ArrayList<String>();

        taskMenuModel.traverseTaskItems(new TaskMenuModel.TraversalVisitor()
        {
            @Override
            public TaskMenuModel.TraversalVisitor.TraversalAction visit(TaskItem taskItem)
            {
                // List.contains scans linearly, so cost grows with registered items times new
                // items.
                if (existingIds.contains(taskItem.getId()))
                {
                    duplicateIds.add(taskItem.getId());
                }
                return TraversalAction.CONTINUE;
            }
        });

        if (duplicateIds.size() > 0)
        {
            StringBuffer sb = new StringBuffer(
                    "One or more Item IDs in " + taskMenuModelId + " is duplicated in other model files. ");
            sb.append("\nPlease edit the files to ensure that all Item IDs are unique across all the files. ");
            sb.append("\nDuplicate IDs are as follows:  ");
            for (String dupId : duplicateIds)
            {
                sb.append("\n  ");
                sb.append(dupId);
            }

            LOG.severe(sb.toString());
            // The same text goes to the log and to the user as a faces error message.
            ADFFacesUtil.addFacesErrorMessage(sb.toString());
            return false;
        }
        return true;
    }

    /**
     * Flattens every item id of every held model through each model's traversal. Duplicates are
     * kept, and model order follows HashMap iteration, so it is unspecified.
     */
    protected List<String> getAllTaskMenuModelsItemIds()
    {
        final List<String> itemIds = new ArrayList<String>();

        for (Map.Entry<String, TaskMenuModel> entry : taskMenuModels.entrySet())
        {
            TaskMenuModel taskMenuModel = entry.getValue();

            taskMenuModel.traverseTaskItems(new TaskMenuModel.TraversalVisitor()
            {
                @Override
                public TaskMenuModel.TraversalVisitor.TraversalAction visit(TaskItem taskItem)
                {
                    itemIds.add(taskItem.getId());
                    // CONTINUE makes the traversal visit all items instead of stopping at the
                    // first.
                    return TraversalAction.CONTINUE;
                }
            });
        }
        return itemIds;
    }

    public TaskMenuModel getTaskMenuModel(String taskMenuModelId)
    {
        // Returns null for an unknown id after logging a warning; an id mapped to null returns
        // null without the warning.
        TaskMenuModel model = taskMenuModels.get(taskMenuModelId);
        if (!taskMenuModels.containsKey(taskMenuModelId))
        {
            LOG.warning("Warning:  Task menu model with id " + taskMenuModelId + " does not exist.");
        }

        return model;
    }

    public void pushDefaultContentItem(TaskItem taskItem)
    {
        defaultContentStack.push(taskItem);
        // Each push re-reads the configured interval, restarting polling even after
        // stopPollOnDefaultContent set it to -1.
        enableDefaultContentPollInterval();
    }

    public TaskItem popDefaultContentItem()
    {
        // This guard returns null on an empty stack instead of letting Stack.pop throw
        // EmptyStackException. Popping leaves the poll interval unchanged.
        if (!hasDefaultContents())
        {
            return null;
        }
        return defaultContentStack.pop();
    }

    public boolean hasDefaultContents()
    {
        return defaultContentStack.size() > 0;
    }

    public Long getDefaultContentPollInterval()
    {
        return defaultContentPollInterval;
    }

    public void stopPollOnDefaultContent()
    {
        defaultContentPollInterval = -1L;
    }

    /**
     * Returns the live map, not a copy, so changes made by callers alter the models this manager
     * holds.
     */
    public Map<String, TaskMenuModel> getTaskMenuModels()
    {
        return taskMenuModels;
    }

    protected void enableDefaultContentPollInterval()
    {
        // The interval is read from the session's view controller properties at call time, not
        // cached.
        defaultContentPollInterval = getViewControllerProperties().getUiShellDefaultContentPollIntervalInMs();
    }

    /**
     * Puts a custom property
     * 
     * @param key
     *            the key
     * @param val
     *            the value
     */
    public void putCustomProperty(String key, Serializable val)
    {
        // Backed by a HashMap, so a repeated key overwrites the old value.
        customProperties.put(key, val);
    }

    /**
     * Retrieves the value associated with the specified custom property key
     * 
     * @param key
     *            the key
     * @return the value associated with the key
     */
    public Serializable getCustomProperty(String key)
    {
        // Returns null both when the key is absent and when it maps to null.
        return customProperties.get(key);
    }

    /**
     * Empties the custom properties map
     */
    public void clearCustomProperties()
    {
        customProperties.clear();
    }

    /**
     * Removes the specified custom property from the custom properties map
     * 
     * @param key
     *            the key
     * @return the previous value associated with the key, or null if there was no mapping for the key
     */
    public Serializable removeCustomProperty(String key)
    {
        return customProperties.remove(key);
    }

    /**
     * Gets the ui shell binding container
     * 
     * @return the binding container of the ui shell template page
     */
    public BindingContainer getUiShellBindingContainer()
    {

        // Looked up by the template pagedef usage id, so operations resolve from the shell
        // template's bindings whatever page is current.
        return ADFBindingsUtil.getBindingsContOfOtherPage(UISHELL_TEMPLATE_PAGE_DEF_USAGE_ID);
    }

    /**
     * Gets a ui shell operation binding in the ui shell binding container
     * 
     * @param opName
     *            the name of the operation
     * @return the operation binding
     */
    public OperationBinding getUiShellOperationBinding(String opName)
    {
        return getUiShellBindingContainer().getOperationBinding(opName);
    }

    public RetailUiShellAsyncManager getAsyncManager()
    {
        // Not synchronized; the instance is created on first use and the same one is returned on
        // later calls.
        if (asyncManager == null)
        {
            asyncManager = new RetailUiShellAsyncManager();
        }
        return asyncManager;
    }

    public RetailUiShellPageTemplateBean getRetailUiShellPageTemplateBean()
    {
        // Resolves the managed bean by its EL name; the cast throws ClassCastException if a bean
        // of another type is bound under that name.
        return (RetailUiShellPageTemplateBean) ADFFacesUtil
                .resolveExpressionValue("#{RetailUiShellPageTemplateBean}");
    }

    public void setNotificationsModel(NotificationsMenuModel notificationsModel)
    {
        this.notificationsModel = notificationsModel;
    }

    public NotificationsMenuModel getNotificationsModel()
    {
        return notificationsModel;
    }

    /**
     * Returns the installed apps URL for the given application id.
     * 
     * @return String URL
     */
    public String getSystemInstalledAppsUrl(String applicationId)
    {
        // The empty default is overwritten by the operation result, which may be null.
        String url = "";
        OperationBinding opBinding = getUiShellOperationBinding("getSystemInstalledAppsUrl");
        // The parameter goes into the binding's params map before execute runs the operation on
        // the shell template bindings.
        opBinding.getParamsMap().put("applicationId", applicationId);
        url = (String) opBinding.execute();
        return url;
    }

}
