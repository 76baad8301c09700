package oracle.retail.apps.framework.uishell.preferences.uimodel.settings;

import java.io.Serializable;

import oracle.retail.apps.framework.uishell.preferences.uimodel.utils.PreferencesUtil;

import org.apache.myfaces.trinidad.context.AccessibilityProfile;

/**
 * Class to get and set the Contrast setting. Uses the Oracle Application
 * Development Framework (Oracle ADF) preference mechanism
 * {@link ADFPreferences} to persist preferences per user.
 * 
 * @see ADFPreferences
 * @see AbstractPreferences
 */
public class ContrastSetting extends AbstractPreferences implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * Read once on class load from the configured defaults. It is used both as the lookup default
   * and as the fallback for a null result.
   */
  private static final String DEFAULT_CONTRAST_SETTING;
  static
  {
    DEFAULT_CONTRAST_SETTING = PreferencesUtil.getDefaultPreference("COLOR_CONTRAST");
  }

  public static final String CONTRAST_KEY = "Contrast";

  /**
   * Values are the string forms of the Trinidad ColorContrast constants, so they can be matched
   * back to that enum.
   */
  public static final String VALUE_DEFAULT = AccessibilityProfile.ColorContrast.STANDARD.toString();
  public static final String VALUE_HIGH = AccessibilityProfile.ColorContrast.HIGH.toString();

  /**
   * Retrieves the current user's Contrast preference
   * 
   * @return Returns the current user's preferred Contrast
   *         {@link ContrastSetting#VALUE_DEFAULT} or
   *         {@link ContrastSetting#VALUE_HIGH}
   */
  public static String getPreferredContrast()
  {
    return getPreferredContrast(null);
  }

  public static String getPreferredContrast(String userName)
  {
    String contrast = getPreferred(userName, CONTRAST_KEY, DEFAULT_CONTRAST_SETTING);
    if (contrast == null)
    {
      contrast = DEFAULT_CONTRAST_SETTING;
    }
    return contrast;
  }

  public static String getUserContrastPref()
  {
    return getUserContrastPref(null);
  }

  /**
   * Returns only the user's own setting, or null, with no system fallback.
   */
  public static String getUserContrastPref(String username)
  {
    return getUserPref(username, CONTRAST_KEY);
  }

  /**
   * Sets the current user's preference with regards to the Contrast
   * 
   * @param preferredContrast
   *          {@link ContrastSetting#VALUE_DEFAULT} or
   *          {@link ContrastSetting#VALUE_HIGH}
   */
  public static void setUserContrastPref(String preferredContrast)
  {
    setUserContrastPref(null, preferredContrast);
  }

  /**
   * Unlike the accessibility setting, the value is not validated, so any string is stored. Null
   * removes the preference.
   */
  public static void setUserContrastPref(String username, String preferredContrast)
  {
    setUserPref(username, CONTRAST_KEY, preferredContrast);
  }
}
