// Stand-in for the host framework's value binding base: a binding over attributes of an iterator's rows.
package oracle.jbo.uicli.binding;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.model.binding.DCIteratorBinding;

import oracle.jbo.Row;

public abstract class JUCtrlValueBinding extends DCControlBinding {
    protected JUCtrlValueBinding(DCBindingContainer bindingContainer, String name, DCIteratorBinding iteratorBinding) {
        super(bindingContainer, name, iteratorBinding);
    }

    /** The values of the bound attributes on the iterator's current row (none without a current row). */
    public Object[] getAttributeValues() {
        Row row = getIteratorBinding() == null ? null : getIteratorBinding().getCurrentRow();
        if (row == null) {
            return new Object[0];
        }
        // Every attribute of the row is read here; ADF gives only the bound ones.
        String[] names = row.getAttributeNames();
        Object[] values = new Object[names.length];
        for (int i = 0; i < names.length; i++) {
            values[i] = row.getAttribute(names[i]);
        }
        return values;
    }
}
