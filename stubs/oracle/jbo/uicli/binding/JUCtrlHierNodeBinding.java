// Stand-in for the host framework's tree binding node: one row of a tree binding, in the row set that holds it,
// under its parent node. Its children are the rows of its accessor attribute (a detail row set kept on the row).
package oracle.jbo.uicli.binding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowSetImpl;

public class JUCtrlHierNodeBinding {
    private final JUCtrlHierBinding hierBinding;
    private final JUCtrlHierNodeBinding parent;
    private final Row row;
    private final RowSetIterator rowSet;

    public JUCtrlHierNodeBinding(JUCtrlHierBinding hierBinding, Row row) {
        this(hierBinding, hierBinding.getRootNodeBinding(), row, hierBinding.getIteratorBinding().getRowSetIterator());
    }

    JUCtrlHierNodeBinding(JUCtrlHierBinding hierBinding, JUCtrlHierNodeBinding parent, Row row, RowSetIterator rowSet) {
        this.hierBinding = hierBinding;
        this.parent = parent;
        this.row = row;
        this.rowSet = rowSet;
    }

    public JUCtrlHierBinding getHierBinding() {
        return hierBinding;
    }

    public DCBindingContainer getBindingContainer() {
        return hierBinding.getBindingContainer();
    }

    public Row getRow() {
        return row;
    }

    public Key getRowKey() {
        return row.getKey();
    }

    public Object getAttribute(String name) {
        return row.getAttribute(name);
    }

    public JUCtrlHierNodeBinding getParent() {
        return parent;
    }

    /** The depth of this node: 0 for a top row (-1 for the root node). */
    private int getDepth() {
        return parent == null ? -1 : parent.getDepth() + 1;
    }

    public JUCtrlHierTypeBinding getHierTypeBinding() {
        return hierBinding.getTypeBinding(Math.max(getDepth(), 0));
    }

    /** The row set that holds this node's row. */
    public RowSetIterator getParentRowSetIterator() {
        return rowSet;
    }

    public RowIterator getRowIterator() {
        return rowSet;
    }

    public ViewObject getViewObject() {
        return (ViewObject) rowSet;
    }

    public List<Key> getKeyPath() {
        List<Key> path = parent == null || parent.row == null ? new ArrayList<>() : parent.getKeyPath();
        path.add(row.getKey());
        return path;
    }

    /** The row set of this node's children: the top rows for the root node, else the row's accessor. */
    private RowSetIterator childRowSet(boolean create) {
        if (row == null) {
            return rowSet;
        }
        JUCtrlHierTypeBinding type = getHierTypeBinding();
        if (type == null || type.getAccessor() == null) {
            return null;
        }
        Object value = row.getAttribute(type.getAccessor());
        if (value instanceof RowSetIterator) {
            return (RowSetIterator) value;
        }
        if (value == null && !create) {
            return null;
        }
        ViewRowSetImpl children = new ViewRowSetImpl(type.getAccessor(),
                                                     value == null ? new ArrayList<>() : (Collection<?>) value);
        row.setAttribute(type.getAccessor(), children);
        return children;
    }

    /** The child nodes in row-set order, or null when the node has no children. */
    public ArrayList getChildren() {
        RowSetIterator children = childRowSet(false);
        if (children == null || (row != null && children.getRowCount() == 0)) {
            return null;
        }
        ArrayList<JUCtrlHierNodeBinding> nodes = new ArrayList<>();
        for (Row child : rows(children)) {
            nodes.add(new JUCtrlHierNodeBinding(hierBinding, this, child, children));
        }
        return nodes;
    }

    JUCtrlHierNodeBinding findChild(Key key) {
        RowSetIterator children = childRowSet(false);
        if (children != null) {
            for (Row child : rows(children)) {
                if (child.getKey().equals(key)) {
                    return new JUCtrlHierNodeBinding(hierBinding, this, child, children);
                }
            }
        }
        return null;
    }

    /** The rows of the row set; its current row stays. */
    private static List<Row> rows(RowSetIterator rowSet) {
        ViewObjectImpl set = (ViewObjectImpl) rowSet;
        List<Row> rows = new ArrayList<>();
        Row current = set.getCurrentRow();
        int index = set.getCurrentRowIndex();
        set.reset();
        for (Row next = set.next(); next != null; next = set.next()) {
            rows.add(next);
        }
        if (current != null) {
            set.setCurrentRow(current);
        } else {
            set.reset();
        }
        return rows;
    }

    /** An iterator binding over the children's row set (created empty for a node without children yet). */
    public DCIteratorBinding getChildIteratorBinding() {
        RowSetIterator children = childRowSet(true);
        return new DCIteratorBinding(getBindingContainer(), getHierTypeBinding().getAccessor(), null, null) {
            @Override
            public RowSetIterator getRowSetIterator() {
                return children;
            }

            @Override
            public ViewObject getViewObject() {
                return (ViewObject) children;
            }
        };
    }
}
