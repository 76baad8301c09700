package oracle.retail.apps.framework.uishell.preferences.uimodel.settings;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;

/**
 * Language settings model object.
 */
public class LanguageSetting extends AbstractPreferences implements Serializable
{
    private static final long serialVersionUID = 1L;
    /** Logger for this class. */
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(LanguageSetting.class);

    /** The language key value, used for getPreferredLanguage calls and getUserPref call. */
    public static final String PREFERRED_LANGUAGE_KEY = "PreferredLanguage";
    /** The user display name language key value. */
    public static final String PREFERRED_USER_DISPLAY_NAME_LOCALE_KEY = "PreferredNameDisplayLocale";
    /** Mask def for the length of a language code */
    private static final int LANGUAGE_LENGTH_SHORT_FORM = 2;
    /** Mask def for the length of a language + country code */
    private static final int LANGUAGE_LENGTH_LONG_FORM = 5;
    /** Mask def for the begin index of the language code */
    private static final int LANGUAGE_BEGIN_INDEX = 0;
    /** Mask def for the end index of the language code */
    private static final int LANGUAGE_END_INDEX = 2;
    /** Mask def for the begin index of the country code */
    private static final int COUNTRYCD_BEGIN_INDEX = 3;
    /** Mask def for the end index of the country code */
    private static final int COUNTRYCD_END_INDEX = 5;
    /** Session key under which the current session locale is stored. */
    public static final String SESSION_LANGUAGE_KEY = "RafSessionLanguage";

    /**
     * This method retrieves the locale set for the current session.
     * @return Current Session Locale
     */
    public static Locale getCurrentSessionLocale()
    {
        if (LOGGER.isFine())
        {
            LOGGER.fine("entering getCurrentSessionLocale()");
        }
        ADFContext context = ADFContext.getCurrent();
        Map sessionScopeMap = context.getSessionScope();
        
        if (LOGGER.isFine())
        {
            LOGGER.fine("returning " + sessionScopeMap.get(SESSION_LANGUAGE_KEY)
                    + " from getCurrentSessionLocale()");
        }

        return (Locale) sessionScopeMap.get(SESSION_LANGUAGE_KEY);
    }

    /**
     * Stores the locale for the current session.
     * @param locale locale
     */
    public static void setCurrentSessionLocale(Locale locale)
    {
        if (LOGGER.isFine())
        {
            LOGGER.fine("entering setCurrentSessionLocale(" + locale + ")");
        }

        ADFContext context = ADFContext.getCurrent();
        Map sessionScopeMap = context.getSessionScope();
        sessionScopeMap.put(SESSION_LANGUAGE_KEY, locale);
        
        if (LOGGER.isFine())
        {
            LOGGER.fine("exiting setCurrentSessionLocale()");
        }

    }

    /**
     * Main getLocale method. Returns the session locale, or the preferred locale if the session
     * has none.
     * @return Current Locale
     */
    public static Locale getCurrentLocale()
    {
        if (LOGGER.isFine())
        {
            LOGGER.fine("entering getCurrentLocale()");
        }
        Locale locale;

        // Falls back to the stored preference only when the session has no locale; the result can
        // still be null.
        locale = getCurrentSessionLocale();

        if (locale == null)
        {
            locale = getLocale();
        }

        if (LOGGER.isFine())
        {
            LOGGER.fine("returning " + locale + " from getCurrentLocale()");
        }

        return locale;
    }

    /**
     * Retrieves the Locale specified in the user preferences. If not found returns null.
     * 
     * @return the Preferred Locale
     */
    public static Locale getLocale()
    {
        return getLocale(null);
    }

    /**
     * Retrieves the Locale specified in the user preferences. If not found returns null.
     * 
     * @param userName username
     * @return the Preferred Locale
     */
    public static Locale getLocale(String userName)
    {
        Locale userLocale = null;
        String lang = getPreferredLanguage(userName);
        userLocale = convertToLocale(lang);

        return userLocale;
    }

    /**
     * Gets the preferred users language.
     * 
     * @param userName username
     * @return language code
     */
    public static String getPreferredLanguage(String userName)
    {
        return getPreferredLanguage(userName, true);
    }

    /**
     * Gets the preferred users language.
     * 
     * @param userName username
     * @param considerCookie consider cookie
     * @return language code
     */
    public static String getPreferredLanguage(String userName, boolean considerCookie)
    {        
        return getPreferred(userName, PREFERRED_LANGUAGE_KEY, null);
    }

    /**
     * Creates a java locale object from a language code.
     * 
     * @param language of type String
     * @return java.util.Locale
     */
    private static Locale convertToLocale(String language)
    {
        Locale locale = null;

        if (language != null)
        {
            // For a 2-character code the country is left empty, e.g. "de" gives language de with
            // no country.
            if (language.length() == LANGUAGE_LENGTH_SHORT_FORM)
            {
                locale = new Locale(language);
            }
            if (language.length() == LANGUAGE_LENGTH_LONG_FORM)
            {
                // For a 5-character code the separator at index 2 is skipped, e.g. "en_GB" gives
                // language "en" and country "GB".
                String langCode = language.substring(LANGUAGE_BEGIN_INDEX, LANGUAGE_END_INDEX);
                String countryCode = language.substring(COUNTRYCD_BEGIN_INDEX, COUNTRYCD_END_INDEX);
                locale = new Locale(langCode, countryCode);
            }
        }

        return locale;
    }

    /**
     * Obtains the preferred locale for displaying user names.
     * 
     * @return locale
     */
    public static String getPreferredUserDisplayNameLanguage()
    {
        return getPreferredUserDisplayNameLanguage(null);
    }

    /**
     * Obtains the preferred locale for displaying user names.
     * 
     * @param username username
     * @return locale
     */
    public static String getPreferredUserDisplayNameLanguage(String username)
    {
        String lang = getPreferred(username, PREFERRED_USER_DISPLAY_NAME_LOCALE_KEY, null);

        return lang;
    }
    
    /**
     * Allows setting of the user preference for Language.
     * 
     * @param preferredLanguage preferred language
     */
    public static void setUserLanguagePref(String preferredLanguage)
    {
        setUserLanguagePref(null, preferredLanguage);
    }

    /**
     * Allows setting of the user preference for Language.
     * 
     * @param username username
     * @param preferredLanguage preferred language
     */
    public static void setUserLanguagePref(String username, String preferredLanguage)
    {
        setUserPref(username, PREFERRED_LANGUAGE_KEY, preferredLanguage);
    }    
}
