package oracle.retail.apps.framework.viewcontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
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
            faces.nextRequest();
            assertSame(first, RetailAppsSession.getInstance());
            assertEquals("42", RetailAppsSession.getInstance().getCustomValue("store"));
        }
        try (MockFacesRequest other = new MockFacesRequest()) {
            assertNotSame(first, RetailAppsSession.getInstance());
        }
    }

    @Test
    void settingsComeFromTheFileOrTheirDefaults() {
        try (MockFacesRequest faces = new MockFacesRequest()) {
            RetailAppsViewControllerProperties properties = RetailAppsSession.getInstance().getViewControllerProperties();

            assertTrue(properties.isContainerLessShell());
            assertEquals(Long.valueOf(60000L), properties.getUiShellSidebarBadgeUpdateIntervalInMs());
            assertEquals("/faces/Preferences", properties.getUiShellGlobalMenuPrefsPageEndUrl());
            assertEquals("RetailAppsWebSocketRelayServer", properties.getWebSocketRelayServerContextRoot());
            // keys that the file leaves out
            assertNull(properties.getAdminConsoleUrl());
            assertNull(properties.getEndUrl());
            assertTrue(properties.getInvalidModelItemIds().isEmpty());
            assertFalse(properties.isAlertsFeatureDisabled());
        }
    }
}
