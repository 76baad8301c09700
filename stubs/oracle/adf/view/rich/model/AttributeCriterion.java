// Stand-in for the host framework's attribute criterion: the values a query field gives one attribute.
package oracle.adf.view.rich.model;

import java.util.ArrayList;
import java.util.List;

public class AttributeCriterion extends Criterion {
    private final AttributeDescriptor attribute;
    private final List<Object> values;

    public AttributeCriterion(AttributeDescriptor attribute, List<?> values) {
        this.attribute = attribute;
        this.values = new ArrayList<>(values);
    }

    public AttributeDescriptor getAttribute() {
        return attribute;
    }

    public List<Object> getValues() {
        return values;
    }
}
