/*
 * Supplies the BI presentation layer with per-session user settings for ADF applications. Only
 * accessibility mode, language and territory are computed, each read at call time from the
 * Trinidad or JSF context bound to the calling thread. Every other getter returns null, and the
 * two locale getters also return null when no FacesContext is active.
 */
package oracle.retail.apps.framework.bi.session;

import javax.faces.context.FacesContext;

import oracle.bi.presentation.common.runtime.session.ADFAppsBISession;

import org.apache.myfaces.trinidad.context.RenderingContext;

/**
 * Basic implementation of the {@link ADFAppsBISession} interface. Override
 * methods to supply session specific information.
 */
public class RetailAppsBISession implements ADFAppsBISession
{

  @Override
  public String getSessionID()
  {
    return null;
  }

  @Override
  public String getUserName()
  {
    return null;
  }

  @Override
  public String getUserGuid()
  {
    return null;
  }

  @Override
  public String getAccessibilityMode()
  {
    // Falls back to "default" when no Trinidad rendering context is bound to this thread.
    String accessibilityMode = "default";

    RenderingContext renderingContext = RenderingContext.getCurrentInstance();
    if (null != renderingContext)
    {
      accessibilityMode = renderingContext.getAccessibilityMode().displayName();
    }
    return accessibilityMode;
  }

  @Override
  public Integer getApplicationID()
  {
    return null;
  }

  @Override
  public String getClientEncoding()
  {
    return null;
  }

  @Override
  public String getColorContrast()
  {
    return null;
  }

  @Override
  public String getCurrency()
  {
    return null;
  }

  @Override
  public String getDateFormat()
  {
    return null;
  }

  @Override
  public Character getDecimalSeparator()
  {
    return null;
  }

  @Override
  public Boolean getEmbeddedHelpEnabled()
  {
    return null;
  }

  @Override
  public String getFontSize()
  {
    return null;
  }

  @Override
  public Character getGroupingSeparator()
  {
    return null;
  }

  @Override
  public String getLanguage()
  {
    String currentLanguage = null;
    // This guard is needed because without an active FacesContext the chained view-root lookup
    // would throw a NullPointerException.
    if(FacesContext.getCurrentInstance() != null)
    {
      // Only the language part of the view root locale is returned, so a French Canada locale
      // gives fr.
      currentLanguage = FacesContext.getCurrentInstance().getViewRoot().getLocale().getLanguage();
    }
    return currentLanguage;
  }

  @Override
  public String getNLSLang()
  {
    return null;
  }

  @Override
  public String getNLSLanguage()
  {
    return null;
  }

  @Override
  public String getNLSSort()
  {
    return null;
  }

  @Override
  public String getNumberFormat()
  {
    return null;
  }

  @Override
  public String getTerritory()
  {
    String territory = null;
    if(FacesContext.getCurrentInstance() != null)
    {
      // getCountry gives the region code, such as CA for a French Canada locale, or an empty
      // string when the locale has no country.
      territory = FacesContext.getCurrentInstance().getViewRoot().getLocale().getCountry();
    }
    return territory;
  }

  @Override
  public String getTimeZone()
  {
    return null;
  }

  @Override
  public String getTimeFormat()
  {
    return null;
  }
}
