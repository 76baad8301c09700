package oracle.retail.apps.framework.uishell.preferences.uimodel.settings;

import java.io.Serializable;

import oracle.retail.apps.framework.uishell.preferences.uimodel.utils.PreferencesUtil;

import org.apache.myfaces.trinidad.context.AccessibilityProfile;

/**
 * The FontSizeSetting class holds key values for identifying font size, provides methods for
 * setting/getting font size.
 */
public class FontSizeSetting extends AbstractPreferences implements Serializable
{
    private static final long serialVersionUID = 1L;
    /** Default font size preference. */
    private static final String DEFAULT_FONT_SIZE = PreferencesUtil.getDefaultPreference("FONT_SIZE");

    /** The font size key value, used for getPreferred and set preferred. */
    public static final String FONT_SIZE_KEY = "FontSize";
    /** The font size default value */
    public static final String VALUE_DEFAULT = AccessibilityProfile.FontSize.MEDIUM.toString();
    /** The font size large value */
    public static final String VALUE_LARGE = AccessibilityProfile.FontSize.LARGE.toString();

    /**
     * This method will return the preferred font size for the current user, or the default font
     * size if there is none.
     * 
     * @return String representing the font size 
     */
    public static String getPreferredFontSize()
    {
        return getPreferredFontSize(null);
    }

    /**
     * This method will return the user's font size.
     * 
     * @param userName username
     * @return String representing the font size.
     */
    public static String getPreferredFontSize(String userName)
    {
        // The preference for the current user.
        return getPreferred(userName, FONT_SIZE_KEY, DEFAULT_FONT_SIZE);
    }

    /**
     * This method will return the preferred font size for the user.
     * 
     * @return String representing the font size 
     */
    public static String getUserFontSizePref()
    {
        return getUserFontSizePref(null);
    }

    /**
     * This method will return the preferred font size for the user.
     * 
     * @param username username
     * @return String representing the font size 
     */
    public static String getUserFontSizePref(String username)
    {
        // This returns only the user-level value, with no fallback to the default.
        return getUserPref(username, FONT_SIZE_KEY);
    }

    /**
     * Allows setting of the user preference for Font Size.
     * @param preferredFontSize preferred font size 
     */
    public static void setUserFontSizePref(String preferredFontSize)
    {
        setUserFontSizePref(null, preferredFontSize);
    }

    /**
     * Allows setting of the user preference for Font Size.
     * @param username username
     * @param preferredFontSize preferred font size 
     */
    public static void setUserFontSizePref(String username, String preferredFontSize)
    {
        setUserPref(username, FONT_SIZE_KEY, preferredFontSize);
    }
}
