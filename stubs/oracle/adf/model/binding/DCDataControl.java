// Stand-in for the host framework's data control: a bean data control whose data provider is one instance of the
// bean class that DataBindings.cpx names, made on first use and kept for the session.
package oracle.adf.model.binding;

public class DCDataControl {
    private final String name;
    private final String beanClassName;
    private Object dataProvider;

    public DCDataControl(String name, String beanClassName) {
        this.name = name;
        this.beanClassName = beanClassName;
    }

    public String getName() {
        return name;
    }

    public synchronized Object getDataProvider() {
        if (dataProvider == null) {
            try {
                dataProvider = Class.forName(beanClassName, true, Thread.currentThread().getContextClassLoader())
                    .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to create data control " + name + " of class " + beanClassName, e);
            }
        }
        return dataProvider;
    }
}
