// Stand-in for the host's identity store service.
package oracle.security.jps.service.idstore;

import oracle.security.idm.IdentityStore;
import oracle.security.jps.service.ServiceInstance;

public class IdentityStoreService implements ServiceInstance {
    public IdentityStore getIdmStore() {
        return new IdentityStore();
    }
}
