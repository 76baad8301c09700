/*
 * Holds the user preference settings shown by the UI Shell preferences dialog (time zones, date,
 * time and number patterns, separators, user and display names, locale, accessibility, currency
 * and skin) as bean properties. Almost every getter and setter forwards to a PreferencesBean
 * delegate kept in a transient field. The accessibility profile is the exception: it lives in two
 * local enum fields and never touches the delegate. Because the delegate is transient,
 * deserialization replaces it with a newly constructed PreferencesBean, and only the local
 * accessibility fields are restored from the stream.
 */
package oracle.retail.apps.framework.preferences.ui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.TimeZone;

import oracle.retail.apps.framework.preferences.PreferencesBean;

import org.apache.myfaces.trinidad.context.AccessibilityProfile;

/**
 * This class holds various options of the user preferences dialog on the main UI Shell page.
 * 
 * Most settings are delegated to a wrapped PreferencesBean.
 */
public class AppsPreferencesBean implements Serializable
{
  /**
   * Fixed version id, so streams written by earlier builds of this class still deserialize as long
   * as the field layout stays compatible.
   */
  private static final long serialVersionUID = 7815787660877484624L;

  /** The font size option for accessibility support */
  private String fontSize = "MEDIUM";

  /** The color contrast option for accessibility support */
  private String colorContrast = "STANDARD";

  /** The accessibility profile font size, initialized from fontSize */
  private AccessibilityProfile.FontSize accessibilityProfileFontSize = AccessibilityProfile.FontSize.valueOf(fontSize);

  /** The accessibility profile color contrast, initialized from colorContrast */
  private AccessibilityProfile.ColorContrast accessibilityProfileColorContrast = AccessibilityProfile.ColorContrast.valueOf(colorContrast);

  /**
   * The delegate holding the preference values; it is transient and therefore not serialized
   * with this bean.
   */
  private transient PreferencesBean preferencesBean = new PreferencesBean();

  /**
   * Field initializers do not run when a Serializable object is deserialized, and transient fields
   * are not restored, so without this hook preferencesBean would be null and every forwarding
   * method would throw NullPointerException.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    // State held by the delegate before serialization is not carried over; the new delegate starts
    // from whatever a freshly constructed PreferencesBean holds.
    preferencesBean = new PreferencesBean();
  }

  /**
   * The defaults come from the field initializers: font size MEDIUM, contrast STANDARD, and a new
   * delegate.
   */
  public AppsPreferencesBean()
  {
    super();
  }

  public TimeZone getUPTZ()
  {
    return preferencesBean.getUPTZ();
  }

  public TimeZone getLETZ()
  {
    return preferencesBean.getLETZ();
  }

  public String getUPTZPattern()
  {
    return preferencesBean.getUPTZPattern();
  }

  public String getLETZPattern()
  {
    return preferencesBean.getLETZPattern();
  }

  public void setUPTZ(TimeZone uptz)
  {
    preferencesBean.setUPTZ(uptz);
  }

  public void setLETZ(TimeZone letz)
  {
    preferencesBean.setLETZ(letz);
  }

  public void setUPTZPattern(String uptzPattern)
  {
    preferencesBean.setUPTZPattern(uptzPattern);
  }

  public void setLETZPattern(String letzPattern)
  {
    preferencesBean.setLETZPattern(letzPattern);
  }

  public void setDecimalSeparator(char param)
  {
    preferencesBean.setDecimalSeparator(param);
  }

  public char getDecimalSeparator()
  {
    return preferencesBean.getDecimalSeparator();
  }

  public void setNumberGroupingSeparator(char param)
  {
    preferencesBean.setNumberGroupingSeparator(param);
  }

  public char getNumberGroupingSeparator()
  {
    return preferencesBean.getNumberGroupingSeparator();
  }

  public String getDateFormatPattern()
  {
    return preferencesBean.getDateFormatPattern();
  }

  public String getTimeFormatPattern()
  {
    return preferencesBean.getTimeFormatPattern();
  }
  
  /**
   *  Gives consumers access to the time pattern with seconds under an alternate method name.
   *  
   * @return String
   */
  public String getTimeFormatWithSecondsPattern()
  {
     // An alias for getTimeFormatPatternWithSeconds on this class, so both names always return the
     // same value.
     return getTimeFormatPatternWithSeconds();  
  }
  
  /**
   *  Gives consumers access to the time pattern without seconds under an alternate method name.
   *  
   * @return String
   */
  public String getTimeFormatWithoutSecondsPattern()
  {
     // An alias for getTimeFormatPatternWithoutSeconds on this class, so both names always return
     // the same value.
     return getTimeFormatPatternWithoutSeconds();  
  }
  
  /**
   *  Gives consumers access to the time pattern with seconds.
   *  
   * @return String
   */
  public String getTimeFormatPatternWithSeconds()
  {
     return preferencesBean.getTimeFormatPatternWithSeconds();  
  }
  
  /**
   *  Gives consumers access to the time pattern without seconds.
   *  
   * @return String
   */
  public String getTimeFormatPatternWithoutSeconds()
  {
     return preferencesBean.getTimeFormatPatternWithoutSeconds();  
  }  

  public String getNumberFormatPattern()
  {
    return preferencesBean.getNumberFormatPattern();
  }

  public String getIntegerFormatPattern()
  {
    return preferencesBean.getIntegerFormatPattern();
  }

  public String getNumericCodeFormatPattern()
  {
    return preferencesBean.getNumericCodeFormatPattern();
  }

  public void setDateFormatPattern(String dateFormatPattern)
  {
    preferencesBean.setDateFormatPattern(dateFormatPattern);
  }

  public void setTimeFormatPattern(String timeFormatPattern)
  {
    preferencesBean.setTimeFormatPattern(timeFormatPattern);
  }

  public void setNumberFormatPattern(String numberFormatPattern)
  {
    preferencesBean.setNumberFormatPattern(numberFormatPattern);
  }

  public String getUserName()
  {
    return preferencesBean.getUserName();
  }

  public void setUserName(String userName)
  {
    preferencesBean.setUserName(userName);
  }

  public String getUserDisplayName()
  {
    return preferencesBean.getUserDisplayName();
  }

  public void setUserDisplayName(String userDisplayName)
  {
    preferencesBean.setUserDisplayName(userDisplayName);
  }

  public String getDisplayNameLanguage()
  {
    return preferencesBean.getDisplayNameLanguage();
  }

  public void setDisplayNameLanguage(String displayNameLanguage)
  {
    preferencesBean.setDisplayNameLanguage(displayNameLanguage);
  }

  /**
   * The locale is typed as Object and is passed to the delegate unchanged; the String formatting
   * locale further down is a separate setting.
   */
  public void setLocale(Object locale)
  {
    preferencesBean.setLocale(locale);
  }

  public Object getLocale()
  {
    return preferencesBean.getLocale();
  }

  public void setAccessibilityMode(String accessibilityMode)
  {
    preferencesBean.setAccessibilityMode(accessibilityMode);
  }

  public String getAccessibilityMode()
  {
    return preferencesBean.getAccessibilityMode();
  }

  public Boolean getAnimationEnabled()
  {
    return preferencesBean.getAnimationEnabled();
  }

  public void setAnimationEnabled(Boolean animationEnabled)
  {
    preferencesBean.setAnimationEnabled(animationEnabled);
  }

  public Boolean getEmbeddedHelpEnabled()
  {
    return preferencesBean.getEmbeddedHelpEnabled();
  }

  public void setEmbeddedHelpEnabled(Boolean embeddedHelpEnabled)
  {
    preferencesBean.setEmbeddedHelpEnabled(embeddedHelpEnabled);
  }

  /**
   * Reads the delegate's contrast string, not the local colorContrast field, which only seeds the
   * initial accessibility profile.
   */
  public String getColorContrast()
  {
    return preferencesBean.getColorContrast();
  }

  public void setColorContrast(String colorContrast)
  {
    preferencesBean.setColorContrast(colorContrast);
  }

  /**
   * Reads the delegate's font size string, not the local fontSize field, so changing it does not
   * change getAccessibilityProfile.
   */
  public String getFontSize()
  {
    return preferencesBean.getFontSize();
  }

  public void setFontSize(String fontSize)
  {
    preferencesBean.setFontSize(fontSize);
  }

  public String getCurrency()
  {
    return preferencesBean.getCurrency();
  }

  public void setCurrency(String currency)
  {
    preferencesBean.setCurrency(currency);
  }

  public AccessibilityProfile getAccessibilityProfile()
  {
    // A new profile lookup is made on every call from the two local enum fields; with the defaults
    // this yields STANDARD contrast and MEDIUM font size whatever the delegate's string settings
    // are.
    AccessibilityProfile ap = AccessibilityProfile.getInstance(accessibilityProfileColorContrast, accessibilityProfileFontSize);
    return ap;
  }

  public void setAccessibilityProfile(AccessibilityProfile ap)
  {
    // A null profile throws NullPointerException here. Only the local enum fields are updated; the
    // delegate's font size and contrast strings stay as they were.
    this.accessibilityProfileFontSize = ap.getFontSize();
    this.accessibilityProfileColorContrast = ap.getColorContrast();
  }
  
  /**
   * This String setting is stored separately from the Object passed to setLocale.
   */
  public void setFormattingLocale(String formattingLocale) {
    preferencesBean.setFormattingLocale(formattingLocale);  
  }

  public String getFormattingLocale() {
    return preferencesBean.getFormattingLocale();
  }
  
  public String getSkinFamily()
  {
    return preferencesBean.getSkinFamily();
  }

  public void setSkinFamily(String skinFamily)
  {
    preferencesBean.setSkinFamily(skinFamily);
  }

 
}
