/*
 * Reads and writes string preferences through three ADF preference nodes keyed on the
 * SettingsService package: a per-user node, a user-over-system node and a system node. Each node
 * is built lazily by a holder class; if building fails the node stays null, and every accessor
 * then does nothing or returns its default. Values read from the user-over-system and system nodes
 * are cached in session or application scope, with NULL_VALUE recording a key known to be absent.
 * Without a username, an unauthenticated caller's values live only in session scope under a "P-"
 * prefix. With a username, calls go through a shared node whose username override is set and used
 * inside one synchronized block.
 */
package oracle.retail.apps.framework.uishell.preferences.uimodel.settings;

import java.io.Serializable;
import java.util.Map;
import java.util.logging.Level;
import java.util.prefs.Preferences;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.prefs.ADFPreferences;
import oracle.adf.share.prefs.PreferencesRuntimeException;

/**
 * Base class for loading and retrieving preferences for the current user from
 * the preference store. Uses the Oracle Application Development Framework
 * (Oracle ADF) preference mechanism {@link ADFPreferences} to persist
 * preferences per user.
 * 
 * @see ADFPreferences
 */
public abstract class AbstractPreferences implements Serializable
{
  private static final long serialVersionUID = 1L;

  private static final ADFLogger LOGGER = ADFLogger.createADFLogger(AbstractPreferences.class);

  /**
   * Prefix for session entries of unauthenticated callers, so they never collide with the raw-key
   * entries cached for authenticated users in the same session map.
   */
  private static final String PUBLIC_KEY = "P-";
  /**
   * Sentinel cached in place of a preference that the store does not hold, so a later read can
   * tell "known missing" from "not yet looked up".
   */
  public static final String NULL_VALUE = "[[NULL]]";

  // Warnings are logged only once until the next successful access resets this flag
  private static boolean sIsWarningLogged = false;

  /**
   * The JVM initializes a nested class only when its field is first read, so getUserPrefs runs
   * once, on demand, under class-initialization locking; a null result stays null for the life of
   * the class.
   */
  private static class UserPrefLazyHolder
  {

    public static final Preferences USER_PREFS = getUserPrefs();

  }

  private static class UOSPrefLazyHolder
  {

    public static final Preferences UOS_PREFS = getUoSPrefs();

  }

  private static class SysPrefLazyHolder
  {
    public static final Preferences SYS_PREFS = getSysPrefs();
  }

  /**
   * Calls getUserPrefs a second time rather than reusing USER_PREFS; the cast exposes
   * setUsernameOverride, which the username-based accessors rely on.
   */
  private static class UserNameUserPrefLazyHolder
  {
    public static final ADFPreferences USERNAME_USER_PREFS = (ADFPreferences) getUserPrefs();
  }

  private static class UserNameUOSPrefLazyHolder
  {
    public static final ADFPreferences USERNAME_UOS_PREFS = (oracle.adf.share.prefs.ADFPreferences) getUoSPrefs();
  }

  /**
   * On PreferencesRuntimeException the failure is logged and null is returned, which the holder
   * keeps and the accessors treat as "no store".
   */
  private static Preferences getUserPrefs()
  {
    String sourceMethod = "getUserPrefs";
    try
    {
      return ADFPreferences.userNodeForPackage(SettingsService.class);
    }
    catch (PreferencesRuntimeException e)
    {
      log(sourceMethod, e);
      return null;
    }
  }

  private static Preferences getUoSPrefs()
  {
    String sourceMethod = "getUoSPrefs";
    try
    {
      return ADFPreferences.userOverSystemNodeForPackage(SettingsService.class);
    }
    catch (PreferencesRuntimeException e)
    {
      log(sourceMethod, e);
      return null;
    }
  }

  private static Preferences getSysPrefs()
  {
    String sourceMethod = "getSysPrefs";
    try
    {
      return ADFPreferences.systemNodeForPackage(SettingsService.class);
    }
    catch (PreferencesRuntimeException e)
    {
      log(sourceMethod, e);
      return null;
    }
  }

  /**
   * Only the first failure is logged, until some successful access clears the flag; the full
   * throwable goes out at finest level only.
   */
  protected static void log(String sourceMethod, Throwable t)
  {
    if (!sIsWarningLogged)
    {
      LOGGER.warning(sourceMethod);
      LOGGER.warning(t.getMessage());
      LOGGER.finest(t);
      sIsWarningLogged = true;
    }
  }

  /**
   * Sets the current user's preference with regards to a specific key
   * 
   * @param key
   *          The preference key (e.g: textScaling)
   * @param value
   *          The preference value (e.g: 1.5)
   */
  protected static void setUserPref(String username, String key, String value)
  {
    String sourceMethod = "setUserPref";
    // The override and the put or remove happen under one lock, so another thread cannot switch
    // the target user in between; this branch leaves the session cache untouched.
    if (username != null)
    {
      if (UserNameUserPrefLazyHolder.USERNAME_USER_PREFS == null)
      {
        return;
      }

      synchronized (UserNameUserPrefLazyHolder.USERNAME_USER_PREFS)
      {
        UserNameUserPrefLazyHolder.USERNAME_USER_PREFS.setUsernameOverride(username);

        if (value != null)
        {
          UserNameUserPrefLazyHolder.USERNAME_USER_PREFS.put(key, value);
        }
        else
        {
          UserNameUserPrefLazyHolder.USERNAME_USER_PREFS.remove(key);
        }
      }
    }
    else
    {
      if (UserPrefLazyHolder.USER_PREFS == null)
      {
        return;
      }

      ADFContext context = ADFContext.getCurrent();
      Map sessionScopeMap = context.getSessionScope();

      // Unauthenticated callers only write to session scope under the prefixed key; the value is
      // put as given, even null.
      if (!ADFContext.getCurrent().getSecurityContext().isAuthenticated())
      {
          if (LOGGER.isLoggable(Level.FINEST))
          {
            LOGGER.finest("Setting session only preference {0} to {1} for public user", new Object[] { key, value });
          }

          sessionScopeMap.put(PUBLIC_KEY + key, value);
          return;
        }
      
      try
      {
        if (LOGGER.isLoggable(Level.FINEST))
        {
          String userName = ADFContext.getCurrent().getSecurityContext().getUserName();
          LOGGER.finest("Setting preference {0} to {1} for user {2}",
            new Object[] { key, value, userName });
        }

        if (value != null)
        {
          UserPrefLazyHolder.USER_PREFS.put(key, value);
          // Writing the session entry under the raw key lets getPreferred return the new value at
          // once, because it checks that entry before the store.
          sessionScopeMap.put(key, value);
        }
        else
        {
          UserPrefLazyHolder.USER_PREFS.remove(key);
          // Dropping the session entry makes the next getPreferred read the user-over-system node
          // again.
          sessionScopeMap.remove(key);
        }
        // A successful store access re-enables warning logging.
        sIsWarningLogged = false;
      }
      catch (PreferencesRuntimeException e)
      {
        log(sourceMethod, e);
      }
    }
  }

  /**
   * Retrieves the current user's preference with regards to a specific key
   * 
   * @param key
   *          The preference key (e.g: textScaling)
   * @return Returns the preference value (e.g: 1.5)
   */
  protected static String getUserPref(String key)
  {
    return getUserPref(null, key);
  }

  protected static String getUserPref(String username, String key)
  {
    String sourceMethod = "getUserPref";
    // With a username, the named user's node is read directly, with no authentication check and no
    // session cache.
    if (username != null)
    {
      if (UserNameUserPrefLazyHolder.USERNAME_USER_PREFS == null)
      {
        return null;
      }

      synchronized (UserNameUserPrefLazyHolder.USERNAME_USER_PREFS)
      {
        UserNameUserPrefLazyHolder.USERNAME_USER_PREFS.setUsernameOverride(username);
        return UserNameUserPrefLazyHolder.USERNAME_USER_PREFS.get(key, null);
      }

    }

    if (UserPrefLazyHolder.USER_PREFS == null)
    {
      return null;
    }

    String value = null;

    // Unauthenticated callers see only their prefixed session value, or null if they set none.
    if (!ADFContext.getCurrent().getSecurityContext().isAuthenticated())
    {
      ADFContext context = ADFContext.getCurrent();
      Map sessionScopeMap = context.getSessionScope();
      value = (String) sessionScopeMap.get(PUBLIC_KEY + key);
      return value;
    }
    else
    {
      try
      {
        value = UserPrefLazyHolder.USER_PREFS.get(key, null);
        
        sIsWarningLogged = false;
      }
      catch (PreferencesRuntimeException e)
      {
        log(sourceMethod, e);
        value = null;
      }
    }

    return value;


  }

  /**
   * Retrieves the current user's preference with regards to a specific key
   * 
   * @param key
   *          The preference key (e.g: textScaling)
   * @param defaultValue
   *          The value returned when no preference is set
   * @return Returns the preference value (e.g: 1.5)
   */
  protected static String getPreferred(String key, String defaultValue)
  {
    return getPreferred(null, key, defaultValue);
  }

  protected static String getPreferred(String username, String key, String defaultValue)
  {
    String sourceMethod = "getPreferred";
    if (username != null)
    {
      if (UserNameUOSPrefLazyHolder.USERNAME_UOS_PREFS == null)
      {
        return defaultValue;
      }

      synchronized (UserNameUOSPrefLazyHolder.USERNAME_UOS_PREFS)
      {
        UserNameUOSPrefLazyHolder.USERNAME_UOS_PREFS.setUsernameOverride(username);
        String value = UserNameUOSPrefLazyHolder.USERNAME_UOS_PREFS.get(key, null);
        // Here a stored NULL_VALUE is treated the same as a missing key.
        if (value == null || value.equals(NULL_VALUE))
        {
          value = defaultValue;
        }
        return value;
      }
    }
    if (UOSPrefLazyHolder.UOS_PREFS == null)
    {
      return defaultValue;
    }

    ADFContext context = ADFContext.getCurrent();
    Map sessionScopeMap = context.getSessionScope();

    // For an unauthenticated caller, the first miss is seeded from the system preference and kept
    // in the session. For example, if no system "Contrast" exists and the default is "x", the
    // session gets "P-Contrast"="x", and later calls return "x" whatever default they pass.
    if (!context.getSecurityContext().isAuthenticated())
    {
      String value = (String) sessionScopeMap.get(PUBLIC_KEY + key);
      if (value == null)
      {
        value = getSystemPref(key, defaultValue);
        sessionScopeMap.put(PUBLIC_KEY + key, value);
      }

      return value;
    }

    // The session cache is checked first; the store is read only on a miss.
    String value = (String) sessionScopeMap.get(key);

    if (value == null)
    {
      try
      {
        value = UOSPrefLazyHolder.UOS_PREFS.get(key, null);
        
        // Cache a missing preference in the session as NULL_VALUE
        if (value == null)
        {
          sessionScopeMap.put(key, NULL_VALUE);
          value = defaultValue;
        }
        else
        {
          sessionScopeMap.put(key, value);
        }
        sIsWarningLogged = false;
      }
      catch (PreferencesRuntimeException e)
      {
        // Nothing is cached on failure, so the next call tries the store again.
        log(sourceMethod, e);
        value = defaultValue;
      }
    }
    else
    {
      // A cached NULL_VALUE marks a missing preference, so the default applies
      if (NULL_VALUE.equals(value))
      {
        value = defaultValue;
      }
    }
    return value;


  }

  /**
   * The application-scope cache is shared by all sessions, while only the current session's cached
   * copy of the key is dropped.
   */
  protected static void setSystemPref(String key, String value)
  {
    String sourceMethod = "setSystemPref";
    if (SysPrefLazyHolder.SYS_PREFS == null)
    {
      return;
    }

    try
    {
      if (LOGGER.isLoggable(Level.FINEST))
      {
        LOGGER.finest("Setting system preference {0} to {1}", new Object[] { key, value });
      }

      ADFContext context = ADFContext.getCurrent();
      Map applicationScopeMap = context.getApplicationScope();
      Map sessionScopeMap = context.getSessionScope();

      if (value != null)
      {
        // The store is written only when the value differs from the cached one. For example, with
        // "HIGH" already cached, setting "HIGH" again does nothing.
        if (!value.equals(applicationScopeMap.get(key)))
        {
          SysPrefLazyHolder.SYS_PREFS.put(key, value);
          applicationScopeMap.put(key, value);
          sessionScopeMap.remove(key);
        }
      }
      else
      {
        // Removes the key unless the application cache already marks it as missing. A key that was
        // never cached is removed from the store as well.
        if (!(NULL_VALUE.equals(applicationScopeMap.get(key))))
        {
          SysPrefLazyHolder.SYS_PREFS.remove(key);
          applicationScopeMap.put(key, NULL_VALUE);
          sessionScopeMap.remove(key);
        }
      }
      sIsWarningLogged = false;
    }
    catch (PreferencesRuntimeException e)
    {
      log(sourceMethod, e);
    }

  }

  /**
   * Reads go through the application-scope cache; on a miss the system node is read, and an absent
   * key is cached as NULL_VALUE.
   */
  protected static String getSystemPref(String key, String defaultValue)
  {
    String sourceMethod = "getSystemPref";
    if (SysPrefLazyHolder.SYS_PREFS == null)
    {
      return defaultValue;
    }

    ADFContext context = ADFContext.getCurrent();
    Map applicationScopeMap = context.getApplicationScope();

    String value = (String) applicationScopeMap.get(key);
    if (value == null)
    {
      try
      {
        value = SysPrefLazyHolder.SYS_PREFS.get(key, null);
        if (value == null)
        {
          applicationScopeMap.put(key, NULL_VALUE);
          value = defaultValue;
        }
        else
        {
          applicationScopeMap.put(key, value);
        }
        sIsWarningLogged = false;
      }
      catch (PreferencesRuntimeException e)
      {
        // On failure nothing is cached and value is still null, so this path returns null rather
        // than defaultValue.
        log(sourceMethod, e);
      }
    }
    else
    {
      if (NULL_VALUE.equals(value))
      {
        value = defaultValue;
      }
    }

    return value;
  }
}
