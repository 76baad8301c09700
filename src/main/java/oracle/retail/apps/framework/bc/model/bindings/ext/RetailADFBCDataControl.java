/*
 * Pushes per-request user context into an application module each time one is attached to this
 * data control. The setApplicationModule override first lets the base class attach the module. It
 * then copies the language of the current ADFContext locale onto the module, followed by the date,
 * date-time and number-format preferences from a request-scoped RetailAppsPrefsBean. Both steps
 * write only to a RetailApplicationModuleImpl. For any other module class, or for a missing value,
 * they log a warning and skip that setting rather than throwing.
 */
package oracle.retail.apps.framework.bc.model.bindings.ext;

import java.util.Locale;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.ApplicationModule;
import oracle.jbo.uicli.binding.JUApplication;
import oracle.retail.apps.framework.bc.model.ext.RetailApplicationModuleImpl;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.preferences.ui.beans.RetailAppsPrefsBean;

public class RetailADFBCDataControl extends JUApplication
{
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(RetailADFBCDataControl.class);
    
    public RetailADFBCDataControl()
    {
        super();
    }

    /**
     * Once the base call returns, the locale step runs, then the preferences step. Each step
     * checks for a null module on its own, so a null module gives two warnings from these steps.
     */
    @Override
    protected void setApplicationModule(ApplicationModule am)
    {
        super.setApplicationModule(am);
        setLocaleInAppModule(am);
        setUserPreferencesInAppModule(am);
    }
    
    /*
     * Sets the language of the ADFContext locale in the Application Module.
     */
    private void setLocaleInAppModule(ApplicationModule am) {
        // A null module ends this step with a warning. The preferences step repeats the same
        // check.
        if(am == null) {
            LOGGER.warning("Data control is receiving NULL application module");
            return;
        }
        
        // language stays null unless both the ADFContext and its locale exist; for example, a
        // locale of en_US yields "en". A null at either point is logged here and then reported
        // again by the warning below.
        String language = null;
        ADFContext adfContext = ADFContext.getCurrent();
        if (adfContext != null)
        {
            Locale locale = adfContext.getLocale();
            if (locale != null)
            {
                language = locale.getLanguage();
            }
            else
            {
                LOGGER.warning("Locale from ADFContext is not set.");
            }
        }
        else
        {
            LOGGER.warning("ADFContext is null");
        }
        
        if (language != null) {
            if(am instanceof RetailApplicationModuleImpl) {
                if(LOGGER.isFine()) { LOGGER.fine("Setting language to " + language); }
                ((RetailApplicationModuleImpl)am).setLanguage(language);
            } else {
                // A module of another class is left unchanged, and only the two class names are
                // logged.
                LOGGER.warning(am.getClass() + " does not implement " + RetailApplicationModuleImpl.class);
            }
        }
        else
        {
            LOGGER.warning("Language from Locale within ADFContext is not set");
        }
    }

    private void setUserPreferencesInAppModule(ApplicationModule am)
    {
        String datePattern     = null;
        String dateTimePattern = null;
        String numberFormat    = null;

        if(am == null) {
            LOGGER.warning("Data control is receiving NULL application module");
            return;
        }
        
        // Get the RetailAppsPrefsBean that describes the user's preferences.
        // It is looked up in the request scope.
        RetailAppsPrefsBean prefsBean = getUserPreferences();
        // getUserPreferences always returns a bean, so these calls never run against null. Each
        // value may still be null when that preference is not set.
        datePattern = prefsBean.getPreferredDatePattern();
        dateTimePattern = prefsBean.getPreferredDateTimePattern();
        numberFormat = prefsBean.getPreferredNumberFormat();
        
        // The three values are applied independently: a null one is logged and skipped while the
        // others are still set.
        if (am instanceof RetailApplicationModuleImpl)
        {
            if (LOGGER.isFine())
            {
                LOGGER.fine("Setting date and datetime to " + datePattern + "," + dateTimePattern);
            }
            if (datePattern != null)
            {
                ((RetailApplicationModuleImpl)am).setDatePattern(datePattern);
            } else {
                LOGGER.warning("Date from RetailAppsPrefsBean is not set");
            }

            if (dateTimePattern != null)
            {
                ((RetailApplicationModuleImpl)am).setDateTimePattern(dateTimePattern);
            } else {
                LOGGER.warning("DateTime from RetailAppsPrefsBean is not set");
            }

            if (numberFormat != null)
            {
                ((RetailApplicationModuleImpl)am).setPreferredNumberFormat(numberFormat);
            } else {
                LOGGER.warning("Number formate in RetailAppsPrefsBean is not set");
            }
        }
        else
        {
            LOGGER.warning(am.getClass() + " does not implement " + RetailApplicationModuleImpl.class);
        }
    }
    
    private RetailAppsPrefsBean getUserPreferences()
    {
        RetailAppsPrefsBean prefsBean = null;
        // Looks up the bean under the key RetailAppsPrefsBean in the request scope, so a bean
        // placed there earlier in the same request is reused as is.
        prefsBean = (RetailAppsPrefsBean) ADFFacesUtil.getADFContext().getRequestScope().get("RetailAppsPrefsBean");
        if (prefsBean == null)
        {
            if (LOGGER.isFine()) { LOGGER.fine("RetailAppsPrefsBean was not found in requestScope.   Instantiating a new one."); }
            // The fallback bean is not stored back into the request scope, so each call that finds
            // none builds a fresh instance.
            prefsBean = new RetailAppsPrefsBean();
        }
        return prefsBean;
    }
}
