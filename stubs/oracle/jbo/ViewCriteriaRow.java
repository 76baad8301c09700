// Stand-in for the host framework's view criteria row: criteria items that must all match.
package oracle.jbo;

import java.util.LinkedHashMap;
import java.util.Map;

public class ViewCriteriaRow {
    public static final int VC_CONJ_OR = 0;
    public static final int VC_CONJ_AND = 1;

    private final Map<String, ViewCriteriaItem> items = new LinkedHashMap<>();
    private int conjunction = VC_CONJ_OR;

    public ViewCriteriaItem ensureCriteriaItem(String attrName) {
        return items.computeIfAbsent(attrName, ViewCriteriaItem::new);
    }

    public void setConjunction(int conjunction) {
        this.conjunction = conjunction;
    }

    public int getConjunction() {
        return conjunction;
    }

    boolean matches(Row row) {
        for (ViewCriteriaItem item : items.values()) {
            if (!item.matches(row)) {
                return false;
            }
        }
        return true;
    }
}
