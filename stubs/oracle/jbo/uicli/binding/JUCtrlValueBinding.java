// Stand-in for the host framework's value binding base: a binding over attributes of an iterator's rows.
package oracle.jbo.uicli.binding;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.model.binding.DCIteratorBinding;

public abstract class JUCtrlValueBinding extends DCControlBinding {
    protected JUCtrlValueBinding(DCBindingContainer bindingContainer, String name, DCIteratorBinding iteratorBinding) {
        super(bindingContainer, name, iteratorBinding);
    }
}
