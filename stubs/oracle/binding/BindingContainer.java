// Stand-in for the host framework's binding container: the bindings of one page definition.
package oracle.binding;

public interface BindingContainer {
    ControlBinding getControlBinding(String name);

    OperationBinding getOperationBinding(String name);

    void refresh();

    /** The binding with this name. */
    Object get(Object name);
}
