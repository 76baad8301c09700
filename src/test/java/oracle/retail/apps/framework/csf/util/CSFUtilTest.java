/*
 * Checks CSFUtil's credential store round trip for a map name and key: create, replace, read and
 * delete, and how missing or invalid credentials behave.
 */
package oracle.retail.apps.framework.csf.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import oracle.security.jps.service.credstore.CredentialInvalidException;

import org.junit.jupiter.api.Test;

class CSFUtilTest {
    @Test
    void credentialIsCreatedReplacedReadAndDeleted() {
        new CSFUtil("relay").createCredential("server", "admin", "first".toCharArray());
        // Creating again under the same map and key replaces the admin credential, so relay and
        // secret are read back.
        new CSFUtil("relay").createCredential("server", "relay", "secret".toCharArray());

        CSFUtil store = new CSFUtil("relay");
        assertEquals("relay", store.retrieveUsername("server"));
        assertArrayEquals("secret".toCharArray(), store.retrievePassword("server"));
        // Another map name does not see the server key.
        assertNull(new CSFUtil("other").retrieveUsername("server"));

        store.deleteCredential("server");
        assertNull(store.retrievePassword("server"));
        // Deleting a credential that no longer exists does not throw.
        store.deleteCredential("server");
    }

    @Test
    void missingCredentialReadsAsNullAndAnInvalidOneIsRefused() {
        CSFUtil store = new CSFUtil("relay");
        assertNull(store.retrievePassword("missing"));
        assertNull(store.retrieveUsername("missing"));

        // A null user and password are refused with a RuntimeException whose cause is
        // CredentialInvalidException, and nothing is stored under bad.
        RuntimeException e = assertThrows(RuntimeException.class, () -> store.createCredential("bad", null, null));
        assertEquals(CredentialInvalidException.class, e.getCause().getClass());
        assertNull(store.retrieveUsername("bad"));
    }
}
