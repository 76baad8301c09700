// Stand-in for the host framework's view criteria item value.
package oracle.jbo;

public class ViewCriteriaItemValue {
    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
