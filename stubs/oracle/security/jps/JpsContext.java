// Stand-in for the host's security platform context: it gives the security services by type.
package oracle.security.jps;

import oracle.security.jps.service.idstore.IdentityStoreService;

public class JpsContext {
    public Object getServiceInstance(Class<?> type) throws JpsException {
        if (type == IdentityStoreService.class) {
            return new IdentityStoreService();
        }
        throw new JpsException("No security service of type " + type.getName());
    }
}
