package oracle.retail.apps.framework.uishell.preferences.uimodel.utils;

import java.util.Locale;

import oracle.adf.share.ADFContext;
import oracle.retail.apps.framework.properties.util.RetailAppsProperties;

/**
 * Helpers of the preference settings: the configured defaults and the current locale.
 */
public final class PreferencesUtil {

    private static final String DEFAULT_PREFERENCES_FILEPATH =
        "/oracle/retail/apps/framework/uishell/preferences/uimodel/utils/DefaultPreferences.properties";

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
        return ADFContext.getCurrent().getLocale();
    }
}
