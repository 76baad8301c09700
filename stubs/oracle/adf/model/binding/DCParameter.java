// Stand-in for the host framework's page parameter: a parameter of a page definition, whose value may be EL.
package oracle.adf.model.binding;

public class DCParameter {
    private final DCBindingContainer container;
    private final String value;

    public DCParameter(DCBindingContainer container, String value) {
        this.container = container;
        this.value = value;
    }

    public Object getValue() {
        return container.evaluateParameter(value, true);
    }
}
