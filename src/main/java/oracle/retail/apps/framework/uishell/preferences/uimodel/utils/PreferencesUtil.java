package oracle.retail.apps.framework.uishell.preferences.uimodel.utils;

import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import oracle.adf.share.ADFContext;
import oracle.retail.apps.framework.properties.util.RetailAppsProperties;

/**
 * Helpers of the preference settings: the configured defaults and the current locale.
 */
public final class PreferencesUtil {

    private static final String DEFAULT_PREFERENCES_FILEPATH =
        "/oracle/retail/apps/framework/uishell/preferences/uimodel/utils/DefaultPreferences.properties";

    /**
     * Loaded once, when the class is first used, and shared by every user and session.
     */
    private static final RetailAppsProperties DEFAULT_PREFERENCES = new RetailAppsProperties(DEFAULT_PREFERENCES_FILEPATH);

    private PreferencesUtil() {
    }

    /**
     * @param key the preference name, for example COLOR_CONTRAST or NUMBER_FORMAT
     * @return the configured default of the preference, or null when none is configured
     */
    public static String getDefaultPreference(String key) {
        return DEFAULT_PREFERENCES.get(key);
    }

    /**
     * @return the locale of the current request
     */
    public static Locale getADFLocale() {
        // Needs an ADF context on the current thread.
        return ADFContext.getCurrent().getLocale();
    }

    /**
     * The formats a locale uses by default, in the forms the regional preferences keep: a date and a time
     * pattern with full-width fields (M/d/yy gives MM/dd/yyyy) and a number format with its group and decimal
     * separators in brackets (#,##0.00[.,]); space-like characters are kept as plain spaces.
     *
     * @param locale the locale
     * @return preferredDateFormat, preferredTimeFormat and preferredNumberFormat
     */
    public static HashMap<String, String> getDefaultLocaleAttributes(Locale locale) {
        HashMap<String, String> attributes = new HashMap<>();
        String date = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale)).toPattern();
        String time = ((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT, locale)).toPattern();
        // The lookarounds leave MMM and longer untouched, so month names stay names. For example,
        // M/d/yy becomes MM/dd/yyyy and d-MMM-yy becomes dd-MMM-yyyy.
        attributes.put("preferredDateFormat", date.replaceAll("y+", "yyyy").replaceAll("(?<!M)M{1,2}(?!M)", "MM")
                                                  .replaceAll("d+", "dd"));
        // \h matches any horizontal whitespace, such as a no-break space before a, and turns it
        // into a plain space. For example, h:mm a becomes hh:mm a.
        attributes.put("preferredTimeFormat", time.replaceAll("h+", "hh").replaceAll("H+", "HH").replaceAll("\\h", " "));
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        // A space-like grouping separator becomes a plain space, so it matches the offered
        // formats. A locale with a no-break group space and a comma decimal gives #,##0.00[ ,].
        char group = Character.isSpaceChar(symbols.getGroupingSeparator()) ? ' ' : symbols.getGroupingSeparator();
        attributes.put("preferredNumberFormat", "#,##0.00[" + group + symbols.getDecimalSeparator() + "]");
        return attributes;
    }
}
