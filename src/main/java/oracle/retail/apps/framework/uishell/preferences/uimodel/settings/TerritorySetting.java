package oracle.retail.apps.framework.uishell.preferences.uimodel.settings;

import java.io.Serializable;

import oracle.retail.apps.framework.uishell.preferences.uimodel.utils.PreferencesUtil;

/**
 * Provides access to the current user's territory preference.
 */
public class TerritorySetting extends AbstractPreferences implements Serializable
{
    private static final long serialVersionUID = 1L;
    /** Default territory preference. */
    private static final String DEFAULT_TERRITORY = PreferencesUtil.getDefaultPreference("TERRITORY");

    /** The territory key value, used for getPreferred and set preferred. */
    public static final String PREFERRED_TERRITORY_KEY = "PreferredTerritory";

    /**
     * This method will return the preferred territory for the current user, or the default
     * territory if there is none.
     * 
     * @return String with preferred territory 
     */
    public static String getPreferredTerritory()
    {
        return getPreferredTerritory(null);
    }

    /**
     * This method will return the territory of a given user.
     * 
     * @param userName username
     * @return String with preferred territory
     */
    public static String getPreferredTerritory(String userName)
    {
        // The preference for the current user.
        return getPreferred(userName, PREFERRED_TERRITORY_KEY, DEFAULT_TERRITORY);
    }

    /**
     * Allows setting of the user preference for Territory.
     * @param preferredTerritory territory of a given user
     */
    public static void setUserTerritoryPref(String preferredTerritory)
    {
        setUserTerritoryPref(null, preferredTerritory);
    }

    /**
     * Allows setting of the user preference for Territory.
     * @param username username
     * @param preferredTerritory String with the territory preference of a give user
     */
    public static void setUserTerritoryPref(String username, String preferredTerritory)
    {
        setUserPref(username, PREFERRED_TERRITORY_KEY, preferredTerritory);
    }

}
