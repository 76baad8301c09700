// Stand-in for the host framework's Faces tree binding.
package oracle.adfinternal.view.faces.model.binding;

import oracle.adf.model.binding.DCBindingContainer;

import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;

public class FacesCtrlHierBinding extends JUCtrlHierBinding {
    public FacesCtrlHierBinding(DCBindingContainer bindingContainer, String name, JUIteratorBinding iteratorBinding) {
        super(bindingContainer, name, iteratorBinding);
    }

    /** Reads the rows of the tree again. */
    public void refreshControl() {
        getIteratorBinding().executeQuery();
    }
}
