package oracle.retail.apps.framework.bc.model.ext;

import oracle.jbo.server.ApplicationModuleImpl;

/**
 * The base of the retail application modules. It keeps the user's language and the date, date-time and number
 * patterns that the data control (RetailADFBCDataControl) pushes in when it is handed the module.
 */
public class RetailApplicationModuleImpl extends ApplicationModuleImpl {
    /**
     * All four values stay null until the data control sets them, so readers must allow for null.
     */
    private String language;
    private String datePattern;
    private String dateTimePattern;
    private String preferredNumberFormat;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDatePattern() {
        return datePattern;
    }

    public void setDatePattern(String datePattern) {
        this.datePattern = datePattern;
    }

    public String getDateTimePattern() {
        return dateTimePattern;
    }

    public void setDateTimePattern(String dateTimePattern) {
        this.dateTimePattern = dateTimePattern;
    }

    public String getPreferredNumberFormat() {
        return preferredNumberFormat;
    }

    public void setPreferredNumberFormat(String preferredNumberFormat) {
        this.preferredNumberFormat = preferredNumberFormat;
    }
}
