// Stand-in for the host framework's data control: a bean data control whose data provider is one instance of the
// bean class that DataBindings.cpx names, made on first use and kept for the session; a subclass made by a
// data-control factory (JUApplication) is handed its name and data provider instead.
package oracle.adf.model.binding;

public class DCDataControl {
    private String name;
    private final String beanClassName;
    private Object dataProvider;

    public DCDataControl(String name, String beanClassName) {
        this.name = name;
        this.beanClassName = beanClassName;
    }

    protected DCDataControl() {
        this(null, null);
    }

    public String getName() {
        return name;
    }

    protected void setName(String name) {
        this.name = name;
    }

    protected synchronized void setDataProvider(Object dataProvider) {
        this.dataProvider = dataProvider;
    }

    public synchronized Object getDataProvider() {
        if (dataProvider == null && beanClassName != null) {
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
