// Stand-in for the host framework's attribute-values binding: one attribute of the iterator's current row.
package oracle.jbo.uicli.binding;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;

import oracle.binding.AttributeBinding;

import oracle.jbo.Row;

/**
 * Reads and writes the current row's attribute directly, without the framework binding's type
 * conversion or validation.
 */
public class JUCtrlAttrsBinding extends JUCtrlValueBinding implements AttributeBinding {
    private final String attributeName;

    public JUCtrlAttrsBinding(DCBindingContainer bindingContainer, String name, DCIteratorBinding iteratorBinding,
                              String attributeName) {
        super(bindingContainer, name, iteratorBinding);
        this.attributeName = attributeName;
    }

    @Override
    public Object getInputValue() {
        Row row = getIteratorBinding().getCurrentRow();
        return row == null ? null : row.getAttribute(attributeName);
    }

    @Override
    public Object[] getAttributeValues() {
        return new Object[] { getInputValue() };
    }

    @Override
    public void setInputValue(Object value) {
        Row row = getIteratorBinding().getCurrentRow();
        if (row == null) {
            throw new IllegalStateException("Iterator " + getIteratorBinding().getName() + " has no current row");
        }
        row.setAttribute(attributeName, value);
    }
}
