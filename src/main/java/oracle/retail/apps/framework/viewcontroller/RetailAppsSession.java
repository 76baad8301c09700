package oracle.retail.apps.framework.viewcontroller;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.retail.apps.framework.collab.common.CollabSession;
import oracle.retail.apps.framework.model.RetailAppsModelProperties;

/**
 * A singleton instance, stored in the ADF session scope, that manages the
 * RetailApps specific objects of the session.
 */
public final class RetailAppsSession implements Serializable {

	 private static final long serialVersionUID = 1L;

	 private static final String RETAIL_APPS_UI_SESSION = RetailAppsSession.class.getName();

	 /**
     * List of two-letter language codes supported for this application
     */
    private List<String> supportedLanguages;

    private RetailAppsViewControllerProperties viewControllerProperties;

    private RetailAppsModelProperties modelProperties;
    
    private CollabSession collabSession;
    
    /**
     * Values must be Serializable because this object lives in the session scope and may be
     * serialized with it.
     */
    private Map<String, Serializable> customValues = new HashMap<>();

    private Locale lastValidatedLocale;

    /**
     * @param supportedLanguages The two-letter language codes supported for this application
     */
    public void setSupportedLanguages(List<String> supportedLanguages) {
        this.supportedLanguages = supportedLanguages;
    }

    /**
     * @return The list of two-letter language codes supported for this application
     */
    public List<String> getSupportedLanguages() {
        return supportedLanguages;
    }

    /**
     * singleton: hidden constructor that loads the view controller
     * and model properties
     */
    private RetailAppsSession() {
        // Both property sets are loaded once per session when the instance is first created.
        viewControllerProperties = new RetailAppsViewControllerProperties();
        modelProperties = new RetailAppsModelProperties();
    }

    /**
     * Get the singleton instance
     */
    public static synchronized RetailAppsSession getInstance() {
        // Outside an ADF context the session scope is a new empty map each call, so a new instance
        // is built every time and nothing is kept between calls.
        RetailAppsSession instance = (RetailAppsSession)getADFSessionScope().get(RETAIL_APPS_UI_SESSION);
        if (instance == null) {
            instance = new RetailAppsSession();
            getADFSessionScope().put(RETAIL_APPS_UI_SESSION, instance);
        }
        return instance;
    }

    /**
     * Synchronization on getInstance is class-wide, so it orders creation across all sessions
     * rather than per session.
     */
    private static Map getADFSessionScope() {
        ADFContext adfctx = ADFContext.getCurrent();
        if (adfctx != null) {
            Map sessionScope = adfctx.getSessionScope();
            if (sessionScope != null) {
                return sessionScope;
            }
        }
        //If the ADFContext is not available, just default to a non-synchonized HashMap
        return new HashMap<>();
    }


    /**
     * Sets the last validated locale.
     * 
     * @param lastValidatedLocale
     */
    public void setLastValidatedLocale(Locale lastValidatedLocale) {
        this.lastValidatedLocale = lastValidatedLocale;
    }

    /**
     * @return The last validated locale (or null if hasn't been called / set)
     */
    public Locale getLastValidatedLocale() {
        return lastValidatedLocale;
    }

    /**
     * Uses the language code only, not the variants (if any).
     *
     * @param pLocale The locale of interest
     * @return The iso two-letter language code
     */
    private static String parseLanguageCode(Locale pLocale) {
        return pLocale.getLanguage();
    }

    /**
     * Verifies if the given locale is a supported language
     *
     * @param locale The locale of interest
     * @return { @link Locale#getLanguage() } is supported?
     */
    public boolean isSupportedLanguage(Locale locale) {
        // Throws NullPointerException if the supported languages were never set; only the language
        // part is compared, so en_US matches "en".
        return getSupportedLanguages().contains(parseLanguageCode(locale));
    }

    /**
     * Verifies if the given language is supported
     *
     * @param lang The iso two-letter language of interest
     * @return Is the language supported?
     */
    public boolean isSupportedLanguage(String lang) {
        return getSupportedLanguages().contains(lang);
    }

    /**
     * Adds the given language as a supported language
     *
     * @param lang
     */
    public void addSupportedLanguage(String lang) {
        // Adds to the list passed to setSupportedLanguages, so that list must be mutable;
        // duplicates are not filtered.
        getSupportedLanguages().add(lang);
    }

    /**
     * Adds the language of the given locale as a supported language
     *
     * @param locale The locale of interest
     */
    public void addSupportedLanguage(Locale locale) {
        getSupportedLanguages().add(parseLanguageCode(locale));
    }

    /**
     * @return The object to retrieve the viewcontroller properties
     */
    public RetailAppsViewControllerProperties getViewControllerProperties() {
        return viewControllerProperties;
    }

    /**
     * @return The object to retrieve the model properties
     */
    public RetailAppsModelProperties getModelProperties() {
        return modelProperties;
    }
    
    /**
     * Allows a custom value to be stored with this session that will be 
     * disposed with this session.
     * 
     * @param key
     * @param value
     */
    public void putCustomValue(String key, Serializable value) {
    	customValues.put(key, value);
    }
    
    /**
     * Retrieves the specified value for this session
     * @param key
     */
    public Serializable getCustomValue(String key) {
    	return customValues.get(key);
    }

    /**
     * Removes the specified value
     * @param key
     */
    public void removeCustomValue(String key) {
    	customValues.remove(key);
    }
    
    /**
     * Sets the current CollabSession associated with this instance.
     * @param collabSession
     */
    public void setCollabSession(CollabSession collabSession) {
		this.collabSession = collabSession;
	}
    
    /**
     * @return The current CollabSession or null
     */
    public CollabSession getCollabSession() {
		return collabSession;
	}
}
