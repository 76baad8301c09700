package oracle.retail.apps.framework.uishell.preferences.uimodel.settings;

/**
 * Holds constants for the settings service.
 */
public final class SettingsService
{
    /** Not to be instantiated. */
    private SettingsService()
    {
    }

    /**
     * Application component reference.
     */
    public static final String SETTINGS_SERVICE_COMPONENT = "oracle.retail.apps.framework.uishell.preferences";
}
