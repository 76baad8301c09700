package oracle.retail.apps.framework.uishell.globalmenu;

import java.io.IOException;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLStreamException;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.security.SecurityContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.MessagesUtil;
import oracle.retail.apps.framework.uishell.auxscreen.AuxScreenManager;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.navigation.model.Item;
import oracle.retail.apps.framework.uishell.navigation.model.NavigationContext;
import oracle.retail.apps.framework.uishell.navigation.model.exception.ResourceNotFoundException;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;
import oracle.retail.apps.framework.viewcontroller.RetailAppsViewControllerProperties;

import org.xml.sax.SAXException;

/**
 * <p>
 * Bean backing the global menus and navigation functions of the UI Shell
 * </p>
 */
public class GlobalMainMenuBean 
  implements Serializable
{

  private static final long serialVersionUID = 1L;

  /** Logout URL prefix */
  private static final String LOGOUT_URL = "/adfAuthentication?logout=true&end_url=";
  private static final String LOGOUT_ERROR_HEAD_KEY = "LOGOUT_ERROR_HEADING";
  private static final String LOGOUT_ERROR_MSG_KEY = "LOGOUT_ERROR_MESSAGE";
  private static final String USER_MENU_DEFAULT_KEY = "USER";

  /** Logger */
  private static final ADFLogger LOGGER = ADFLogger.createADFLogger(GlobalMainMenuBean.class);
  
  /**
   * Error codes and messages for navigation to preferences page
   */
  private static final String NAV_TO_PREFS_ERROR_MESSAGE = "NAV_TO_PREFS_ERROR_MESSAGE";
  private static final String NAV_TO_PREFS_ERROR_HEADING = "NAV_TO_PREFS_ERROR_HEADING";

  /** logout confirmation dialog popup */
  private transient RichPopup logoutPopup;

  /** Default End URL. */
  private String defaultEndUrl = "/faces/Home";
  
  /** stop navigate to prefs dialog popup */
  private transient RichPopup stopPrefsNavPopup;

  /**
   * <p>
   * Default Constructor
   * </p>
   */
  public GlobalMainMenuBean() 
  {
  }

  /**
   * Sets the logout confirmation popup.
   * 
   * @param p1
   */
  public void setP1(RichPopup p1) 
  {
    this.logoutPopup = p1;
  }

  /**
   * Returns the logout confirmation popup.
   */
  public RichPopup getP1()
  {
    return logoutPopup;
  }

  /**
   * <p>
   * Triggers the logout popup
   * </p>
   * 
   * @param actionEvent
   */
  public void confirmLogout(ActionEvent actionEvent)
  {
    ADFFacesUtil.showPopup(logoutPopup.getClientId(FacesContext.getCurrentInstance()));
 
  }
  
  /**
   * <p>
   * Triggers the open tabs warning popup on navigation to preferences.
   * </p>
   * 
   * @param actionEvent
   */
  public void confirmNavigateToPreferences(ActionEvent actionEvent)
  {
    // Without visible tabs the warning is skipped and navigation starts at once.
    if (getVisibleUIShellTabCount() > 0)
    {
      if (!areOpenTabsAllowedOnPrefsNavigation())
      {
        // Needs setStopPrefsNavPopup to have been called; with no popup bound this throws
        // NullPointerException.
        ADFFacesUtil.showPopup(stopPrefsNavPopup.getClientId(FacesContext
            .getCurrentInstance()));
      }
      else
      {
        navigateToPreferences();
      }
    }
    else
    {
      navigateToPreferences();
    }
  }
  
  /**
   * Protected so subclasses can override this check, along with the tab count.
   */
  protected boolean areOpenTabsAllowedOnPrefsNavigation()
  {
    RetailAppsViewControllerProperties props = RetailAppsSession.getInstance().getViewControllerProperties();
    return props.areOpenTabsAllowedOnPrefsNavigation();
  }
  
  protected int getVisibleUIShellTabCount()
  {
    return TabManager.getCurrentInstance().getVisibleTabCount();
  }

  /**
   * <p>
   * Determines based on the dialog event outcome whether to redirect to the
   * logout URL.
   * </p>
   * 
   * @param dialogEvent
   */
  public void handleLogoutDialog(DialogEvent dialogEvent)
  {
    // Any outcome other than yes leaves the user logged in and the response open.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      FacesContext ctx = FacesContext.getCurrentInstance();
      ExternalContext ectx = ctx.getExternalContext();
      
      try
      {
        // The URL has the form context path + LOGOUT_URL + end URL; for context "/app" and the
        // default end URL it is "/app/adfAuthentication?logout=true&end_url=/faces/Home".
        ectx.redirect(getLogoutRedirectUrl(ectx));
      }
      catch(IOException e)
      {
        reportUnexpectedError(e, getLogoutErrorMsgHead(), getLogoutErrorMsgBody());
      }
      // Runs even when the redirect failed, so the rest of the JSF lifecycle is skipped and the
      // queued error message may never be rendered.
      ctx.responseComplete();
    }
  }

  /**
   * <p>
   * Navigates to the preferences page.
   * </p>
   * 
   */
  protected void navigateToPreferences()
  {
    FacesContext ctx = FacesContext.getCurrentInstance();
    ExternalContext ectx = ctx.getExternalContext();
          
    try {
       // The preferences end URL is appended straight after the context path, so it must begin
       // with "/".
       ectx.redirect(ectx.getRequestContextPath() + getPreferencesPageEndUrl());
    } catch (Exception e) {
       reportUnexpectedError(e, getNavToPrefsErrorMsgHead(), getNavToPrefsErrorMsgBody());
    } 
    // Marks the response complete so JSF does not render the current view after the redirect.
    ctx.responseComplete();
  }
  
  private static String getNavToPrefsErrorMsgHead() 
  {
    return MessagesUtil.getResourceMessage(NAV_TO_PREFS_ERROR_HEADING);
  }
  
  private static String getNavToPrefsErrorMsgBody() 
  {
    return MessagesUtil.getResourceMessage(NAV_TO_PREFS_ERROR_MESSAGE);
  }
  
  private static String getLogoutErrorMsgHead() 
  {
    return MessagesUtil.getResourceMessage(LOGOUT_ERROR_HEAD_KEY);
  }
  
  private static String getLogoutErrorMsgBody() 
  {
    return MessagesUtil.getResourceMessage(LOGOUT_ERROR_MSG_KEY);
  }
  
  private String getLogoutRedirectUrl(ExternalContext ectx)
  {
    StringBuffer logoutredirectUrl = new StringBuffer();
   // The end URL is appended as it is, with no URL encoding.
   return logoutredirectUrl.append(ectx.getRequestContextPath())
            .append(LOGOUT_URL).append(getEndUrl()).toString(); 
  }
  
  private static void reportUnexpectedError(Exception e, String errMsgHead, String errMsgBody)
  {
    // Pop up error
    FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsgHead, errMsgBody);
    // A null client id makes this a global message that is not tied to any component.
    FacesContext.getCurrentInstance().addMessage(null, msg);
    if (LOGGER.isSevere())
    {
      LOGGER.severe(e);
    }
  }
  
  /**
   * <p>
   * Returns the path to the global menu tree model xml
   * </p>
   */
  public String getGlobalMenuTreeModelXmlPath()
  {
    // Reads the path from pageFlowScope, so it depends on the current task flow having set
    // globalMenuModelXml.
    return (String) ADFFacesUtil
          .resolveExpressionValue("#{pageFlowScope.globalMenuModelXml}");
  }
  
  /**
   * <p>
   * Returns the visible items of the model xml
   * </p>
   */
  public List<Item> getModel() throws SAXException,
      IOException, ResourceNotFoundException, XMLStreamException,
      JAXBException
  {
    String modelPath = getGlobalMenuTreeModelXmlPath();
    // Returns only visible children; this relies on initialize having loaded the model for the
    // same path.
    return NavigationContext.getInstance().getNavigationModel(modelPath).getVisibleChildren();
  }

  /**
   * <p>
   * Initializes this beans model of items loading it from the xml
   * </p>
   * 
   */
  public void initialize() throws SAXException,
      IOException, ResourceNotFoundException, XMLStreamException,
      JAXBException
  {
    String modelPath = getGlobalMenuTreeModelXmlPath();
    NavigationContext.getInstance().initializeModel(modelPath);
  }
  
  /**
   * <p>
   * Creates a map to provide ActionListener expressions
   * keyed off an item to the EL invoker present in {@link ActionListenerEvaluator}
   * </p>
   * @return ActionListenerMap
   */
  public ActionListenerMap getActionListenerMap()
  {
    // A fresh map on each access; evaluators are created on lookup and are never cached.
    return new ActionListenerMap();
  }

  /**
   * <p>
   * Returns the EndUrl
   * 
   * This value is read from the view controller properties. If not set, uses the default "/faces/Home".
   * </p>
   * 
   * @return End URL or the default value.
   */
  public String getEndUrl()
  {
    RetailAppsViewControllerProperties viewControllerProps = RetailAppsSession.getInstance().getViewControllerProperties();
    String endUrl = viewControllerProps.getEndUrl();
    // A value that is blank or only whitespace falls back to the default, but a non-blank value is
    // returned untrimmed.
    if (endUrl != null && !endUrl.trim().isEmpty())
    {
      return endUrl;
    }
    return defaultEndUrl;
  }
  
  /**
   * <p>
   * Returns the admin console URL property in the RetailAppsViewControllerProperties
   * </p>
   */
  public String getAdminConsoleUrl()
  {
    RetailAppsViewControllerProperties viewControllerProps = RetailAppsSession.getInstance().getViewControllerProperties();
    return viewControllerProps.getAdminConsoleUrl();
  }
  
  /**
   * <p>
   * Returns the applicationStripe property in the RetailAppsViewControllerProperties
   * </p>
   */
  public String getApplicationStripe()
  {
    RetailAppsViewControllerProperties viewControllerProps = RetailAppsSession.getInstance().getViewControllerProperties();
    return viewControllerProps.getApplicationStripe();
  }
  
  /**
   * <p>
   * Returns the applicationName property in the RetailAppsViewControllerProperties
   * </p>
   */
  public String getApplicationName()
  {
    RetailAppsViewControllerProperties viewControllerProps = RetailAppsSession.getInstance().getViewControllerProperties();
    return viewControllerProps.getApplicationName();
  }
 
  /**
   * <p>
   * Gets the display name, or else the user name, of the user currently logged in to the application.
   * Returns a default label if no user is authenticated.
   * </p>
   */
  public String getUserDisplayName()
  {
    ADFContext ctxt = ADFContext.getCurrent();
    SecurityContext sctxt = ctxt.getSecurityContext();
    
    // An unauthenticated user gets the localized default label taken from the USER key.
    if(sctxt.isAuthenticated())
    {
      String displayName = sctxt.getUserProfile().getDisplayName();
      // An empty display name falls back to the login user name.
      if(displayName != null && !displayName.isEmpty())
      {
        return sctxt.getUserProfile().getDisplayName();
      }
      else
      {
        return sctxt.getUserName();
      }
    }
    return MessagesUtil.getResourceMessage(USER_MENU_DEFAULT_KEY);
  }

  /**
   * <p>
   * Provides reference to the popup warning of the navigation to preferences.
   * </p>
   *
   * @param confirmPrefsPopup
   */
  public void setStopPrefsNavPopup(RichPopup confirmPrefsPopup)
  {
    this.stopPrefsNavPopup = confirmPrefsPopup;
  }
  
  /**
   * <p>
   * Returns the popup warning of the navigation to preferences.
   * </p>
   */
  public RichPopup getStopPrefsNavPopup()
  {
    return stopPrefsNavPopup;
  }
  
  /**
   * <p>
   * Returns the preferences page EndURL.
   * </p>
   */
  public String getPreferencesPageEndUrl()
  {
    return RetailAppsSession.getInstance().getViewControllerProperties().getUiShellGlobalMenuPrefsPageEndUrl();
  }
  
  /**
   * Returns the path of the current user's image.
   */
  public String getAvatar() 
  {
    return "/currentUserImage";
  }
  

  /**
   * <p>
   * This class is used to return an {@link ActionListenerEvaluator} for keying off of a
   * given node.
   * </p>
   */
  class ActionListenerMap
    extends
      AbstractMap<Item, ActionListenerEvaluator>
  {
    /**
     * <p>
     * Returns an ActionListenerEvaluator keyed off an Item model
     * </p>
     * 
     * @param key is expected to be an item
     * @return ActionListenerEvaluator or null if key is not an item.
     */
    public ActionListenerEvaluator get(Object key)
    {
      // Lookups from EL are routed through this get, so any Item key produces a new evaluator and
      // any other key returns null.
      if (key instanceof Item)
      {
        return new ActionListenerEvaluator((Item) key);
      }
      return null;
    }

    /**
     * Empty on purpose: the map is used only through get, so size, iteration and containsKey all
     * see it as empty.
     */
    public Set entrySet()
    {
      return Collections.emptySet();
    }
  }
  
  /**
   * <p>
   * Exit auxiliary screen mode and return to the current page.
   * </p>
   * @param actionEvent
   */
  public void exitAuxScreenMode(ActionEvent actionEvent)
  {
    // The aux-screen flag is cleared before the redirect, so the flag stays cleared even if the
    // redirect fails.
    AuxScreenManager.getCurrentInstance().setCurrentViewAnAuxScreen(false);
    try
    {
      NavigationUtils.redirectToSamePage();
    }
    catch (IOException e)
    {
      // The failure is only logged; the user stays on the page, now in normal mode.
      LOGGER.warning("Unable to refresh page.");
    }
  }
  
}
