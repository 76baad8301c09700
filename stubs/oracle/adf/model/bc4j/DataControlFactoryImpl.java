// Stand-in for the host framework's application module data-control factory: DataBindings.cpx names it as the
// FactoryClass of a dc entry; it creates the data control of the class getDataControlClassName() names and hands it
// the root module of the entry's definition (path) and Configuration.
package oracle.adf.model.bc4j;

import oracle.adf.model.binding.DCDataControl;

import oracle.jbo.JboException;
import oracle.jbo.client.Configuration;
import oracle.jbo.uicli.binding.JUApplication;

public class DataControlFactoryImpl {
    public DataControlFactoryImpl() {
    }

    protected String getDataControlClassName() {
        return JUApplication.class.getName();
    }

    public DCDataControl createSession(String name, String definition, String configuration) {
        JUApplication dataControl;
        try {
            dataControl = (JUApplication) Class.forName(getDataControlClassName(), true,
                                                        Thread.currentThread().getContextClassLoader())
                                               .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JboException(e);
        }
        dataControl.initialize(name, Configuration.createRootApplicationModule(definition, configuration));
        return dataControl;
    }
}
