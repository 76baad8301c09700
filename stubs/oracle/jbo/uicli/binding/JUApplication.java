// Stand-in for the host framework's application module data control: its data provider is the root application
// module that its factory hands it.
package oracle.jbo.uicli.binding;

import oracle.adf.model.binding.DCDataControl;

import oracle.jbo.ApplicationModule;

public class JUApplication extends DCDataControl {
    public JUApplication() {
        super();
    }

    /** Called by the data control factory: the name of the data control and its root module. */
    public void initialize(String name, ApplicationModule am) {
        setName(name);
        setApplicationModule(am);
    }

    protected void setApplicationModule(ApplicationModule am) {
        setDataProvider(am);
    }
}
