// Stand-in for the host framework's localized string lookup, on java.util.ResourceBundle.
package oracle.jbo.common;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class StringManager {
    private StringManager() {
    }

    /** Gives the bundle's text for the key, or the default when the bundle or the key is missing. */
    public static String getLocalizedString(String bundleName, String key, String defaultValue, Locale locale) {
        try {
            return ResourceBundle.getBundle(bundleName, locale == null ? Locale.getDefault() : locale,
                                            Thread.currentThread().getContextClassLoader()).getString(key);
        } catch (MissingResourceException e) {
            return defaultValue;
        }
    }
}
