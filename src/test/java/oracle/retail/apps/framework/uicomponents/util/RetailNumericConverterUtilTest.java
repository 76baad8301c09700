/*
 * Checks that RetailNumericConverterUtil builds its patterns and hint examples from the logged-in
 * user's number format preference, and falls back to a default format for a user without one. Each
 * test creates the util only after the user and any preference are in place.
 */
package oracle.retail.apps.framework.uicomponents.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.DecimalFormat;

import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.uishell.preferences.ui.beans.RetailAppsPrefsBean;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.NumberFormatSetting;

import org.junit.jupiter.api.Test;

class RetailNumericConverterUtilTest {

    @Test
    void formatsAndParsesWithTheUsersPattern() throws Exception {
        try (MockFacesRequest faces = new MockFacesRequest()) {
            faces.login("jane");
            // Stored before nextRequest; the util is created in the request after it.
            NumberFormatSetting.setUserNumberFormatPref("#,##0.00[.,]");
            faces.nextRequest();
            RetailNumericConverterUtil util = new RetailNumericConverterUtil();

            // Patterns are kept per currency code.
            assertEquals("#,##0.00", util.getRetailPattern().get("EUR"));
            assertEquals("-123.456,12", util.getRetailHintPatternExample().get("EUR"));
            RetailAppsPrefsBean prefs = util.getUserPreferences();
            // The decimal separator is passed before the grouping separator, as
            // toDecimalFormatInstance takes them.
            DecimalFormat format = ADFFacesUtil.toDecimalFormatInstance(util.getQtyPattern(), prefs.getDecimalSeparator(),
                                                                        prefs.getNumberGroupingSeparator(),
                                                                        util.getQtyFractionDigits());
            // 1234.5 prints with dot grouping, comma decimal and two fraction digits; parsing the
            // shorter form gives the same value back.
            assertEquals("1.234,50", format.format(1234.5));
            assertEquals(1234.5, format.parse("1.234,5").doubleValue());
        }
    }

    @Test
    void aUserWithoutPreferenceGetsTheDefaultFormat() {
        try (MockFacesRequest faces = new MockFacesRequest()) {
            faces.login("john");
            RetailNumericConverterUtil util = new RetailNumericConverterUtil();

            // Without a stored preference the pattern and hint use comma grouping and a dot
            // decimal.
            assertEquals("#,##0.00", util.getCostPattern().get("USD"));
            assertEquals("Example: -123,456.12", util.getPctHintPatternExample());
        }
    }
}
