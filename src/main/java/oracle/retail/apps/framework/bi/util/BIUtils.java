package oracle.retail.apps.framework.bi.util;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.share.logging.ADFLogger;
import oracle.bi.presentation.soap.connection.BISoapConnection;
import oracle.bi.presentation.soap.connection.BISoapConnectionFactory;
import oracle.bi.presentation.soap.connection.BISoapException;
import oracle.bi.presentation.soap.connection.impl.ConnectionId;
import oracle.bi.presentation.soap.connection.internal.SessionHandler;
import oracle.retail.apps.framework.bi.exception.BIReportException;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.ResourceUtils;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;
import oracle.retail.apps.framework.viewcontroller.RetailAppsViewControllerProperties;

public class BIUtils
{
  private static final ADFLogger LOG =
    ADFLogger.createADFLogger(BIUtils.class);
  private static String CLASS_NAME = BIUtils.class.getName();
  private static final String VIEW_CONTROLLER_RESOURCE_BUNDLE =
    "RetailAppsViewControllerBundle";

  /**
   * Try to obtain a connection, wrapping the call to ensure that we timeout
   * in case the synchronous request to OBIPS times out.
   * We use a ExecutorService object to run the request for the connection in a
   * separate thread, so that we can force a timeout on the thread if the timeout
   * period is exceeded
   */
  public static BISoapConnection getConnection(String connectionId) throws BIReportException,
                                                                    BISoapException
  {
    final String METHOD_NAME = "getConnection";
    LOG.entering(CLASS_NAME, METHOD_NAME);
    BISoapConnection conn = null;

    if(null != connectionId && !connectionId.trim().isEmpty())
    {
      // The request is read on the calling thread, because the faces context is not available from
      // the executor thread.
      final Object request = BISoapConnectionFactory.getRequestFromFacesContext();

      ExecutorService executorService =
        Executors.newSingleThreadScheduledExecutor();
      // The raw Future makes the cast below necessary.
      Future future = executorService.submit(() -> {
          BISoapConnection connection = null;
          String strConnectionId = connectionId.trim();
          if (request instanceof HttpServletRequest)
          {
            connection =
                BISoapConnectionFactory.getConnection((HttpServletRequest)request, strConnectionId);
          } else
          {
            ConnectionId connId = new ConnectionId(strConnectionId);
            connection = BISoapConnectionFactory.getConnection(connId);
          }

          return connection;
      
      });
      try
      {
        // The connection timeout is in milliseconds, so a value of 30000 waits 30 seconds before
        // giving up.
        conn =
            (BISoapConnection)future.get(getUiShellBiConnectionTimeout(), TimeUnit.MILLISECONDS);
      } catch (TimeoutException|ExecutionException|InterruptedException e)
      {
        LOG.severe(e);
        // cancel(true) interrupts the worker, but the connection factory call may keep running
        // anyway.
        future.cancel(true); // cancel the thread/task that is trying to get the connection
        conn = null; // reset the variable - shouldn't be needed
        
        // On timeout, remove the OBIPS session key from the HttpSession.
          if(e instanceof TimeoutException)
          {
            HttpSession session = null;
            session = getHttpSession();
            if (null != session)
            {
              // Dropping the cached session key means the next attempt will not reuse a session
              // that may have stalled.
              session.removeAttribute(SessionHandler.SESSION_KEY);
            }
          }
      }
      // A new executor is created for each call, so it must be shut down every time to avoid
      // leaking a thread.
      executorService.shutdown();
      
      // Every failure, whether timeout, interruption or execution error, ends in the same generic
      // BI_REPORT_EXCEPTION message.
      if (null == conn)
      {
        final String errorMessage =
              "BISoapConnection could not be obtained for connectionId " +
              connectionId;
        LOG.severe(errorMessage);
        throw new BIReportException(ResourceUtils
                 .getString(VIEW_CONTROLLER_RESOURCE_BUNDLE,
                            "BI_REPORT_EXCEPTION"));
      }
      else
      {
        if (LOG.isFine())
        {
          LOG.fine("BIConnection for connectionId " + connectionId +
                   " successfully obtained.");
        }

        LOG.exiting(CLASS_NAME, METHOD_NAME);
        return conn;
      }
    }
    else
    {
      String errorMessage = ResourceUtils.getString(VIEW_CONTROLLER_RESOURCE_BUNDLE,"BI_PRESENTATION_SERVICES_CONNECTION_REQUIRED");
      LOG.severe(errorMessage);
      throw new BIReportException(errorMessage);
    }
  }
  
/**
 * Retrieve the value configured for property uiShellBiConnectionTimeout
 * from the RetailAppsViewControllerProperties object.
 *
 * @return the value in millis for uiShellBiConnectionTimeout 
 
 */
  public static long getUiShellBiConnectionTimeout()
  {
    final RetailAppsViewControllerProperties VIEW_CONTROLLER_PROPS = RetailAppsSession.getInstance().getViewControllerProperties();
    return VIEW_CONTROLLER_PROPS.getUiShellBiConnectionTimeout();
  }
  
  
  /**
 * Retrieve the HttpSession for the currently logged in user
 *
 * @return HttpSession for the logged in user, null if none is avalible 
 
 */
  protected static HttpSession getHttpSession()
  {
    HttpSession httpSession = null;
    final FacesContext FACES_CONTEXT = ADFFacesUtil.getFacesContext();
    if(null != FACES_CONTEXT)
    {
       ExternalContext ec = FACES_CONTEXT.getExternalContext();
       if (null != ec)
       {
        // getSession(false) never creates a session, so this returns null when the user has none.
        httpSession = (HttpSession) ADFFacesUtil.getFacesContext().getExternalContext().getSession(false);
        if (null != httpSession)
        {
          return httpSession;
        }
      }
    }
   return null;
  }

}
