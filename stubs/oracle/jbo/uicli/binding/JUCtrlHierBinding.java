// Stand-in for the host framework's tree binding: the rows of an iterator binding as the top nodes of a tree, each
// node's children read from the accessor attribute that its level's node definition names. A node is found by its
// key path (the list of row keys from the top).
package oracle.jbo.uicli.binding;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.model.binding.DCBindingContainer;

import oracle.jbo.Key;

import org.w3c.dom.Element;

public class JUCtrlHierBinding extends JUCtrlValueBinding {
    private final List<JUCtrlHierTypeBinding> typeBindings = new ArrayList<>();

    public JUCtrlHierBinding(DCBindingContainer bindingContainer, String name, JUIteratorBinding iteratorBinding) {
        super(bindingContainer, name, iteratorBinding);
    }

    /** Reads the nodeDefinition elements of the page definition's tree binding, one for each level. */
    public void readTypeBindings(Element tree) {
        for (Element definition : DCBindingContainer.children(tree)) {
            if (definition.getTagName().endsWith("nodeDefinition")) {
                Element accessor = DCBindingContainer.child(DCBindingContainer.child(definition, "Accessors"), "Item");
                typeBindings.add(new JUCtrlHierTypeBinding(definition.getAttribute("DefName"),
                                                           definition.hasAttribute("TargetIterator")
                                                               ? definition.getAttribute("TargetIterator") : null,
                                                           accessor == null ? null : accessor.getAttribute("Value")));
            }
        }
    }

    @Override
    public JUIteratorBinding getIteratorBinding() {
        return (JUIteratorBinding) super.getIteratorBinding();
    }

    public JUCtrlHierTypeBinding[] getTypeBindings() {
        return typeBindings.toArray(new JUCtrlHierTypeBinding[0]);
    }

    /** The node definition of the rows at this depth (0 = top); the last one serves the deeper levels. */
    JUCtrlHierTypeBinding getTypeBinding(int depth) {
        return typeBindings.isEmpty() ? null : typeBindings.get(Math.min(depth, typeBindings.size() - 1));
    }

    /** The node above the top rows: it has no row, and the top rows are its children. */
    public JUCtrlHierNodeBinding getRootNodeBinding() {
        return new JUCtrlHierNodeBinding(this, null, null, getIteratorBinding().getRowSetIterator());
    }

    /** The node at the end of the key path, or null. */
    public JUCtrlHierNodeBinding findNodeByKeyPath(List keyPath) {
        if (keyPath == null || keyPath.isEmpty()) {
            return null;
        }
        JUCtrlHierNodeBinding node = getRootNodeBinding();
        for (Object key : keyPath) {
            node = node.findChild((Key) key);
            if (node == null) {
                return null;
            }
        }
        return node;
    }
}
