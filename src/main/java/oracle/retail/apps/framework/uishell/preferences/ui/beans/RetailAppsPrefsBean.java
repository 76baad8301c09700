package oracle.retail.apps.framework.uishell.preferences.ui.beans;

import java.io.Serializable;
import java.util.TimeZone;

import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.AccessibilityModeSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.ContrastSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.DateFormatSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.FontSizeSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.NumberFormatSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.TerritorySetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.TimeZoneSetting;

import org.apache.myfaces.trinidad.context.AccessibilityProfile;

/**
 *  This class provides entry point methods for accessing the localization 
 *  and accessibility settings based on user preferences. Each public getter 
 *  delegates to the corresponding preference setting class.
 * 
 *  @see TerritorySetting
 *  @see FontSizeSetting
 *  @see DateFormatSetting
 *  @see TimeZoneSetting
 */
public class RetailAppsPrefsBean implements Serializable {
    private static final long serialVersionUID = 6867674884571635666L;

    
    /**
     * Gets the user's territory preference, which could be either the user
     * default preference or the session preference.
     *
     * @return String
     * @see TerritorySetting
     */
    public String getPreferredTerritory() {
        return TerritorySetting.getPreferredTerritory();
    }
    

    /**
     * Gets the user's number format preference, after updating the grouping
     * and decimal separators from the current number format.
     *
     * @return String
     */
    public String getPreferredNumberFormat() {
        String numberFormat = NumberFormatSetting.getNumberFormat();
        
        // Grouping and decimal separators are refreshed from the current format on every call, so
        // the separator getters reflect the latest format only after this runs.
        NumberFormatSetting.setGroupDecimalSeparators(numberFormat);
        return NumberFormatSetting.getPreferredNumberFormat();
    }
    
    /**             
      * Gets the locale specific pattern used to format numeric codes.
      *
      * @return String The pattern used for formatting numeric codes.
      *
      * @see NumberFormatSetting#getNumericCodeFormatPattern
      */
       public String getNumericCodeFormatPattern()
       {
         return NumberFormatSetting.getNumericCodeFormatPattern();
     }

    
    /**
     * Gets the locale specific PatternFormat that is used to format integers.
     *
     * @return String
     */
    public String getIntegerFormatPattern() {
        return NumberFormatSetting.getIntgerFormatPattern();
    }
    
    
    /**
     * Returns the separator currently being used for grouping numbers (i.e. the comma in 3,455,333.45)
     * @return Character
     */
    public Character getNumberGroupingSeparator()
    {
        return NumberFormatSetting.getGroupingSeparator();
    }

    /**
     * Returns the separator currently being used for decimal points (i.e. the decimal point in 3,455,333.45)
     * @return Character
     */
    public Character getDecimalSeparator()
    {
        return NumberFormatSetting.getDecimalSeparator();
    }

    /**
     * Gets the user accessibility preference settings. These settings include
     * the contrast and font size preferences. These could be either the user
     * default preferences or the session preferences.
     *
     * @return AccessibilityProfile
     * @see AccessibilityProfile
     * @see ContrastSetting
     * @see FontSizeSetting
     */
    public AccessibilityProfile getAccessibilityProfile()
    {
        AccessibilityProfile.ColorContrast accessibilityProfileColorContrast;
         AccessibilityProfile.FontSize accessibilityProfileFontSize;
        AccessibilityProfile retProfile;
        String contrast = ContrastSetting.getPreferredContrast();
        String fontSize = FontSizeSetting.getPreferredFontSize();
        // Both values must be present to build a profile; if either is null the default profile is
        // used for both. Each string must match an enum constant name exactly, or valueOf throws
        // IllegalArgumentException.
        if (contrast != null && fontSize != null)
        {
            accessibilityProfileColorContrast =
                    AccessibilityProfile.ColorContrast.valueOf(contrast);
            accessibilityProfileFontSize = AccessibilityProfile.FontSize.valueOf(fontSize);
            retProfile =
                    AccessibilityProfile.getInstance(accessibilityProfileColorContrast,
                                                     accessibilityProfileFontSize);
        }
        else
        {
            retProfile = defaultAccessibilityProfile();
        }
        return retProfile;
    }

    /**
     * AccessibilityProfile returns the default contrast and font size
     * preference settings.
     *
     * @return AccessibilityProfile
     * @see AccessibilityProfile
     * @see ContrastSetting#VALUE_DEFAULT
     * @see FontSizeSetting#VALUE_DEFAULT
     */
    private AccessibilityProfile defaultAccessibilityProfile()
    {
        // ContrastSetting.VALUE_DEFAULT and FontSizeSetting.VALUE_DEFAULT must also be valid enum
        // constant names for this to succeed.
        return AccessibilityProfile.getInstance(AccessibilityProfile.ColorContrast.valueOf(ContrastSetting.VALUE_DEFAULT),
                                                AccessibilityProfile.FontSize.valueOf(FontSizeSetting.VALUE_DEFAULT));
    }

    /**
     * Returns the current date preference in a representation that is suitable
     * for display to the user based on the date style i.e. (Mar. 13, 2007).
     *
     * @return String
     * @see #getFormattedCurrentDateTime
     */
    public String getFormattedCurrentDate() {
        return DateFormatSetting.getFormattedCurrentDate();
    }

    
    /**
     * Gets the formatted string representation of the current date and time.
     *
     * @return String
     * @see DateFormatSetting#getFormattedCurrentDateTime
     */
    public String getFormattedCurrentDateTime() {
        return DateFormatSetting.getFormattedCurrentDateTime();
    }

    /**
     * 
     * Returns the current time preference in a representation that is suitable
     * for display to the user based on the time style.
     *
     * @return String
     * @see #getFormattedCurrentDate
     */
    public String getFormattedCurrentTime() {
        return DateFormatSetting.getFormattedCurrentTime();
    }

    /**
     * Returns the user date style preference. This could be either the user
     * default preference or the session preference.
     *
     * @return String
     * @see DateFormatSetting
     */
    public String getPreferredDateStyle() {        
        // Throws NullPointerException if no date style is resolved, as the result is dereferenced
        // without a check.
        return DateFormatSetting.getDateStyle().getValue();
    }

    
    /**
     * Gets the SimpleDateFormat pattern of the preferred date style.
     *
     * @return String the pattern of the preferred date style
     * @see java.text.SimpleDateFormat#toPattern
     */
    public String getPreferredDatePattern() {
        return DateFormatSetting.getDatePattern();
    }

    /**
     * Gets the user time style preference. This could be either the user
     * default preference or the session preference.
     *
     * @see DateFormatSetting
     * @return String.
     */
    public String getPreferredTimeStyle() {
        return DateFormatSetting.getTimeStyle().getValue();
    }
      
      

    /**
     * Gets the SimpleDateFormat pattern of the preferred time style.
     *
     * @return String the pattern of the preferred time style
     * @see java.text.SimpleDateFormat#toPattern()
     * @see DateFormatSetting
     */
    public String getPreferredTimePattern() {
        return DateFormatSetting.getTimePattern();
    }
    
     
    /**
     * Gets the SimpleDateFormat pattern that includes the date and time.
     *
     * @return String the pattern of the date and time
     * @see java.text.SimpleDateFormat#toPattern()
     * @see DateFormatSetting
     */
    public String getPreferredDateTimePattern() {
        return DateFormatSetting.getDateTimePattern();
    }
    
    /**
     * Gets the user's time zone preference.
     *
     * @return TimeZone
     * @see TimeZoneSetting
     */
    public TimeZone getUserTimeZone() {
        return TimeZoneSetting.getUserTimeZone();
    }
    
    /**
     * Gets the user's accessibility mode preference, or "default" if none is set.
     *
     * @return String
     * @see AccessibilityModeSetting
     */
    public String getPreferredAccessibilityMode() {
        String accessibilityMode =  AccessibilityModeSetting.getPreferredAccessibilityMode(); 
        // A null mode is reported as "default" so page expressions always receive a non-null
        // string.
        if(accessibilityMode == null)
        {
            return "default";
        }else
        {
            return accessibilityMode;
        }
    }
    

    
    /**
     * Skin preference is not supported; always throws.
     *
     * @return String
     * @throws IllegalStateException always
     */
    public String getPreferredSkinName(){
        // Any page expression bound to this getter fails at render time.
        throw new IllegalStateException("getPreferredSkin is currently not supported");
    }
}
