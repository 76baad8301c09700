/*
 * Runs report data preparation as a RetailUiShellAsyncCallable task and then drives the page by
 * queueing button clicks. performAsynchronously passes the task flow parameters to the data
 * initializer. After success, performAfterAsync finds the report button, puts the parameters map
 * and the dashboard id on it as attributes, and queues an ActionEvent. On an error that is not a
 * cancel, handleAsyncExecutionError queues an ActionEvent on the error button instead.
 * performSessionCleanUp asks the initializer to clear what it prepared.
 */
package oracle.retail.apps.framework.dvtcontextawarereport.publicui.async;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.dashboard.bean.RetailAppsDashboardContextualEventManager;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.asynctask.RetailUiShellAsyncCallable;
import oracle.retail.apps.framework.uishell.asynctask.RetailUiShellAsyncManager;

public class DVTAsyncCallableImpl extends RetailUiShellAsyncCallable
{
  private static final long serialVersionUID = 1L;

  private static final ADFLogger LOGGER = ADFLogger.createADFLogger(DVTAsyncCallableImpl.class);
  /**
   * Class name passed to the logger's entering and exiting calls in each method.
   */
  private static final String classname = DVTAsyncCallableImpl.class.getName();

  /* Holds Client Id's of Buttons */
  private String navigateToStagingButtonClientId;
  /**
   * Buttons are stored as client ids and looked up on the page only when the async work ends,
   * rather than kept as component references.
   */
  private String navigateToErrorButtonClientId;
  private String navigateToReportButtonClientId;

  /* Data Initializer */
  private DVTDataInitializer dataInitializer;
  
  /* Task Flow Parameters Map */
  private Map<String, Object> taskflowParametersMap = new HashMap<>();
  
  /* Dashboard Id */
  private String dashboardId;

  /* Button attribute keys */
  private static final String TASKFLOW_PARAMETERS_MAP = "TASKFLOW_PARAMETERS_MAP";
  /**
   * Keys under which the parameters map and dashboard id are put on the report button, so code
   * handling the queued event can read them from the component.
   */
  private static final String DASHBOARD_ID = "DASHBOARD_ID";

  /**
   * Constructor for creating instance
   * 
   * @param navigateToStagingButtonClientId
   * @param navigateToErrorButtonClientId
   * @param navigateToReportButtonClientId
   * @param dataInitializer
   * @param taskflowParametersMap
   */
  public DVTAsyncCallableImpl(String navigateToStagingButtonClientId, String navigateToErrorButtonClientId,
      String navigateToReportButtonClientId, DVTDataInitializer dataInitializer,
      Map<String, Object> taskflowParametersMap)
  {
    this.navigateToStagingButtonClientId = navigateToStagingButtonClientId;
    this.navigateToReportButtonClientId = navigateToReportButtonClientId;
    this.navigateToErrorButtonClientId = navigateToErrorButtonClientId;
    this.dataInitializer = dataInitializer;
    // The map reference is kept, not copied, so changes made by the caller or by prepareDVTData
    // show up in what the report button later receives.
    this.taskflowParametersMap = taskflowParametersMap;
    // Read once, at construction, so a later change of the current dashboard id does not reach
    // this task unless setDashboardId is called.
    this.dashboardId = RetailAppsDashboardContextualEventManager.getId();
  }

  /**
   * This method performs if the async operations executes successfully
   */
  @Override
  public PostAsyncEval performAfterAsync()
  {
    String methodname = "performAfterAsync";
    LOGGER.entering(classname, methodname);
    
    //Execute Button Click Action Listener
    UIComponent button = ADFFacesUtil.findUiCompByClientId(getNavigateToReportButtonClientId()); 
    // If the button is no longer found, nothing is queued, yet the method still returns
    // ASYNC_SUCCESS.
    if(button != null)
    {
      // Attributes are set before the event is queued, so they are already on the component when
      // the event is broadcast.
      button.getAttributes().put(TASKFLOW_PARAMETERS_MAP, taskflowParametersMap);
      button.getAttributes().put(DASHBOARD_ID, dashboardId);
      // Queueing hands the event to the JSF lifecycle, so the button's listeners run later in the
      // request, not inside this call.
      new ActionEvent(button).queue();
    }
    
    LOGGER.exiting(classname, methodname);
    return PostAsyncEval.ASYNC_SUCCESS;
  }

  /**
   * Asynchronously operations executed here
   */
  @Override
  public void performAsynchronously()
  {
    String methodname = "performAsynchronously";
    LOGGER.entering(classname, methodname);

    /* Perform data initialization */
    dataInitializer.prepareDVTData(taskflowParametersMap);
    
    LOGGER.exiting(classname, methodname);
  }

  /**
   * Handle ADF Server errors
   */
  @Override
  public void handleAsyncExecutionError(Throwable execError, RetailUiShellAsyncManager.ManagedTask managedTask)
  {
    String methodname = "handleAsyncExecutionError";
    LOGGER.entering(classname, methodname);

    // Skip if a true exception is due to task being cancelled.
    if (managedTask.getExecutionStatus() != RetailUiShellAsyncManager.ManagedTask.ExecutionStatus.CANCELLED)
    {
      //Execute Error Button Click Action Listener
      UIComponent button = ADFFacesUtil.findUiCompByClientId(getNavigateToErrorButtonClientId()); 
      // Reached only when the task was not cancelled, so a cancel produces no event and no error
      // navigation.
      if(button != null)
      {
        new ActionEvent(button).queue();
      }
    }

    LOGGER.exiting(classname, methodname);
  }
  
  /**
   * Cleans up the data prepared by the data initializer
   */
  @Override
  public void performSessionCleanUp()
  {
    String methodname = "performSessionCleanUp";
    LOGGER.entering(classname, methodname);
    
    // Delegates to the initializer; nothing here checks whether prepareDVTData ran before cleanup.
    dataInitializer.cleanUp();
    
    LOGGER.exiting(classname, methodname);
  }

  /**
   * A replaced initializer takes effect for the next performAsynchronously or
   * performSessionCleanUp call.
   */
  public void setDataInitializer(DVTDataInitializer dataInitializer)
  {
    this.dataInitializer = dataInitializer;
  }

  public DVTDataInitializer getDataInitializer()
  {
    return dataInitializer;
  }

  public void setNavigateToStagingButtonClientId(String navigateToStagingButtonClientId)
  {
    this.navigateToStagingButtonClientId = navigateToStagingButtonClientId;
  }

  public String getNavigateToStagingButtonClientId()
  {
    return navigateToStagingButtonClientId;
  }

  public void setNavigateToErrorButtonClientId(String navigateToErrorButtonClientId)
  {
    this.navigateToErrorButtonClientId = navigateToErrorButtonClientId;
  }

  public String getNavigateToErrorButtonClientId()
  {
    return navigateToErrorButtonClientId;
  }

  public void setNavigateToReportButtonClientId(String navigateToReportButtonClientId)
  {
    this.navigateToReportButtonClientId = navigateToReportButtonClientId;
  }

  public String getNavigateToReportButtonClientId()
  {
    return navigateToReportButtonClientId;
  }

  /**
   * Replacing the map also changes what performAfterAsync attaches to the report button.
   */
  public void setTaskflowParametersMap(Map<String, Object> taskflowParametersMap)
  {
    this.taskflowParametersMap = taskflowParametersMap;
  }

  public Map<String, Object> getTaskflowParametersMap()
  {
    return taskflowParametersMap;
  }

  public void setDashboardId(String dashboardId)
  {
    this.dashboardId = dashboardId;
  }

  public String getDashboardId()
  {
    return dashboardId;
  }

}
