// Stand-in for the host framework's view criteria item: an attribute, an operator ("=" or "<>") and a value.
package oracle.jbo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ViewCriteriaItem {
    private final String attrName;
    private final List<ViewCriteriaItemValue> values = new ArrayList<>();
    private String operator = "=";

    public ViewCriteriaItem(String attrName) {
        this.attrName = attrName;
        values.add(new ViewCriteriaItemValue());
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public List getValues() {
        return values;
    }

    boolean matches(Row row) {
        boolean equal = Objects.equals(String.valueOf(row.getAttribute(attrName)), String.valueOf(values.get(0).getValue()));
        if ("=".equals(operator)) {
            return equal;
        }
        if ("<>".equals(operator)) {
            return !equal;
        }
        // Only = and <> work in this stub, while the framework's criteria items also take other
        // operators, such as BETWEEN.
        throw new JboException("Unsupported view criteria operator " + operator);
    }
}
