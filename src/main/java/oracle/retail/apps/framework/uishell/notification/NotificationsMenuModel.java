package oracle.retail.apps.framework.uishell.notification;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.share.logging.ADFLogger;
import oracle.binding.OperationBinding;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationFilter;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationTask;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationTaskRuntimeException;
import oracle.retail.apps.framework.notification.publicmodel.common.RAFNotificationContextSource;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;

public class NotificationsMenuModel implements Serializable
{
  private static final long serialVersionUID = 1L;

  public static final String LIST_VIEW = "listView";
  public static final String GROUP_VIEW = "groupView";
  public static final String FILTER_PANEL = "filter";
  public static final String GROUP_PANEL = "group";
  private static final ADFLogger LOG = 
    ADFLogger.createADFLogger(NotificationsMenuModel.class);
  
  private NotificationFilter notificationFilter;
  private NotificationFilter activeCountFilter;
  
  private String currentView = LIST_VIEW;
  private String currentFilterPanel = FILTER_PANEL;
  private boolean filterPanelExpanded = false;
  
  // GENERIC HANDLERS Map
  private Map<String, NotificationSelectionHandler> selectionHandlersMap;
  
  public NotificationsMenuModel()
  {
    
  }

  public void setNotificationFilter(NotificationFilter notificationFilter)
  {
    this.notificationFilter = notificationFilter;
  }

  public NotificationFilter getNotificationFilter()
  {
    return notificationFilter;
  }
  
  public void saveNotificationsFilter()
  {
    // Persist the current filter in the DB
    if(getNotificationFilter() != null)
    {
      if(LOG.isFine())
        LOG.fine("Persisting the Notification Filter into the Database");
      OperationBinding op = RetailUiShellManager.getInstance().getUiShellOperationBinding("persistFilterCriteria");
      op.getParamsMap().put("filter", getNotificationFilter());
      op.execute(); 
    }
    
    return;
  }
  
  public void updateNotificationsFilter(NotificationFilter notifFilter)
  {
    setNotificationFilter(notifFilter);
    saveNotificationsFilter();
    
    return;
  }
  
  public NotificationFilter fetchNotificationsFilter()
  {
    // Fetch the filter stored in the DB
    OperationBinding op = 
    RetailUiShellManager.getInstance().getUiShellOperationBinding("getPersistedFilterCriteria");
    op.getParamsMap().put("userId", ADFFacesUtil.getUserId());
    op.getParamsMap().put("appCode", RetailUiShellManager.getInstance().getApplicationName());
    NotificationFilter filter = (NotificationFilter)op.execute();
    
    return filter;
  }
  
  public void setCurrentView(String currentView)
  {
    this.currentView = currentView;
  }

  public String getCurrentView()
  {
    return currentView;
  }

  public void setCurrentFilterPanel(String currentFilterPanel)
  {
    this.currentFilterPanel = currentFilterPanel;
  }

  public String getCurrentFilterPanel()
  {
    return currentFilterPanel;
  }

  public void setFilterPanelExpanded(boolean filterPanelExpanded)
  {
    this.filterPanelExpanded = filterPanelExpanded;
  }

  public boolean isFilterPanelExpanded()
  {
    return filterPanelExpanded;
  }
  
  @SuppressWarnings("unchecked")
  public   List<NotificationTask> findLaunchableNotifications(NotificationFilter filter)
  {
    OperationBinding op =
    RetailUiShellManager.getInstance().getUiShellOperationBinding("findLaunchableNotifications");
    op.getParamsMap().put("filter", filter);
    List<NotificationTask> ntfList = (List<NotificationTask>)op.execute();
    
    return ntfList;
  }
  
  public void setActiveCountFilter(NotificationFilter activeCountFilter)
  {
    this.activeCountFilter = activeCountFilter;
  }

  public NotificationFilter getActiveCountFilter()
  {
    return activeCountFilter;
  }
  
  /**
   * @return Map that contains all the registered selection handlers
   */
  public Map<String, NotificationSelectionHandler> 
    getSelectionHandlers()
  {
    if (selectionHandlersMap == null)
    {
      selectionHandlersMap = new HashMap<String, NotificationSelectionHandler>();
    }

    return selectionHandlersMap;
  }
  
  /**
   * This method is called by the registered application to setup
   * notification selection handler.
   * 
   * @param handler Handler to register
   */
  public void registerSelectionHandler(NotificationSelectionHandler handler)
  {

    if (handler != null)
    {
      if (selectionHandlersMap == null)
      {
        selectionHandlersMap = new HashMap<String, NotificationSelectionHandler>();
      }
   
      // Check if a RAF/Default handler is registered for the respective context source
      // This check is mainly used to prevent the default handlers from getting replaced,
      // this is an informational exception/alert to the user.   
      if ( handler.getContextSource().toString().equalsIgnoreCase(RAFNotificationContextSource.RAFPARAM.toString())
           || handler.getContextSource().toString().equalsIgnoreCase(RAFNotificationContextSource.TEXT.toString()))
      {
        LOG.severe("Should not override the default RAF Selection Handlers. Exception thrown !! " + 
                                   handler.getContextSource().toString());
        throw new NotificationTaskRuntimeException("An attempt was made to override the RAF Selection handler");
      }
      
      if (LOG.isInfo())
        LOG.info("Registering the handler for the context source "+ handler.getContextSource().toString());
           
      // The key is the source's exact toString, so lookups in getHandler are case-sensitive even
      // though the guard above ignores case.
      selectionHandlersMap.put(handler.getContextSource().toString(), handler);
    }

  }

  public void deregisterSelectionHandler(NotificationSelectionHandler handler)
  {

    if (handler != null && selectionHandlersMap != null)
    {
      
      // Do not allow the default registered Handlers to be de-registered from the selectionHandlersMap.
      if (handler.getContextSource().toString().equalsIgnoreCase(RAFNotificationContextSource.RAFPARAM.toString())
          || handler.getContextSource().toString()
                    .equalsIgnoreCase(RAFNotificationContextSource.TEXT.toString()))
      {
        LOG.severe("Should not deregister the default RAF Selection Handlers. Exception thrown !! " + 
                                   handler.getContextSource().toString());
        throw new NotificationTaskRuntimeException("An attempt was made to deregister the default RAF Selection handler");
      }
      
      if (LOG.isInfo())
        LOG.info("De-registering the handler for the context source " + handler.getContextSource().toString());
        
      selectionHandlersMap.remove(handler.getContextSource().toString());
    }

  }
  
  /**
   * This method fetches the designated handler for a given context source.
   * 
   * @param contextSource
   * @return Registered Handler for the given context source
   */
  public NotificationSelectionHandler getHandler(String contextSource)
  {
    // The map may be null if nothing was registered, in which case every lookup returns null.
    NotificationSelectionHandler handler = 
      (selectionHandlersMap != null) ? selectionHandlersMap.get(contextSource) : null;

    if (LOG.isInfo())
      LOG.info("Returning handler for source " + contextSource);

    return handler;
  }
  
  /**
   * Check if the respective selection handler is registered
   * @param handler
   * @return true if the selection handler is present
   */
  public boolean isSelectionHandlerRegistered(NotificationSelectionHandler handler)
  {
    if (handler != null && selectionHandlersMap != null)
    {
      return selectionHandlersMap.containsKey(handler.getContextSource().toString());
    }
    else
      return false;
  }

  /**
   * This function is called by the notification framework to
   * handle the onSelection of a single notification row
   * to the respective target.
   * 
   * The selection handler registered for the task's source is invoked,
   * then the Active status count that is displayed on the notification
   * icon is refreshed.
   * 
   * @param task NotificationTask
   * 
   */

  public void handleNotificationSelection(NotificationTask task)
  {
    // Every exception, including a missing task source or a failing operation binding, is logged
    // and swallowed so selection never propagates an error to the caller.
    try
    {
      // fetch the selection handler for the given context source
      NotificationSelectionHandler handler =
        getHandler(task.getNotificationSource());

      // With no handler for the source the selection is ignored, yet the badge update still runs.
      if (handler != null)
        handler.onSelection(task); // invoke the selection handler
    
    // Request an update of the Notification count
        RetailUiShellManager.getInstance().requestNotificationSidebarBadgeUpdate();
      
    }
    catch (Exception e)
    {
        LOG.severe (e);
        LOG.severe(" Exception thrown while launching Notification");   
    }
  }

}
