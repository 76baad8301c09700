/*
 * Checks that the data control found under RetailPlatformRootAMDataControl is a
 * RetailADFBCDataControl, and that the root application module it provides carries two things: the
 * logged-in user's language, and the date, date-time and number formats held by the user's
 * preferences bean.
 */
package oracle.retail.apps.framework.bc.model.bindings.ext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Arrays;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.retail.apps.framework.common.publicmodel.applicationmodule.RetailPlatformRootAMImpl;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.uishell.preferences.ui.beans.RetailAppsPrefsBean;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RetailADFBCDataControlTest {
    /**
     * Each test runs in a fresh mock request logged in with these two arguments, and the request
     * is closed after every test.
     */
    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    @AfterEach
    void close() {
        faces.close();
    }

    @Test
    void theShellDataControlHandsTheRootModuleTheLanguageAndPatternsOfTheUser() {
        RetailAppsPrefsBean prefs = (RetailAppsPrefsBean) faces.eval("#{RetailAppsPrefsBean}");

        DCDataControl dataControl = BindingContext.getCurrent().findDataControl("RetailPlatformRootAMDataControl");

        assertEquals(RetailADFBCDataControl.class, dataControl.getClass());
        RetailPlatformRootAMImpl module = (RetailPlatformRootAMImpl) dataControl.getDataProvider();
        // Guards the list comparison below: with no date pattern set, both lists could hold null
        // in that slot and still match.
        assertNotNull(prefs.getPreferredDatePattern());
        assertEquals(Arrays.asList("en", prefs.getPreferredDatePattern(), prefs.getPreferredDateTimePattern(),
                             prefs.getPreferredNumberFormat()),
                     Arrays.asList(module.getLanguage(), module.getDatePattern(), module.getDateTimePattern(),
                             module.getPreferredNumberFormat()));
    }
}
