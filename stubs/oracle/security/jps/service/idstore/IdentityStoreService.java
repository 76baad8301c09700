// Stand-in for the host's identity store service.
package oracle.security.jps.service.idstore;

import oracle.security.idm.IdentityStore;

public class IdentityStoreService {
    public IdentityStore getIdmStore() {
        return new IdentityStore();
    }
}
