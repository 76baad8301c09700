// Stand-in for the host framework's application module configuration: a root module is created from its definition
// name, as an instance of the definition's Impl class.
package oracle.jbo.client;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;

public final class Configuration {
    private Configuration() {
    }

    /** A new root module of the definition (e.g. x.y.RetailPlatformRootAM -> x.y.RetailPlatformRootAMImpl). */
    public static ApplicationModule createRootApplicationModule(String definition, String configuration) {
        try {
            // The configuration name is ignored; the framework sets up the module from it.
            return (ApplicationModule) Class.forName(definition + "Impl", true, Thread.currentThread().getContextClassLoader())
                                            .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JboException(e);
        }
    }

    /** The stand-in pools no modules and a module keeps no connection between calls, so nothing is given back. */
    public static void releaseRootApplicationModule(ApplicationModule am, boolean remove) {
    }
}
