// Stand-in for the host framework's attribute binding: the value of one attribute of an iterator's current row.
package oracle.binding;

public interface AttributeBinding extends ControlBinding {
    Object getInputValue();

    void setInputValue(Object value);
}
