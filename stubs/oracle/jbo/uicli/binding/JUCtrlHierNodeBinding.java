// Stand-in for the host framework's tree binding node: one row of a tree binding.
package oracle.jbo.uicli.binding;

import oracle.jbo.Key;
import oracle.jbo.Row;

public class JUCtrlHierNodeBinding {
    private final JUCtrlHierBinding hierBinding;
    private final Row row;

    public JUCtrlHierNodeBinding(JUCtrlHierBinding hierBinding, Row row) {
        this.hierBinding = hierBinding;
        this.row = row;
    }

    public JUCtrlHierBinding getHierBinding() {
        return hierBinding;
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
}
