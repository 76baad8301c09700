package oracle.retail.apps.framework.uishell.preferences.uimodel.settings;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uishell.preferences.uimodel.utils.PreferencesUtil;

/**
 * Provides the ability to format date/time values based on the user's preference.
 */
public class DateFormatSetting extends AbstractPreferences implements Serializable
{
    private static final long serialVersionUID = 1L;
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(DateFormatSetting.class);
    /**
     * Read once when the class loads, so a change to the default date or time format needs a
     * restart to take effect here.
     */
    private static final String DEFAULT_DATE_PATTERN = PreferencesUtil.getDefaultPreference("DATE_FORMAT");
    private static final String DEFAULT_TIME_PATTERN = PreferencesUtil.getDefaultPreference("TIME_FORMAT");

    /** Date/time styles with their {@link DateFormat} style ids. */
    public enum DateTimeStyle
    {
        /**
         * The ids match the DateFormat constants SHORT=3, MEDIUM=2, LONG=1 and FULL=0, so getId()
         * can be passed straight to DateFormat factory methods.
         */
        SHORT(3, "short"), MEDIUM(2, "medium"), LONG(1, "long"), FULL(0, "full");

        private DateTimeStyle(int id, String value)
        {
            mId = id;
            mValue = value;
        }

        /**
         * Looks up the style by its value.
         * 
         * @param value style value
         * @return matching style, or null if none matches
         */
        public static DateTimeStyle getStyle(String value)
        {
            // Matching is exact and case-sensitive: "Short" or " short" returns null and the
            // caller falls back to the next source.
            if (value != null && value.length() >= 1)
            {
                for (DateTimeStyle s : values())
                {
                    if (s.getValue().equals(value))
                    {
                        return s;
                    }
                }
            }

            return null;
        }

        private final int mId;
        private final String mValue;

        public int getId()
        {
            return mId;
        }

        public String getValue()
        {
            return mValue;
        }

        @Override
        public String toString()
        {
            return getValue();
        }
    }



    /** Preference key for the user's preferred time style. */
    public static final String PREFERRED_TIME_STYLE_KEY = "PreferredTimeFormat";
    /** Preference key for the user's preferred date style. */
    public static final String PREFERRED_DATE_STYLE_KEY = "PreferredDateFormat";
    /** Preference key for the user's preferred time pattern. */
    public static final String PREFERRED_TIME_PATTERN_KEY = "PreferredTimePattern";
    /** Preference key for the user's preferred date pattern. */
    public static final String PREFERRED_DATE_PATTERN_KEY = "PreferredDatePattern";
    /** Preference key for the user's preferred DateTime pattern. */
    public static final String PREFERRED_DATETIME_PATTERN_KEY = "PreferredDateTimePattern";

    /**
     * TimeStyle cache key value for storing the time style object from settings cob's within the
     * session.
     */
    private static final String TIMESTYLE_CACHE_KEY = "TimeStyleObj";
    /**
     * DateStyle cache key value for storing the date style object from settings cob's within the
     * session.
     */
    private static final String DATESTYLE_CACHE_KEY = "DateStyleObj";
    public static final DateTimeStyle DEFAULT_DATE_STYLE = DateTimeStyle.SHORT;
    public static final DateTimeStyle DEFAULT_TIME_STYLE = DateTimeStyle.SHORT;        


    /**
     * Formats the current date with the locale/timezone assoc. with the user.
     * 
     * @return string representing the formatted version of the current date.
     */
    public static String getFormattedCurrentDate()
    {
        return getFormattedCurrentDate(null);
    }

    /**
     * Formats the current date with the locale/timezone assoc. with the user.
     * 
     * @param username username
     * @return string representing the formatted version of the current date.
     */
    public static String getFormattedCurrentDate(String username)
    {
        // A null or empty username formats for the session's own user, because every overload
        // below passes it through unchanged.
        String dateString = getFormattedDate(username, new Date(System.currentTimeMillis()));

        return dateString;
    }

    /**
     * Formats the date with the locale/timezone assoc. with the user.
     * 
     * @return string representing the formatted version of the date passed in.
     */
    public static String getFormattedDate(Date date)
    {
        return getFormattedDate(null, date);
    }

    /**
     * Formats the date with the locale/timezone assoc. with the user.
     * 
     * @param username username
     * @param date date
     * @return string representing the formatted version of the date passed in.
     */
    public static String getFormattedDate(String username, Date date)
    {
        // A null date gives an empty string, not an exception, so callers can bind it straight
        // into the UI.
        if (date == null)
        {
            return "";
        }

        // A new formatter is built per call; SimpleDateFormat is not thread-safe, so a shared
        // instance would need locking.
        DateFormat formatter = getUserDateFormat(username);
        String value = formatter.format(date);

        return value;
    }

    /**
     * Formats the current date with the locale/timezone assoc. with the user.
     * 
     * @return string representing the formatted version of the current date/time.
     */
    public static String getFormattedCurrentDateTime()
    {
        return getFormattedCurrentDateTime(null);
    }

    /**
     * Formats the current date with the locale/timezone assoc. with the user.
     * 
     * @param username username
     * @return string representing the formatted version of the current date/time.
     */
    public static String getFormattedCurrentDateTime(String username)
    {
        Date currentDateTime = new Date(System.currentTimeMillis());

        String dateTimeString = getFormattedDateTime(username, currentDateTime);
        return dateTimeString;
    }

    /**
     * Formats the date with the locale/timezone assoc. with the user.
     * 
     * @param dateTime date time
     * @return string representing the formatted version of the date passed in.
     */
    public static String getFormattedDateTime(Date dateTime)
    {
        return getFormattedDateTime(null, dateTime);
    }

    /**
     * Formats the date with the locale/timezone assoc. with the user.
     * 
     * @param username username
     * @param dateTime date time
     * @return string representing the formatted version of the date passed in.
     */
    public static String getFormattedDateTime(String username, Date dateTime)
    {
        // Same null rule as getFormattedDate: a null dateTime yields "".
        String dateTimeString = dateTime != null ? getDateTimeFormatter(
                username).format(dateTime) : "";
        return dateTimeString;
    }

    /**
     * Formats the current time with the locale/timezone assoc. with the user.
     * 
     * @return string representing the formatted version of the current time.
     */
    public static String getFormattedCurrentTime()
    {
        return getFormattedCurrentTime(null);
    }

    /**
     * Formats the current time with the locale/timezone assoc. with the user.
     * 
     * @param username username
     * @return string representing the formatted version of the current time.
     */
    public static String getFormattedCurrentTime(String username)
    {
        String dateString = getFormattedTime(username, new Date(System.currentTimeMillis()));
        return dateString;
    }

    /**
     * Formats the time with the locale/timezone assoc. with the user.
     * 
     * @param time time
     * @return string representing the formatted version of the time passed in.
     */
    public static String getFormattedTime(Date time)
    {
        return getFormattedTime(null, time);
    }

    /**
     * Formats the time with the locale/timezone assoc. with the user.
     * 
     * @param username username
     * @param time time
     * @return string representing the formatted version of the time passed in.
     */
    public static String getFormattedTime(String username, Date time)
    {
        if (time == null)
        {
            return "";
        }

        DateFormat formatter = getUserTimeFormat(username);
        String value = formatter.format(time);
        return value;
    }

    /**
     * Returns a preferred date/time format.
     * 
     * @param username username
     * @return date/time format
     */
    public static DateFormat getDateTimeFormatter(String username)
    {
        // A stored datetime pattern wins; if none is stored it is built as "datePattern
        // timePattern", e.g. "dd/MM/yyyy" and "HH:mm" give "dd/MM/yyyy HH:mm".
        String pattern = getDateTimePattern(username);

        /*
         * Ignore the default locale here, because if the user has a preference for the locale we
         * should use that.
         */
        if (pattern != null)
        {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, PreferencesUtil.getADFLocale());
            // The locale and time zone come from the current session even when a username is
            // given, so only the pattern or style follows that user.
            sdf.setTimeZone(TimeZoneSetting.getUserTimeZone());
            return sdf;
        }

        /*
         * Default to the ADF formatting approach using the styles if no specific pattern is
         * defined.
         */
        DateTimeStyle ds = getDateStyle(username);
        DateTimeStyle ts = getTimeStyle(username);
        DateFormat dateTimeFormatter = DateFormat.getDateTimeInstance(ds.getId(), ts.getId(),
                PreferencesUtil.getADFLocale());
        dateTimeFormatter.setTimeZone(TimeZoneSetting.getUserTimeZone());
        return dateTimeFormatter;
    }

    /**
     * Gets the user provided time style.
     * 
     * @return time style
     */
    public static DateTimeStyle getTimeStyle()
    {
        return getTimeStyle(null);
    }

    /**
     * Gets the user provided time style.
     * 
     * @param username username
     * @return time style
     */
    public static DateTimeStyle getTimeStyle(String username)
    {
        // Resolution order is session cache, then user preference, then system preference, then
        // SHORT, so the result is never null.
        DateTimeStyle ts = null;
        Map sessionScopeMap = null;

        // don't store settings cache in session for another user.
        if (username == null)
        {
            ADFContext context = ADFContext.getCurrent();
            sessionScopeMap = context.getSessionScope();
            // A value cached here stays until the session ends, so a later change to the stored
            // style is not seen by this session.
            ts = (DateTimeStyle) sessionScopeMap.get(TIMESTYLE_CACHE_KEY);
        }

        if (ts == null)
        {
            ts = getUserTimeStylePreference(username);
            if (ts == null)
            {
                ts = getSystemTimeStylePreference();
                if (ts == null)
                {
                    ts = DEFAULT_TIME_STYLE;
                }
            }

            // don't store settings cache in session for another user.
            if (username == null)
            {
                sessionScopeMap.put(TIMESTYLE_CACHE_KEY, ts);
                // The string value is cached too, under the preference key, so session-scope
                // lookups by that key also see the resolved style.
                sessionScopeMap.put(PREFERRED_TIME_STYLE_KEY, ts.getValue());
            }
        }

        return ts;
    }

    /**
     * Gets the user's preferred date style.
     * 
     * @return date style
     */
    public static DateTimeStyle getUserDateStylePreference()
    {
        return getUserDateStylePreference(null);
    }

    /**
     * Gets the user's preferred date style.
     * 
     * @param username username
     * @return date style
     */
    public static DateTimeStyle getUserDateStylePreference(String username)
    {
        String df = getUserPref(username, PREFERRED_DATE_STYLE_KEY);
        DateTimeStyle ds = DateTimeStyle.getStyle(df);

        return ds;
    }

    /**
     * Gets a user defined date format based on the users prefs.
     * 
     * @param username username
     * @return date format
     */
    public static DateFormat getUserDateFormat(String username)
    {
        // A valid stored pattern takes priority over any date style.
        String pattern = getDatePattern(username);

        // Ignore the default locale here, because if the user has a preference
        // for a locale we should use that.
        if (pattern != null)
        {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, PreferencesUtil.getADFLocale());
            sdf.setTimeZone(TimeZoneSetting.getUserTimeZone());
            return sdf;
        }

        /*
         * Default to the ADF formatting approach using the styles if no specific pattern is
         * defined.
         */
        DateTimeStyle ds = getDateStyle(username);
        DateFormat df = DateFormat.getDateInstance(ds.getId(), PreferencesUtil.getADFLocale());
        df.setTimeZone(TimeZoneSetting.getUserTimeZone());
        return df;
    }

    /**
     * Gets a user defined time format based on the users prefs.
     * 
     * @return user defined time format
     */
    public static DateFormat getUserTimeFormat()
    {
        return getUserTimeFormat(null);
    }

    /**
     * Gets a user defined time format based on the users prefs.
     * 
     * @param username username
     * @return user defined time format
     */
    public static DateFormat getUserTimeFormat(String username)
    {
        String pattern = getTimePattern(username);

        /*
         * Ignore the default locale here, because if the user has a preference for the locale we
         * should use that.
         */
        if (pattern != null)
        {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, PreferencesUtil.getADFLocale());
            sdf.setTimeZone(TimeZoneSetting.getUserTimeZone());
            return sdf;
        }

        /*
         * Default to the ADF formatting approach using the styles if no specific pattern is
         * defined.
         */
        DateTimeStyle ts = getTimeStyle(username);
        DateFormat df = DateFormat.getTimeInstance(ts.getId(), PreferencesUtil.getADFLocale());
        df.setTimeZone(TimeZoneSetting.getUserTimeZone());
        return df;
    }

    /**
     * Gets the date style for a user.
     * 
     * @return date style
     */
    public static DateTimeStyle getDateStyle()
    {
        return getDateStyle(null);
    }

    /**
     * Gets the date style for a user.
     * 
     * @param username username
     * @return date style
     */
    public static DateTimeStyle getDateStyle(String username)
    {
        // Same resolution order and caching rule as getTimeStyle.
        Map sessionScopeMap = null;
        DateTimeStyle ds = null;

        // don't store settings cache in session for another user.
        if (username == null)
        {
            ADFContext context = ADFContext.getCurrent();
            sessionScopeMap = context.getSessionScope();
            ds = (DateTimeStyle) sessionScopeMap.get(DATESTYLE_CACHE_KEY);
        }

        if (ds == null)
        {
            ds = getUserDateStylePreference(username);

            if (ds == null)
            {
                ds = getSystemDateStylePreference();
                if (ds == null)
                {
                    ds = DEFAULT_DATE_STYLE;
                }
            }

            // don't store settings cache in session for another user.
            if (username == null)
            {
                // Only written for the session's own user, for the same reason the read above is
                // guarded.
                sessionScopeMap.put(DATESTYLE_CACHE_KEY, ds);
                sessionScopeMap.put(PREFERRED_DATE_STYLE_KEY, ds.getValue());
            }
        }

        return ds;
    }

    /**
     * Gets the user's preferred date pattern.
     * 
     * @return date pattern
     */
    public static String getDatePattern()
    {
        // This overwrites the system date pattern with the configured default on every call before
        // reading the user's pattern.
        setSystemDatePatternPreference(DEFAULT_DATE_PATTERN);
        return getDatePattern(null);
    }

    /**
     * Gets the user's preferred date pattern.
     * 
     * @param username username
     * @return date pattern
     */
    public static String getDatePattern(String username)
    {
        return getPreferredPattern(username, PREFERRED_DATE_PATTERN_KEY);
    }

    /**
     * Gets the user's preferred time pattern.
     * 
     * @return time pattern
     */
    public static String getTimePattern()
    {
        // This overwrites the system time pattern with the configured default on every call before
        // reading the user's pattern.
        setSystemTimePatternPreference(DEFAULT_TIME_PATTERN);
        return getTimePattern(null);
    }

    /**
     * Gets the user's preferred time pattern.
     * 
     * @param username username
     * @return time pattern
     */
    public static String getTimePattern(String username)
    {
        // Retrieve the preference
        String pattern = getPreferredPattern(username,
                PREFERRED_TIME_PATTERN_KEY);

        return pattern;
    }

    /**
     * Gets the user's preferred time style.
     * 
     * @return time style
     */
    public static DateTimeStyle getUserTimeStylePreference()
    {
        return getUserTimeStylePreference(null);
    }

    /**
     * Gets the user's preferred time style.
     * 
     * @param username username
     * @return time style
     */
    public static DateTimeStyle getUserTimeStylePreference(String username)
    {
        String tf = getUserPref(username, PREFERRED_TIME_STYLE_KEY);
        DateTimeStyle ts = DateTimeStyle.getStyle(tf);

        return ts;
    }

    /**
     * Gets the system provided preferred date style. This is not dependent on the current user.
     * 
     * @return date style
     */
    public static DateTimeStyle getSystemDateStylePreference()
    {
        String df = getSystemPref(PREFERRED_DATE_STYLE_KEY, null);
        DateTimeStyle ds = DateTimeStyle.getStyle(df);

        return ds;
    }

    /**
     * Sets the system generic preference for the date pattern.
     * 
     * @param pattern date pattern
     */
    public static void setSystemDatePatternPreference(String pattern)
    {
        setSystemPatternPreference(PREFERRED_DATE_PATTERN_KEY, pattern);
    }

    /**
     * Gets the system generic preference for the time style. This is not dependent on the current
     * user.
     * 
     * @return time style
     */
    public static DateTimeStyle getSystemTimeStylePreference()
    {
        String ts = getSystemPref(PREFERRED_TIME_STYLE_KEY, null);
        DateTimeStyle stsp = DateTimeStyle.getStyle(ts);

        return stsp;
    }

    /**
     * Gets the user's preferred datetime pattern.
     * 
     * @return date time pattern
     */
    public static String getDateTimePattern()
    {
        return getDateTimePattern(null);
    }

    /**
     * Gets the user's preferred datetime pattern.
     * 
     * @param username username
     * @return datetime pattern
     */
    public static String getDateTimePattern(String username)
    {
        // Retrieve the preference
        String pattern = getPreferredPattern(username,
                PREFERRED_DATETIME_PATTERN_KEY);

        // If the pattern is not found in the custom provider nor in the ADF
        // Preferences, generate
        // such preference based on the date and time.
        if (pattern == null)
        {
            // The combined pattern is used only when both parts are valid; if either is missing
            // the result stays null and callers fall back to styles.
            LOGGER.finest("DateTimePattern was not found in the custom provider and ADF " +
                "Preference.");
            String datePattern = getDatePattern(username);
            String timePattern = getTimePattern(username);

            if (datePattern != null && timePattern != null)
            {
                LOGGER.finest("DateTimePattern = datePattern + timePattern");
                StringBuilder sb = new StringBuilder(datePattern);
                // A single space joins the two parts, e.g. "yyyy-MM-dd" + "HH:mm" gives
                // "yyyy-MM-dd HH:mm".
                sb.append(" ").append(timePattern);
                pattern = sb.toString();
            }
        }

        return pattern;
    }

    /**
     * Sets the user's preferred date pattern.
     * 
     * @param pattern date pattern
     */
    public static void setUserDatePatternPreference(String pattern)
    {
        setUserDatePatternPreference(null, pattern);
    }

    /**
     * Sets the user's preferred date pattern.
     * 
     * @param username username
     * @param pattern date pattern
     */
    public static void setUserDatePatternPreference(String username, String pattern)
    {
        setUserPatternPreference(username, PREFERRED_DATE_PATTERN_KEY, pattern);
    }

    /**
     * Sets the user's preferred time pattern.
     * 
     * @param pattern time pattern
     */
    public static void setUserTimePatternPreference(String pattern)
    {
        setUserTimePatternPreference(null, pattern);
    }

    /**
     * Sets the user's preferred time pattern.
     * 
     * @param username username
     * @param pattern time pattern
     */
    public static void setUserTimePatternPreference(String username, String pattern)
    {
        setUserPatternPreference(username, PREFERRED_TIME_PATTERN_KEY, pattern);
    }

    /**
     * Sets user defined date/time patterns
     * 
     * @param username username
     * @param key key
     * @param pattern date pattern
     */
    private static void setUserPatternPreference(String username, String key, String pattern)
    {
        // A null or invalid pattern is stored as [[NULL]].
        setUserPref(username, key, validatePattern(pattern, "[[NULL]]"));
    }

    /**
     * Sets the generic system time pattern.
     * 
     * @param pattern time pattern
     */
    public static void setSystemTimePatternPreference(String pattern)
    {
        setSystemPatternPreference(PREFERRED_TIME_PATTERN_KEY, pattern);
    }

    /**
     * Sets a generic date pattern preference.
     * 
     * @param key key
     * @param pattern pattern
     */
    private static void setSystemPatternPreference(String key, String pattern)
    {
        // An invalid or null pattern is stored as the "[[NULL]]" marker, which validatePattern
        // later reads back as absent.
        setSystemPref(key, validatePattern(pattern, "[[NULL]]"));
    }

    /**
     * Gets a valid preferred pattern. If no valid pattern is found, null is returned.
     * 
     * @param username username
     * @param key key
     * @return date pattern
     */
    private static String getPreferredPattern(String username, String key)
    {
        // Retrieve the preference
        String pattern = getPreferred(username, key, null);
        // A stored "[[NULL]]" marker or an unparsable pattern comes back as null here, so callers
        // see "no pattern", not an exception.
        pattern = validatePattern(pattern, null);

        return pattern;
    }

    /**
     * Validates if a given pattern is valid. If the pattern is null, [[NULL]] or an invalid
     * pattern, the returnNotValidPattern value is returned instead.
     * 
     * @param pattern date/time pattern.
     * @param returnNotValidPattern Return value when the pattern is not valid.
     * @return the pattern if valid, otherwise returnNotValidPattern.
     */
    private static String validatePattern(String pattern, String returnNotValidPattern)
    {
        try
        {
            // "[[NULL]]" is the marker written when a pattern is cleared; it counts as absent
            // rather than as a literal pattern.
            if (pattern == null || pattern.equals("[[NULL]]"))
            {
                return returnNotValidPattern;
            }

            // as long as the validation doesn't throw an
            // exception, the pattern should be valid.
            new SimpleDateFormat(pattern);
        }
        catch (IllegalArgumentException e)
        {
            // The pattern is invalid; fall back to the given value.
            pattern = returnNotValidPattern;
            // Only IllegalArgumentException from SimpleDateFormat is caught; the bad pattern is
            // replaced by returnNotValidPattern.
            LOGGER.finer("Pattern is not valid.");
        }
        return pattern;
    }
}
