/*
 * Holds one search condition: an attribute key, a value, a comparison operator and an int row
 * operator. The two-argument constructor defaults these to "=" and 1. Because value is transient,
 * it comes back null after serialization while the other fields survive.
 */
package oracle.retail.apps.framework.uicomponents.lov;

import java.io.Serializable;

@SuppressWarnings("oracle.jdeveloper.java.insufficient-catch-block")
public class ViewCriteriaRowBean implements Serializable {
    @SuppressWarnings("compatibility:8236076270796958355")
    private static final long serialVersionUID = 1L;
    private String key;
    // Represents the Attribute Value
    private transient Object value;
    private String itemOperator;
    /**
     * This is an int code of the same kind ViewCriteriaWrapper passes to
     * ViewCriteriaRow.setConjunction.
     */
    private int rowOperator;

    public ViewCriteriaRowBean(String key, Object value) {
        // Delegates with the default operator "=" and row operator 1.
        this(key, value, "=",
             1);
    }

    public ViewCriteriaRowBean(String key, Object value, String itemOperator,
                               int rowOperator) {
        this.key = key;
        this.value = value;
        this.itemOperator = itemOperator;
        this.rowOperator = rowOperator;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setItemOperator(String itemOperator) {
        this.itemOperator = itemOperator;
    }

    public String getItemOperator() {
        return itemOperator;
    }

    public void setRowOperator(int rowOperator) {
        this.rowOperator = rowOperator;
    }

    public int getRowOperator() {
        return rowOperator;
    }
}
