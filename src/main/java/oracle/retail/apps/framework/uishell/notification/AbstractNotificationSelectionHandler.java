package oracle.retail.apps.framework.uishell.notification;

import oracle.adf.share.logging.ADFLogger;
import oracle.binding.OperationBinding;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationContext;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationTask;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;

/**
 * @param <S>
 *          Type of the source identifier to use for mapping against specific/
 *          registered selection handlers.
 * 
 *          This class defines the contract that needs to be followed while
 *          composing a selection handler to specifically handle a given 'source'
 *          i.e. 'mSource' - this 'source' is passed to the constructor.
 * 
 * 
 */
public abstract class AbstractNotificationSelectionHandler<S, E>
  implements NotificationSelectionHandler<S>
{

  /**
   * ADFLogger instance to log debug and error messages
   */
  private static final ADFLogger LOGGER = ADFLogger.createADFLogger(AbstractNotificationSelectionHandler.class);
  private NotificationTask mTask; // Notification

  private S mSource; // Handler to be associated with this Source

  /**
   * update ActiveFlag operation binding variable
   */
  private static final String UPDATE_NOTIFICATION_STATUS =
      "updateNotificationsActiveFlag";

  public AbstractNotificationSelectionHandler(S source)
  {
    mSource = source;
  }

  /**
   * Translate a NotificationContext into some other type for the purpose of
   * launching the target. Typically, a notification is launched by the
   * registered application, the notification selection handler then needs to do
   * some translations to facilitate the launchNotification call.
   * 
   * @param context
   * @return E the NavigationResource or some other translated entity
   */
  protected abstract E translateNotificationContext(NotificationContext context);


  /**
   * Launch the notification. The resource passed is the result of the
   * translateNotificationContext
   * 
   * @param resource
   */
  public abstract void launchNotification(E resource);

  /**
   * @return the Source Identifier for which the selection handler is
   *         registered.
   */
  public S getContextSource()
  {
    return mSource;
  }

  /**
   * This function is called by the Notification Framework.
   * 
   * @param task
   */
  public void onSelection(NotificationTask task)
  {
    // The task is stored first because updateNotificationStatus reads it through getTask.
    mTask = task;

    // update notification status from 'Unread' to 'Read'
    updateNotificationStatus();

    // build the context from the selected task
    NotificationContext ctx = new NotificationContext();
    // The context is built only from the task's context text and source; the translation step sees
    // nothing else from the task.
    ctx.setNotificationContext(task.getNotificationContextClob());
    ctx.setSource(task.getNotificationSource());

    // translate the context
    E resource = translateNotificationContext(ctx);

    // launch the resource
    launchNotification(resource);
  }

  protected void updateNotificationStatus()
  {
    if (getTask() != null)
    {
      if (LOGGER.isInfo())
        LOGGER.info("Changing status to Read for Notification "+ getTask().getNotificationId());

      // Marks the notification read (active flag false) for the current user before launching, so
      // the status changes even if translation or launch later fails.
      OperationBinding opBinding = RetailUiShellManager.getInstance().getUiShellOperationBinding(UPDATE_NOTIFICATION_STATUS);
      opBinding.getParamsMap().put("notificationIds", new Long[] {getTask().getNotificationId()});
      opBinding.getParamsMap().put("activeFlag", false);
      opBinding.getParamsMap().put("userId", ADFFacesUtil.getUserId());

      opBinding.execute();

    }
  }

  protected NotificationTask getTask()
  {
    return mTask;
  }

}
