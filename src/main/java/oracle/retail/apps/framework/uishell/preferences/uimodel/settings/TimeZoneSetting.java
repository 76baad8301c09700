package oracle.retail.apps.framework.uishell.preferences.uimodel.settings;

import java.io.Serializable;
import java.util.TimeZone;

import oracle.retail.apps.framework.uishell.preferences.uimodel.utils.PreferencesUtil;

/**
 * Provides access to the current user's time zone preference.
 */
public class TimeZoneSetting extends AbstractPreferences implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Default time zone preference. */
    private static final String DEFAULT_TIME_ZONE = PreferencesUtil.getDefaultPreference("TIME_ZONE");

    /** The time zone key value, used for getPreferred and set preferred. */
    public static final String PREFERRED_TIME_ZONE_KEY = "PreferredTimeZone";

    /**
     * This method will return the time zone of the current user, or the default time zone if there is none.
     *
     * @return the user's time zone
     */
    public static TimeZone getUserTimeZone()
    {
        // TimeZone.getTimeZone gives GMT for an id it does not recognise, so a bad stored id
        // yields GMT rather than an error.
        return TimeZone.getTimeZone(getPreferred(PREFERRED_TIME_ZONE_KEY, DEFAULT_TIME_ZONE));
    }

    /**
     * @return the system default time zone id, else the configured default
     */
    public static String getDefaultTimeZone()
    {
        return getSystemPref(PREFERRED_TIME_ZONE_KEY, DEFAULT_TIME_ZONE);
    }

    /**
     * Allows setting of the user preference for the time zone.
     * @param preferredTimeZone the time zone id, for example Europe/Paris
     */
    public static void setUserTimeZonePref(String preferredTimeZone)
    {
        // The id is stored as given, without a check. An id that TimeZone does not know reads back
        // as GMT through getUserTimeZone.
        setUserPref(null, PREFERRED_TIME_ZONE_KEY, preferredTimeZone);
    }
}
