// Stand-in for the host framework's tree binding: the rows of an iterator binding as a hierarchy.
package oracle.jbo.uicli.binding;

import oracle.adf.model.binding.DCBindingContainer;

public class JUCtrlHierBinding extends JUCtrlValueBinding {
    public JUCtrlHierBinding(DCBindingContainer bindingContainer, String name, JUIteratorBinding iteratorBinding) {
        super(bindingContainer, name, iteratorBinding);
    }

    @Override
    public JUIteratorBinding getIteratorBinding() {
        return (JUIteratorBinding) super.getIteratorBinding();
    }
}
