package oracle.retail.apps.framework.uishell.preferences.ui.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.faces.context.FacesContext;

import oracle.adf.share.logging.ADFLogger;
import oracle.binding.OperationBinding;
import oracle.retail.apps.framework.model.RetailAppsModelProperties;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;

public class RetailAppsLanaguageUtil implements Serializable {
    private static final long serialVersionUID = -5574114382496994288L;

    /** Define the ADFLogger. */
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(RetailAppsLanaguageUtil.class);

    /** The constant String 'getLanguages'. */
    private static final String GET_LANGUAGES = "getLanguages";
    
    /** The const String of the Page Def class for RetailUiShellPageTemplate. */
    private static final String RETAIL_UI_PAGE_TEMPLATE_DEF = "oracle_retail_apps_framework_viewcontroller_RetailUiShellPageTemplatePageDef";

    /**
     * Returns language codes such as "en". With MLS on and the database list non-empty, the result
     * is the faces-config locales whose language is in that list, in faces-config order. An empty
     * database list, or MLS off, returns every faces-config language.
     */
    public static List<String> getSubsetOfSupportedLanguages()
    {
     // Declaring new list for storing supported subset of languages from database.
        List<String> supportedLanguages = new ArrayList<String>();
        // Getting retail apps model properties for verifying whether the MLS is enable or not.
        RetailAppsModelProperties props = RetailAppsSession.getInstance().getModelProperties();

        if (props.getMlsEnabled()) {
            // Getting available list of locales from data base  
            List dbSupportedLanguages = getDatabaseLanguages();
            // Need to make sure the following scenarios:
            // if the language not set at data base, then iterating default languages from the face configuration. 
            // only returning the list of supported languages which set at data base instead of retuning all default languages from face configuration.
            // Getting all supported languages from the face configuration.
            if (!dbSupportedLanguages.isEmpty()) {
                // The faces-config locales drive the loop, so a database language with no
                // configured locale never appears in the result.
                Iterator locales = FacesContext.getCurrentInstance().getApplication().getSupportedLocales();
                while (locales.hasNext()) {
                    final Locale l = (Locale)locales.next();
                    // Only the language part is compared, so two configured locales with the same
                    // language, such as en_US and en_GB, add that language twice.
                    if (dbSupportedLanguages.contains(l.getLanguage())) {
                        supportedLanguages.add(l.getLanguage());
                    } else {
                        // The isFiner check skips building the message string when finer logging
                        // is off.
                        if (LOGGER.isFiner()) {
                            LOGGER.finer("Language is not supported:" + l.getLanguage());
                        }
                    }
                }
            } else {
                // Supported languages not set at data base, so default support languages returns from face configuration.
                if (LOGGER.isFiner()) {
                    LOGGER.finer("Supported languages were not defined for this application in data base, so default support languages will return from faces config.");
                }
                supportedLanguages = getSupportedLanguagesFromFacesContext();
            }
        } else {
            // Default support languages returns from face config when MLS is disable.
            if (LOGGER.isFiner()) {
                LOGGER.finer("Enable mls property set to false in the RetailAppsModel.property, so default support languages will return from faces config.");
            }
            supportedLanguages = getSupportedLanguagesFromFacesContext();
        }
        // return list of languages.
        return supportedLanguages;
    }

    /**
     * Getting supported languages directly from faces context. 
     *
     * @return The languages
     */
    public static List<String> getSupportedLanguagesFromFacesContext() {
        // Declaring new list for storing the all supported languages.
        List<String> supportedLanguagesFrmContext = new ArrayList<String>();
        // Only the language part of each locale is kept; duplicates are not removed.
        Iterator locales = FacesContext.getCurrentInstance().getApplication().getSupportedLocales();
        while (locales.hasNext()) {
            final Locale l = (Locale)locales.next();
            supportedLanguagesFrmContext.add(l.getLanguage());
        }
        return supportedLanguagesFrmContext;
    }  
    
    /**
     * get data base installed language
     * @return list of languages
     */
    public static List<String> getDatabaseLanguages() {
        // Declare and initialize the list.
        List<String> supportedLanguages = new ArrayList();
        // Getting the RetailAppsModelProperties from the session.
        RetailAppsModelProperties props = RetailAppsSession.getInstance().getModelProperties();
        // MLS is checked again here because this method is public and can be called without
        // getSubsetOfSupportedLanguages.
        if (!props.getMlsEnabled()) {
            // when MLS disable at model property file, it return with empty list to the caller.
            return supportedLanguages;
        }

        // Binding lookup and execution failures are logged and swallowed, so callers always get a
        // list back.
        try {
            // Get the bindings for other page, the Page Id File is used.
            OperationBinding supportedLocaleOP =
                ADFBindingsUtil.getBindingsContOfOtherPage(RETAIL_UI_PAGE_TEMPLATE_DEF).getOperationBinding(GET_LANGUAGES);

            // Set the supported locales.
            if (supportedLocaleOP != null) {
                // Calling execute method OPeration binding and assigning the return results
               // to the list.
                supportedLocaleOP.execute();
                // The operation's result replaces the empty list. Callers call isEmpty on it, so a
                // failed operation or a null result keeps the empty list.
                List result = (List)supportedLocaleOP.getResult();
                if ((supportedLocaleOP.getErrors() == null || supportedLocaleOP.getErrors().isEmpty()) && result != null) {
                    supportedLanguages = result;
                } else if (LOGGER.isSevere()) {
                    LOGGER.severe("getLanguages() operation returned no result. " +
                                  "Please make sure that the MLS feature is properly setup for the application.");
                }
            } else {
                if (LOGGER.isSevere()) {
                    LOGGER.severe("getLanguages() operation binding return null. " +
                                  "Please make sure that the MLS feature is properly setup for the application.");
                }
            }

        } catch (Exception ex) {
            if (LOGGER.isSevere()) {
                LOGGER.severe("Problem while accessing intalled languages for Retail Platform's MLS feature. " +
                              "Please make sure that the MLS feature is properly setup for the application." +
                              ex);
            }
        }
        // Return the list of available languages to the caller.      
        return supportedLanguages;        
    }
}
