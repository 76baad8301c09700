package oracle.retail.apps.framework.uishell.preferences.uimodel.settings;

import java.io.Serializable;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.retail.apps.framework.uishell.preferences.uimodel.utils.PreferencesUtil;

/**
 * Keeps the user's number pattern, and the group and decimal separators derived from it are held
 * in the session.
 */
public class NumberFormatSetting extends AbstractPreferences implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The number format key value, used for getPreferred and set preferred. */
    public static final String PREFERRED_NUMBER_FORMAT_KEY = "PreferredNumberFormatPattern";

    /** Numeric Code Formatting option - #### */
    private static final String NUMERIC_CODE_FORMAT = "####";

    /** Integer Formatting option - #,##0 */
    private static final String INTEGER_FORMAT = "#,##0";
    
    /** Default number format preference. */
    private static final String DEFAULT_NUMBER_FORMAT = PreferencesUtil.getDefaultPreference("NUMBER_FORMAT");    

    /**
     * This method will return the preferred number format for the current user, or the default
     * number format if there is none.
     * 
     * @return String representing number format 
     */
    public static String getNumberFormat()
    {
        // This goes to stored preferences and skips the session value that
        // getPreferredNumberFormat() checks first.
        return getPreferredNumberFormat(null);
    }

    /**
     * Allows the retrieval of the user's preference for number format
     * 
     * @return number format.
     */
    public static String getPreferredNumberFormat()
    {
        /*
         * If the session scope contains a number format, use it. If not default to user
         * preferred.
         */
        ADFContext context = ADFContext.getCurrent();
        Map sessionScopeMap = context.getSessionScope();
        // This key is filled by setGroupDecimalSeparators and holds the pattern without its
        // bracketed separator suffix.
        String numberFormat = (String) sessionScopeMap.get("preferredNumberFormat");
        if (numberFormat != null)
        {
            return numberFormat;
        }

        return getPreferredNumberFormat(null);
    }

    /**
     * Allows the retrieval of the preference for number format
     * 
     * @param userName username
     * @return number format.
     */
    public static String getPreferredNumberFormat(String userName)
    {
        return getPreferred(userName, PREFERRED_NUMBER_FORMAT_KEY, DEFAULT_NUMBER_FORMAT);
    }

    /**
     * Allows setting of the user preference for number format.
     * 
     * @param preferredNumberFormat value required for setting user preferred number format.
     */
    public static void setUserNumberFormatPref(String preferredNumberFormat)
    {
        // The session copy is updated first, so the current session uses the new separators at
        // once; the stored preference keeps the full string, suffix included.
        setGroupDecimalSeparators(preferredNumberFormat);
        setUserNumberFormatPref(null, preferredNumberFormat);
    }

    /**
     * Allows setting of the user preference for number format.
     * 
     * @param username username
     * @param preferredNumberFormat  value required for setting user preferred number format.
     */
    public static void setUserNumberFormatPref(String username, String preferredNumberFormat)
    {
        setUserPref(username, PREFERRED_NUMBER_FORMAT_KEY, preferredNumberFormat);
    }

    /**
     * Allows setting of the user preference for number format in the session.
     * 
     * @param preferredNumberFormat  value required for setting user preferred number format.
     */
    public static void setGroupDecimalSeparators(String preferredNumberFormat)
    {
        ADFContext context = ADFContext.getCurrent();
        Map sessionScopeMap = context.getSessionScope();

        // Separators may be given in brackets after the pattern, e.g. "#,##0.00[,.]"
        int indexStart = preferredNumberFormat.indexOf('[');
        if (indexStart == -1)
        {
            // Without brackets the separators default to ',' for grouping and '.' for decimals.
            sessionScopeMap.put("preferredNumberFormat", preferredNumberFormat);
            sessionScopeMap.put("groupSeparator", Character.valueOf(','));
            sessionScopeMap.put("decimalSeparator", Character.valueOf('.'));
        }
        else
        {
            sessionScopeMap.put("preferredNumberFormat", preferredNumberFormat
                    .substring(0, indexStart));
            // The text after '[' must contain ']'; if it does not, indexEnd is -1 and subSequence
            // throws.
            int indexEnd = preferredNumberFormat.indexOf(']');
            CharSequence charSequence = preferredNumberFormat
                    .subSequence(indexStart + 1, indexEnd);
            // Two characters are group then decimal, e.g. "#,##0.00[.,]" gives group '.' and
            // decimal ','.
            if (charSequence.length() == 2)
            {
                sessionScopeMap.put("groupSeparator", Character.valueOf(charSequence.charAt(0)));
                sessionScopeMap.put("decimalSeparator", Character.valueOf(charSequence.charAt(1)));
            }
            else
            {
                // Any other length uses a space for grouping and the last bracketed character for
                // decimals, e.g. "[,]" gives ' ' and ','; empty brackets "[]" throw here.
                sessionScopeMap.put("groupSeparator", Character.valueOf(' ')); // blank space
                sessionScopeMap.put("decimalSeparator", Character.valueOf(charSequence
                        .charAt(charSequence.length() - 1)));
            }

        }
    }

    /**
     * Allows getting the Character of the grouping separator stored in the session.
     * 
     * @return groupingSeparator
     */
    public static Character getGroupingSeparator()
    {
        ADFContext context = ADFContext.getCurrent();
        Map sessionScopeMap = context.getSessionScope();
        // This is null until setGroupDecimalSeparators has run in this session.
        Character groupingSeparator = (Character) sessionScopeMap.get("groupSeparator");
        return groupingSeparator;

    }

    /**
     * Allows getting the Character of the decimal separator stored in the session
     * 
     * @return decimalSeparator
     */
    public static Character getDecimalSeparator()
    {
        ADFContext context = ADFContext.getCurrent();
        Map sessionScopeMap = context.getSessionScope();
        Character decimalSeparator = (Character) sessionScopeMap.get("decimalSeparator");
        return decimalSeparator;

    }

    /**
     * Returns the numeric code format pattern.
     * 
     * @return Numeric Code Format Pattern - #### 
     */
    public static String getNumericCodeFormatPattern()
    {
        return NUMERIC_CODE_FORMAT;

    }

    /**
     * Allows getting the integer only format pattern.
     * 
     * @return Integer format pattern.
     */
    public static String getIntgerFormatPattern()
    {
        String integerFormat = null;
        String numberFormat = getPreferredNumberFormat();
        if (numberFormat != null)
        {
            // Without a session value the stored format still carries its separators, e.g.
            // "#,##0.00[,.]"; they are no part of the pattern.
            if (numberFormat.indexOf('[') != -1)
            {
                numberFormat = numberFormat.substring(0, numberFormat.indexOf('['));
            }
            // The fraction part is cut at the last '.', e.g. "#,##0.00" gives "#,##0"; a pattern
            // without '.' is returned whole.
            int index = numberFormat.lastIndexOf('.');
            if (index != -1)
            {
                integerFormat = numberFormat.substring(0, index);
            }
            else
            {
                integerFormat = numberFormat;
            }

            return integerFormat;
        }

        // This is reached only when no number format resolves at all.
        return INTEGER_FORMAT;
    }
}
