// Stand-in for the host framework's control binding base: a named binding of a binding container, over an
// iterator binding where it has one.
package oracle.adf.model.binding;

import oracle.binding.ControlBinding;

public abstract class DCControlBinding implements ControlBinding {
    private final DCBindingContainer bindingContainer;
    private final String name;
    private final DCIteratorBinding iteratorBinding;

    protected DCControlBinding(DCBindingContainer bindingContainer, String name, DCIteratorBinding iteratorBinding) {
        this.bindingContainer = bindingContainer;
        this.name = name;
        this.iteratorBinding = iteratorBinding;
    }

    public String getName() {
        return name;
    }

    public DCBindingContainer getBindingContainer() {
        return bindingContainer;
    }

    public DCIteratorBinding getIteratorBinding() {
        return iteratorBinding;
    }
}
