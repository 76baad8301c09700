/*
 * Backs a JSF login form by authenticating the bound username and password through WebLogic's
 * Authentication service. On success, the resulting Subject is attached to the HTTP request and a
 * new session ID is issued. The request is then forwarded to the ADF authentication servlet with a
 * success URL. Bad credentials add an error FacesMessage, while other login or forward failures
 * are shown and logged through reportUnexpectedError. Every static helper reads
 * FacesContext.getCurrentInstance(), so these methods only work while a JSF request is being
 * processed.
 */
package oracle.retail.apps.framework.uishell.security;

import java.io.IOException;
import java.io.Serializable;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uicomponents.util.MessagesUtil;

import weblogic.security.URLCallbackHandler;
import weblogic.security.services.Authentication;
import weblogic.servlet.security.ServletAuthentication;

public class RetailAppsAuthenticationBean
  implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Prefix of the forward target; getLoginRedirectUrl appends the success page, so a success page
   * of /home.jspx gives /adfAuthentication?success_url=/home.jspx.
   */
  private static final String LOGIN_URL =
    "/adfAuthentication?success_url=";

  /**
   * Message catalog key for the "failed login" message header.
   */
  private static final String FAILED_LOGIN_HEAD_KEY =
    "FAILED_LOGIN_HEADING";

  /**
   * Message catalog key for the "failed login" message body.
   */
  private static final String FAILED_LOGIN_MSG_KEY =
    "FAILED_LOGIN_MESSAGE";

  /**
   * Message catalog key for the "login error" message header.
   */
  private static final String LOGIN_ERROR_HEAD_KEY =
    "FAILED_LOGIN_HEADING";

  /**
   * Message catalog key for the "login error" message body.
   */
  private static final String LOGIN_ERROR_MSG_KEY =
    "FAILED_LOGIN_MESSAGE";

  /**
   * Credentials set by the form bindings before doLogin runs and read directly by it.
   */
  private String _username;
  private String _password;

  /**
   * When non-null, used as success_url instead of the current view id.
   */
  private String _loginSuccessUrl;
  private String _logoutSuccessUrl;

  private static final ADFLogger LOGGER =
    ADFLogger.createADFLogger(RetailAppsAuthenticationBean.class);

  public RetailAppsAuthenticationBean() {
    super();
  }

  public void setUsername(String username) {
    _username = username;
  }

  public String getUsername() {
    return _username;
  }

  public void setPassword(String password) {
    _password = password;
  }

  public String getPassword() {
    return _password;
  }

  public void setLoginSuccessUrl(String loginSuccessUrl) {
    _loginSuccessUrl = loginSuccessUrl;
  }

  public String getLoginSuccessUrl() {
    return _loginSuccessUrl;
  }

  public void setLogoutSuccessUrl(String logoutSuccessUrl) {
    _logoutSuccessUrl = logoutSuccessUrl;
  }

  public String getLogoutSuccessUrl() {
    return _logoutSuccessUrl;
  }

  /**
   * Always returns null, so JSF stays on the current view; on success the forward has already
   * completed the response.
   */
  public String doLogin() {
    try {
      /*
       * authenticate the provided credentials and
       * set JAAS authenticated Subject in JSP session
       */
      String username = _username;
      /*
       * URLCallbackHandler expects the password as byte[]
       */
      byte[] password = (_password == null) ? new byte[]{} : _password.getBytes();

      HttpServletRequest request = getHttpServletRequest();

      // The handler hands the username and byte password to the login modules; a null _password
      // arrives as an empty array, and getBytes uses the platform default charset.
      CallbackHandler handler = new URLCallbackHandler(username, password);
      // Bad credentials raise FailedLoginException, and any other failure raises a LoginException;
      // both are handled by the catches below.
      Subject mySubject = Authentication.login(handler);

      /*
       * associate authenticated Subject with current
       * Http session, using ServletAuthentication
       */
      ServletAuthentication.runAs(mySubject, request);

      /*
       * generate a new session ID to prevent session fixation
       */
      ServletAuthentication.generateNewSessionID(request);

      HttpServletResponse response = getHttpServletResponse();

      // The login-error texts are passed only so they can be shown if the forward itself fails.
      sendForward(
          request, response, getLoginRedirectUrl(),
          getLoginErrorMsgHead(), getLoginErrorMsgBody());
    } catch (FailedLoginException fle) {
      // FailedLoginException extends LoginException, so this catch must come before the general
      // one; bad credentials get the failed-login message and are not logged.
      FacesMessage msg =
        new FacesMessage(
            FacesMessage.SEVERITY_ERROR, getFailedLoginMsgHead(), getFailedLoginMsgBody());
      // A null client id makes the message global rather than attached to one component.
      FacesContext.getCurrentInstance().addMessage(null, msg);
    } catch (LoginException le) {
      // Any other login failure is both shown to the user and logged at severe level.
      reportUnexpectedError(
        le, getLoginErrorMsgHead(), getLoginErrorMsgBody());
    }
    return null;
  }

  /**
   * Example: with _loginSuccessUrl unset and the login form on /login.jspx, the result is
   * /adfAuthentication?success_url=/login.jspx.
   */
  protected String getLoginRedirectUrl() {
    String loginUrl = null;

    if (_loginSuccessUrl != null) {
      loginUrl =
          LOGIN_URL + _loginSuccessUrl;
    } else {
      loginUrl =
          LOGIN_URL + getViewRootId();
    }

    return loginUrl;
  }

  /**
   * Dispatches on the server side, so the browser URL does not change; responseComplete is called
   * after the attempt in every case, telling JSF not to render its own view for this request.
   */
  protected static void sendForward(
    HttpServletRequest request, HttpServletResponse response,
    String forwardUrl, String errMsgHead, String errMsgBody) {
    /*
     * for successful authentication, forward to the
     * intended/landing page using a RequestDispatcher
     */
    RequestDispatcher dispatcher =
      request.getRequestDispatcher(forwardUrl);

    try {
      dispatcher.forward(request, response);
    } catch (ServletException se) {
      reportUnexpectedError(se, errMsgHead, errMsgBody);
    } catch (IOException ioe) {
      reportUnexpectedError(ioe, errMsgHead, errMsgBody);
    }

    FacesContext.getCurrentInstance().responseComplete();
  }

  /**
   * Adds a global error message with the given texts and logs the exception only when severe
   * logging is enabled.
   */
  protected static void reportUnexpectedError(
      Exception e, String errMsgHead, String errMsgBody) {
    FacesMessage msg =
      new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsgHead, errMsgBody);
    FacesContext.getCurrentInstance().addMessage(null, msg);
    if (LOGGER.isSevere()) {
      LOGGER.severe(e);
    }
  }

  /**
   * Each text is looked up in the message catalog on every call, so it follows the current locale.
   */
  private static String getFailedLoginMsgHead() {
    return MessagesUtil.getResourceMessage(FAILED_LOGIN_HEAD_KEY);
  }

  private static String getFailedLoginMsgBody() {
    return MessagesUtil.getResourceMessage(FAILED_LOGIN_MSG_KEY);
  }

  private static String getLoginErrorMsgHead() {
    return MessagesUtil.getResourceMessage(LOGIN_ERROR_HEAD_KEY);
  }

  private static String getLoginErrorMsgBody() {
    return MessagesUtil.getResourceMessage(LOGIN_ERROR_MSG_KEY);
  }

  /**
   * The cast assumes a servlet environment; under any other request type it throws
   * ClassCastException.
   */
  protected static HttpServletRequest getHttpServletRequest() {
    HttpServletRequest request = null;

    ExternalContext ectx =
      FacesContext.getCurrentInstance().getExternalContext();
    request = (HttpServletRequest) ectx.getRequest();

    return request;
  }

  protected static HttpServletResponse getHttpServletResponse() {
    HttpServletResponse response = null;

    ExternalContext ectx =
      FacesContext.getCurrentInstance().getExternalContext();
    response = (HttpServletResponse) ectx.getResponse();

    return response;
  }

  /**
   * Fallback success URL, so the user returns to the view that hosted the login form.
   */
  protected static String getViewRootId() {
    return FacesContext.getCurrentInstance().getViewRoot().getViewId();
  }
}
