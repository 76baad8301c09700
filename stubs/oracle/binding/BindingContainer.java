// Stand-in for the host framework's binding container: the bindings of one page definition.
package oracle.binding;

public interface BindingContainer {
    ControlBinding getControlBinding(String name);

    OperationBinding getOperationBinding(String name);

    void refresh();

    /** The binding or iterator of this name, or null. */
    Object get(Object name);
}
