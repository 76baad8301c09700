package oracle.retail.apps.framework.uishell.preferences.ui.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;
import oracle.retail.apps.framework.uishell.preferences.ui.util.RetailAppsLanaguageUtil;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.LanguageSetting;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;

/**
 *  This class is used to manage the language preferences page.
 *
 *  It contains selectonechoice components used for user interface, and methods
 *  to set and retrieve them as well as a save method.  It also
 *  contains methods to refresh the page if requested by the user.
 *
 *  @see ARetailAppsPreferenceManagerBean
 *  @see LanguageSetting
 */
public class RetailAppsLanguageBean extends ARetailAppsPreferenceManagerBean
                                                         implements Serializable
{

  private static final long serialVersionUID = 9200327872978730885L;
  /**
   * Component bindings are transient and are rebound by JSF after deserialization; the item lists
   * are kept in page flow scope so they can be recovered then.
   */
  private transient RichSelectOneChoice defaultLanguageSelectOneChoice;
  private transient RichSelectOneChoice sessionLanguageSelectOneChoice;
  private List<SelectItem> defaultLanguageItemList = null;
  private List<SelectItem> sessionLanguageItemList = null;
  private static final ADFLogger LOGGER = ADFLogger.createADFLogger(RetailAppsLanguageBean.class);
  
  
  /**
   * sets the value of the SelectOneChoice for defaultLanguageSelectOneChoice and binds it to
   * property of the preferences page.
   * @param defaultLanguageSelectOneChoice SelectOneChoice for user's default language preference.
   * @see #getDefaultLanguageSelectOneChoice
   */
  public void setDefaultLanguageSelectOneChoice(RichSelectOneChoice defaultLanguageSelectOneChoice)
  {
    this.defaultLanguageSelectOneChoice = defaultLanguageSelectOneChoice;
    if (defaultLanguageSelectOneChoice != null)
      {
        // The list is looked up in page flow scope before being rebuilt, so a bean recreated
        // within the same flow reuses the list already built.
        if (defaultLanguageItemList == null)
        {
          defaultLanguageItemList = 
              (List<SelectItem>) (ADFFacesUtil.pageFlowScopeGet("rafDefaultLanguageItemList"));
        }
        if (defaultLanguageItemList == null)
        {
          setDefaultLanguageItemList();
        }
        // The component is always set to the stored default locale when bound, which discards any
        // unsaved choice on rebind.
        this.defaultLanguageSelectOneChoice.setValue(LanguageSetting.getLocale());
      }
  }

  /**
   * Returns the SelectOneChoice containing values for the default language preference.
   * @return SelectOneChoice for default language.
   * @see #setDefaultLanguageSelectOneChoice
   */
  public RichSelectOneChoice getDefaultLanguageSelectOneChoice()
  {
    return defaultLanguageSelectOneChoice;
  }

  /**
   * sets the value of the SelectOneChoice for sessionLanguageSelectOneChoice and binds it to
   * property of the preferences page.
   * @param sessionLanguageSelectOneChoice SelectOneChoice for user's session language preference.
   * @see #getSessionLanguageSelectOneChoice
   */
  public void setSessionLanguageSelectOneChoice(RichSelectOneChoice sessionLanguageSelectOneChoice)
  {
    this.sessionLanguageSelectOneChoice = sessionLanguageSelectOneChoice;
    if (sessionLanguageSelectOneChoice != null)
      {
        if (sessionLanguageItemList == null)
        {
          sessionLanguageItemList = 
              (List<SelectItem>) (ADFFacesUtil.pageFlowScopeGet("rafSessionLanguageItemList"));
        }
        if (sessionLanguageItemList == null)
        {
          setSessionLanguageItemList();
        }
        // Always reset to the locale currently in effect for the session on bind.
        this.sessionLanguageSelectOneChoice.setValue(LanguageSetting.getCurrentSessionLocale());
      }
  }

  
  /**
   * Returns the SelectOneChoice containing values for the current session language preference.
   * @return SelectOneChoice for current session language.
   * @see #setSessionLanguageSelectOneChoice
   */
  public RichSelectOneChoice getSessionLanguageSelectOneChoice()
  {
    return sessionLanguageSelectOneChoice;
  }
  
  
  /**
   * Returns the list of languages to be displayed in the default language SelectOneChoice component. 
   * @return List object containing available languages.
   */
  public List<SelectItem> getDefaultLanguageItemList()
  {
    if (defaultLanguageItemList == null)
    {
      defaultLanguageItemList = 
          (List<SelectItem>) (ADFFacesUtil.pageFlowScopeGet("rafDefaultLanguageItemList"));
    }
    if (defaultLanguageItemList == null)
    {
      setDefaultLanguageItemList();
    }
    return defaultLanguageItemList;
  }

  /**
   * Returns the list of languages to be displayed in the session language SelectOneChoice component. 
   * @return List object containing available languages.
   */
  public List<SelectItem> getSessionLanguageItemList()
  {
    if (sessionLanguageItemList == null)
    {
      sessionLanguageItemList = 
          (List<SelectItem>) (ADFFacesUtil.pageFlowScopeGet("rafSessionLanguageItemList"));
    }
    if (sessionLanguageItemList == null)
    {
      setSessionLanguageItemList();
    }
    return sessionLanguageItemList;
  }

  /**
   * Sets the list of languages to be displayed in the default language SelectOneChoice component using the application's supported locales.
   * setDefaultLanguageItemList also stores the information in the ADF pageFlowScope for use by JSPX pages.
   */
  private void setDefaultLanguageItemList()
  {
    defaultLanguageItemList = getSupportedLanguages();
    ADFFacesUtil.pageFlowScopePut("rafDefaultLanguageItemList", defaultLanguageItemList);
  }


  /**
   * Sets the list of languages to be displayed in the session language SelectOneChoice component using the application's supported locales.
   * setSessionLanguageItemList also stores the information in the ADF pageFlowScope for use by JSPX pages.
   */
  private void setSessionLanguageItemList()
  {
    sessionLanguageItemList = getSupportedLanguages();
    ADFFacesUtil.pageFlowScopePut("rafSessionLanguageItemList", sessionLanguageItemList);
  }

  /**
   * getSupportedLanguages builds the list used to populate values in the language SelectOneChoice component from the application's supported locales that the session supports.
   * @return a List object containing the supported languages.
   * @see RetailAppsSession#setSupportedLanguages
   */
  private List<SelectItem> getSupportedLanguages()
  {
    List<SelectItem> supportedLanguages = new ArrayList<SelectItem>();
    Locale currentLocale = LanguageSetting.getCurrentLocale();
    Locale valueLoc;

    RetailAppsSession appSession = RetailAppsSession.getInstance();

    // The session's supported-language subset is filled lazily on first use; an empty set is
    // treated like null and refilled.
    if (appSession.getSupportedLanguages() == null
        || appSession.getSupportedLanguages().isEmpty())
    {
      appSession.setSupportedLanguages((RetailAppsLanaguageUtil.getSubsetOfSupportedLanguages()));
    }
    // Labels are rendered in the current locale only if the session supports it; otherwise the JVM
    // default locale is used for display names.
    if (currentLocale != null && !appSession.isSupportedLanguage(currentLocale))
    {
      currentLocale = null;
    }
    Iterator locales =
      FacesContext.getCurrentInstance().getApplication().getSupportedLocales();

    while (locales.hasNext())
    {
      valueLoc = (Locale)locales.next();

      // Only application locales that also appear in the session subset are offered, kept in the
      // application's order.
      if (appSession.isSupportedLanguage(valueLoc))
      {
        SelectItem item = new SelectItem();
        if (currentLocale != null)
        {
          item.setLabel(valueLoc.getDisplayName(currentLocale));
        }
        else
        {
          item.setLabel(valueLoc.getDisplayName());
        }
        item.setValue(valueLoc);
        supportedLanguages.add(item);
      }
      else
      {
        if (LOGGER.isFiner())
        {
          LOGGER.finer("Language is not supported:" + valueLoc.getLanguage());
        }
      }
    }
    return supportedLanguages;
  }

  

  /**
   * Updates the SelectOneChoice component for the chosen default language when its value changes.
   * @param valueChangeEvent a ValueChangeEvent object send to this listener by the SelectOneChoice component for the preference page.
   */
  public void defaultLanguageChangeListener(ValueChangeEvent valueChangeEvent)
  {
    Locale value = (Locale)valueChangeEvent.getNewValue();
    defaultLanguageSelectOneChoice.setValue(value);
  }


  /**
   * Updates the SelectOneChoice component for the chosen session language when its value changes.
   * @param valueChangeEvent a ValueChangeEvent object send to this listener by the SelectOneChoice component for the preference page.
   */
  public void sessionLanguageChangeListener(ValueChangeEvent valueChangeEvent)
  {
    Locale value = (Locale)valueChangeEvent.getNewValue();
    sessionLanguageSelectOneChoice.setValue(value);
  }
  
  
  
  /**
   * saveActionListener saves the input from any preferences page input components that have been changed by the user.
   * @param actionEvent the ActionEvent object sent to this listener by the Save button.
   * @see ADFFacesUtil#pageFlowScopePut
   * @see #setTimeStampToCurrentTime
   * @see NavigationUtils#redirectToSamePage
   */
  public void saveActionListener(ActionEvent actionEvent)
  {
    Locale value;
    boolean valuesSaved = false;

    // A null selection leaves that preference untouched; if both are null nothing is saved, no
    // timestamp is set and no redirect happens.
    value = (Locale)defaultLanguageSelectOneChoice.getValue();
    if (value != null)
    {
      LanguageSetting.setUserLanguagePref(value.toString());
      valuesSaved = true;
    }
    value = (Locale)sessionLanguageSelectOneChoice.getValue();
    if (value != null)
    {
        LanguageSetting.setCurrentSessionLocale(value);
        valuesSaved = true;
        if (sessionLanguageItemList == null)
        {
          sessionLanguageItemList = 
              (List<SelectItem>) (ADFFacesUtil.pageFlowScopeGet("rafSessionLanguageItemList"));        
        }
        if (sessionLanguageItemList == null)
        {
          setSessionLanguageItemList();
        }
    }
      
    if (valuesSaved)
    {
        // Both lists are rebuilt after saving because item labels depend on the current locale,
        // which the session change may have just altered.
        setDefaultLanguageItemList();
        setSessionLanguageItemList();
        setTimeStampToCurrentTime();
        try
        {
            // The redirect reloads the page so the new session locale takes effect; a failure is
            // only logged.
            NavigationUtils.redirectToSamePage();
        }
        catch (Exception e)
        {
            LOGGER.severe("Exception caught when attempting to redirect to current Preferences page " + e.getMessage());
    
        }
    }
    
  }


  /**
   * cancelActionListener sets the values in the language preferences page back to the last saved values.
   * @param actionEvent the ActionEvent object sent to this listener by the Cancel button.
   */
  public void cancelActionListener(ActionEvent actionEvent)
  {
    // Cancel restores stored values and rebuilds the lists but does not redirect or touch the
    // timestamp.
    defaultLanguageSelectOneChoice.setValue(LanguageSetting.getLocale());
    sessionLanguageSelectOneChoice.setValue(LanguageSetting.getCurrentSessionLocale());

    setDefaultLanguageItemList();
    setSessionLanguageItemList();
  }
  
  

  private void refreshPage()
  {
    FacesContext fctx = FacesContext.getCurrentInstance();
    String refreshpage = fctx.getViewRoot().getViewId();
    ViewHandler viewHandler = fctx.getApplication().getViewHandler();
    // A new view root built from the same view id discards the component tree, so all bindings are
    // recreated on render.
    UIViewRoot uivRoot = viewHandler.createView(fctx, refreshpage);
    //set the view root to new root which is used to refresh
    uivRoot.setViewId(refreshpage);
    fctx.setViewRoot(uivRoot);
  }

}
