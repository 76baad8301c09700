package oracle.retail.apps.framework.uishell.preferences.uimodel.settings;

import java.io.Serializable;

import oracle.retail.apps.framework.uishell.preferences.uimodel.utils.PreferencesUtil;

/**
 * Class to get and set the accessibilityMode setting.
 * Uses the Oracle Application Development Framework
 * (Oracle ADF) preference mechanism {@link ADFPreferences} to persist
 * preferences per user.
 * 
 * @see ADFPreferences
 * @see AbstractPreferences
 */
public class AccessibilityModeSetting extends AbstractPreferences implements Serializable
{
  private static final long serialVersionUID = 1L;

  public static final String ACCESSIBILITY_MODE_KEY = "AccessibilityMode";

  public static final String VALUE_DEFAULT = "default";
  public static final String VALUE_INACCESSIBLE = "inaccessible";
  public static final String VALUE_SCREENREADER = "screenReader";
  /**
   * Read once on class load. It may be null if no default is configured, and null passes
   * validation.
   */
  private static final String DEFAULT_ACCESSIBILITY_MODE;
  static
  {
    DEFAULT_ACCESSIBILITY_MODE = PreferencesUtil.getDefaultPreference("ACCESSIBILITY_MODE");
  }

  /**
   * Retrieves the current user's accessibilityMode preference
   * 
   * @return Returns the current user's preferred accessibilityMode
   */
  public static String getPreferredAccessibilityMode()
  {
    // Every call rewrites the configured default into the system store. setSystemPref skips the
    // write when the application cache already holds it. An invalid configured default throws
    // IllegalArgumentException here.
    setDefaultAccessibilityMode(DEFAULT_ACCESSIBILITY_MODE);
    return getPreferredAccessibilityMode(null);
  }

  public static String getPreferredAccessibilityMode(String username)
  {
    // Passing null as the default means null is returned when neither the user nor the system has
    // a value.
    String am = getPreferred(username, ACCESSIBILITY_MODE_KEY, null);
    
    return am;
  }

  /**
   * Retrieves the system default accessibilityMode
   * 
   * @return Returns the value of the default accessibilityMode
   */
  public static String getDefaultAccessibilityMode()
  {
    return getSystemPref(ACCESSIBILITY_MODE_KEY, null);
  }

  /**
   * Sets the system default accessibilityMode
   * 
   * @param defaultAccessibilityMode
   *          {@link AccessibilityModeSetting#VALUE_DEFAULT} or
   *          {@link AccessibilityModeSetting#VALUE_SCREENREADER} or
   *          {@link AccessibilityModeSetting#VALUE_INACCESSIBLE}
   */
  public static void setDefaultAccessibilityMode(String defaultAccessibilityMode)
  {
    validateAccessibilityMode(defaultAccessibilityMode);
    setSystemPref(ACCESSIBILITY_MODE_KEY, defaultAccessibilityMode);
  }

  /**
   * Null is accepted because it means clearing the preference. Any other value must be one of the
   * three constants, or IllegalArgumentException is thrown with no message.
   */
  private static void validateAccessibilityMode(String am)
  {
    if (am != null && 
        !am.equals(VALUE_DEFAULT) && 
        !am.equals(VALUE_INACCESSIBLE) && 
        !am.equals(VALUE_SCREENREADER))
    {
      throw new IllegalArgumentException();
    }
  }

  
  public static String getUserAccessibilityModePref()
  {
    return getUserAccessibilityModePref(null);
  }

  public static String getUserAccessibilityModePref(String username)
  {
    // Returns only the user's own value, without falling back to the system default.
    String am = getUserPref(username, ACCESSIBILITY_MODE_KEY);

    return am;
  }

  /**
   * Sets the user's preference with regards to the accessibilityMode
   * 
   * @param preferredAccessibilityMode
   *          {@link AccessibilityModeSetting#VALUE_DEFAULT} or
   *          {@link AccessibilityModeSetting#VALUE_SCREENREADER} or
   *          {@link AccessibilityModeSetting#VALUE_INACCESSIBLE}
   */
  public static void setPreferredAccessibilityMode(String username, String preferredAccessibilityMode)
  {
    setUserAccessibilityModePref(username, preferredAccessibilityMode);
  }

  public static void setPreferredAccessibilityMode(String preferredAccessibilityMode)
  {
    setUserAccessibilityModePref(preferredAccessibilityMode);
  }

  /**
   * Sets the current user's preference with regards to the accessibilityMode
   * 
   * @param preferredAccessibilityMode
   *          {@link AccessibilityModeSetting#VALUE_DEFAULT} or
   *          {@link AccessibilityModeSetting#VALUE_SCREENREADER} or
   *          {@link AccessibilityModeSetting#VALUE_INACCESSIBLE}
   */
  public static void setUserAccessibilityModePref(String preferredAccessibilityMode)
  {
    setUserAccessibilityModePref(null, preferredAccessibilityMode);
  }

  public static void setUserAccessibilityModePref(String username, String preferredAccessibilityMode)
  {
    validateAccessibilityMode(preferredAccessibilityMode);
    setUserPref(username, ACCESSIBILITY_MODE_KEY, preferredAccessibilityMode);
  }
}
