package oracle.retail.apps.framework.i18n.util;

import java.util.Locale;

/**
 * Maps the language code that a system keeps to the locale the view shows.
 */
public class LanguageMapper {

    /** The systems whose language codes are mapped. */
    public enum SystemType {
        /** The retail applications: Java locale names such as fr_FR or en. */
        APPS
    }

    /**
     * @param systemType the system that keeps the code
     * @param languageCode the code, for example fr_FR
     * @return the locale of the view
     */
    public Locale getViewLocale(SystemType systemType, String languageCode) {
        // Java locale names use '_' and language tags use '-', so fr_FR becomes the tag fr-FR,
        // which gives language fr and country FR. A null code throws NullPointerException.
        return Locale.forLanguageTag(languageCode.replace('_', '-'));
    }
}
