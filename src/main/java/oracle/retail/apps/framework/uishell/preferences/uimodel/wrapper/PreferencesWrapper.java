package oracle.retail.apps.framework.uishell.preferences.uimodel.wrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.AccessibilityModeSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.ContrastSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.DateFormatSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.FontSizeSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.NumberFormatSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.TerritorySetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.TimeZoneSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.utils.PreferencesUtil;

/**
 * The current user's accessibility and regional preferences as the preference pages read them, and the values
 * those pages offer. Each call gives a new map or list, which the caller may change.
 */
public final class PreferencesWrapper {

    /** The territories offered, as the Java locale of each. */
    private static final String[] TERRITORY_LOCALES =
        { "en_US", "en_GB", "en_CA", "en_AU", "en_IN", "fr_FR", "de_DE", "es_ES", "it_IT", "nl_NL", "sv_SE", "pt_BR",
          "ja_JP", "zh_CN" };

    /**
     * Offered date patterns. The label shown is the pattern itself.
     */
    private static final String[] DATE_FORMATS =
        { "MM/dd/yyyy", "dd/MM/yyyy", "dd.MM.yyyy", "dd-MM-yyyy", "yyyy/MM/dd", "yyyy-MM-dd", "dd-MMM-yyyy",
          "MMM dd, yyyy" };

    /**
     * Offered time patterns: h is the 12-hour clock with a, and H is the 24-hour clock.
     */
    private static final String[] TIME_FORMATS = { "hh:mm a", "HH:mm", "hh:mm:ss a", "HH:mm:ss" };

    /** Number formats with their labels. */
    private static final String[][] NUMBER_FORMATS =
        { { "#,##0.00[,.]", "1,234.56" }, { "#,##0.00[.,]", "1.234,56" }, { "#,##0.00[ ,]", "1 234,56" },
          { "#,##0.00[ .]", "1 234.56" } };

    private PreferencesWrapper() {
    }

    /**
     * @return preferredAccessibiltyMode, preferredColorContrast and preferredFontSize of the current user
     */
    public static HashMap<String, String> getAccessibilityProperties() {
        HashMap<String, String> properties = new HashMap<>();
        // Map keys are kept exactly as written here, since callers read the values by these
        // strings.
        properties.put("preferredAccessibiltyMode", AccessibilityModeSetting.getPreferredAccessibilityMode());
        properties.put("preferredColorContrast", ContrastSetting.getPreferredContrast());
        properties.put("preferredFontSize", FontSizeSetting.getPreferredFontSize());
        return properties;
    }

    /**
     * @return preferredTerritory, preferredDateFormat, preferredTimeFormat, preferredNumberFormat and
     *         preferredTimeZone of the current user
     */
    public static HashMap<String, String> getRegionalProperties() {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("preferredTerritory", TerritorySetting.getPreferredTerritory());
        properties.put("preferredDateFormat", DateFormatSetting.getDatePattern());
        properties.put("preferredTimeFormat", DateFormatSetting.getTimePattern());
        properties.put("preferredNumberFormat", NumberFormatSetting.getNumberFormat());
        // Kept as a zone id, for example Europe/Paris. An unknown stored id comes back as GMT.
        properties.put("preferredTimeZone", TimeZoneSetting.getUserTimeZone().getID());
        return properties;
    }

    /**
     * @return the territories: label (the country's name), value (its code) and locale (its Java locale name)
     */
    public static List<HashMap> getTerritoryValues() {
        // Built fresh on each call, in the order of TERRITORY_LOCALES.
        List<HashMap> values = new ArrayList<>();
        for (String localeName : TERRITORY_LOCALES) {
            // forLanguageTag needs hyphens. en_US would not yield country US, while en-US gives
            // language en and country US.
            Locale locale = Locale.forLanguageTag(localeName.replace('_', '-'));
            // The country name is shown in the request's language, for example DE as Germany or
            // Allemagne. The value is the two-letter code, so two locales of one country would
            // share a value.
            HashMap<String, String> value = item(locale.getDisplayCountry(PreferencesUtil.getADFLocale()), locale.getCountry());
            value.put("locale", localeName);
            values.add(value);
        }
        return values;
    }

    /**
     * @return the date patterns: label and value
     */
    public static List<HashMap> getDateFormatValues() {
        return items(DATE_FORMATS);
    }

    /**
     * @return the time patterns: label and value
     */
    public static List<HashMap> getTimeFormatValues() {
        return items(TIME_FORMATS);
    }

    /**
     * @return the number formats: label (an example number) and value (the pattern with its separators)
     */
    public static List<HashMap> getNumberFormatValues() {
        List<HashMap> values = new ArrayList<>();
        for (String[] format : NUMBER_FORMATS) {
            // The label is the sample and the value is the pattern. The bracket holds the group
            // separator, then the decimal one, so [.,] shows 1.234,56. This is the same form that
            // PreferencesUtil.getDefaultLocaleAttributes builds.
            values.add(item(format[1], format[0]));
        }
        return values;
    }

    private static List<HashMap> items(String[] patterns) {
        // The label and the value are the same string.
        List<HashMap> values = new ArrayList<>();
        for (String pattern : patterns) {
            values.add(item(pattern, pattern));
        }
        return values;
    }

    private static HashMap<String, String> item(String label, String value) {
        HashMap<String, String> item = new HashMap<>();
        item.put("label", label);
        item.put("value", value);
        return item;
    }
}
