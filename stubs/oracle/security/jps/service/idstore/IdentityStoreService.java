// Stand-in for the host's identity store service: the identity store of the user's photo (oracle.security.idm) and
// the identity directory of the users (oracle.igf.ids).
package oracle.security.jps.service.idstore;

import oracle.security.idm.IdentityStore;
import oracle.security.jps.service.ServiceInstance;

public class IdentityStoreService implements ServiceInstance {
    public IdentityStore getIdmStore() {
        return new IdentityStore();
    }

    public oracle.igf.ids.IdentityStore getIdentityStore() {
        return new oracle.igf.ids.IdentityStore();
    }
}
