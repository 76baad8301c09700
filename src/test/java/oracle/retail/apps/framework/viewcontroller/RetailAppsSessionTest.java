/*
 * Checks that RetailAppsSession.getInstance gives one object per HTTP session, kept across that
 * session's requests together with its custom values. It also checks that the view-controller
 * properties are read from the settings file.
 */
package oracle.retail.apps.framework.viewcontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.retail.apps.framework.test.MockFacesRequest;

import org.junit.jupiter.api.Test;

class RetailAppsSessionTest {

    @Test
    void oneSessionObjectForEachHttpSession() {
        RetailAppsSession first;
        try (MockFacesRequest faces = new MockFacesRequest()) {
            first = RetailAppsSession.getInstance();
            first.putCustomValue("store", "42");
            // nextRequest keeps the same HTTP session, so the same instance and its stored value
            // come back.
            faces.nextRequest();
            assertSame(first, RetailAppsSession.getInstance());
            assertEquals("42", RetailAppsSession.getInstance().getCustomValue("store"));
        }
        try (MockFacesRequest other = new MockFacesRequest()) {
            // A second MockFacesRequest has its own session and therefore gets a different
            // instance.
            assertNotSame(first, RetailAppsSession.getInstance());
        }
    }

    @Test
    void settingsComeFromTheFile() {
        try (MockFacesRequest faces = new MockFacesRequest()) {
            RetailAppsViewControllerProperties properties = RetailAppsSession.getInstance().getViewControllerProperties();

            assertEquals("Retail", properties.getApplicationName());
            // These values come from the test settings file that the WebSocket relay test also
            // relies on.
            assertEquals("127.0.0.1", properties.getWebSocketRelayServerHost());
            assertTrue(properties.useSecuredWebSocketProtocol());
        }
    }
}
