// Stand-in for the host's security platform context: it gives the security services by type.
package oracle.security.jps;

import oracle.security.jps.service.ServiceInstance;
import oracle.security.jps.service.credstore.CredentialStore;
import oracle.security.jps.service.idstore.IdentityStoreService;

public class JpsContext {
    private static final CredentialStore CREDENTIAL_STORE = new CredentialStore();

    public ServiceInstance getServiceInstance(Class<?> type) throws JpsException {
        if (type == IdentityStoreService.class) {
            return new IdentityStoreService();
        }
        if (type == CredentialStore.class) {
            return CREDENTIAL_STORE;
        }
        throw new JpsException("No security service of type " + type.getName());
    }
}
