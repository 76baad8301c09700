// Stand-in for the host framework's tree binding: the rows of an iterator binding as the nodes of a tree, found by
// their key path (the list of row keys from the top).
package oracle.jbo.uicli.binding;

import java.util.List;

import oracle.adf.model.binding.DCBindingContainer;

import oracle.jbo.Key;
import oracle.jbo.Row;

public class JUCtrlHierBinding extends JUCtrlValueBinding {
    public JUCtrlHierBinding(DCBindingContainer bindingContainer, String name, JUIteratorBinding iteratorBinding) {
        super(bindingContainer, name, iteratorBinding);
    }

    @Override
    public JUIteratorBinding getIteratorBinding() {
        return (JUIteratorBinding) super.getIteratorBinding();
    }

    /** The node of the top-level row whose key is the only entry of the path, or null. */
    public JUCtrlHierNodeBinding findNodeByKeyPath(List keyPath) {
        if (keyPath == null || keyPath.size() != 1) {
            return null;
        }
        for (Row row : getIteratorBinding().getAllRowsInRange()) {
            if (row.getKey().equals((Key) keyPath.get(0))) {
                return new JUCtrlHierNodeBinding(this, row);
            }
        }
        return null;
    }
}
