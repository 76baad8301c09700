// Stand-in for the host framework's application module implementation: the base class of the project's modules,
// whose public methods a data control's operations run.
package oracle.jbo.server;

import oracle.jbo.ApplicationModule;

public class ApplicationModuleImpl implements ApplicationModule {
}
