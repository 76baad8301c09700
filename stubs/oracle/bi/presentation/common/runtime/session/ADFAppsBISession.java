// Stand-in for the host BI runtime's session interface: what the BI runtime asks the application about its user.
package oracle.bi.presentation.common.runtime.session;

public interface ADFAppsBISession {
    String getSessionID();

    String getUserName();

    String getUserGuid();

    String getAccessibilityMode();

    Integer getApplicationID();

    String getClientEncoding();

    String getColorContrast();

    String getCurrency();

    String getDateFormat();

    Character getDecimalSeparator();

    Boolean getEmbeddedHelpEnabled();

    String getFontSize();

    Character getGroupingSeparator();

    String getLanguage();

    String getNLSLang();

    String getNLSLanguage();

    String getNLSSort();

    String getNumberFormat();

    String getTerritory();

    String getTimeZone();

    String getTimeFormat();
}
