// Stand-in for the host framework's view criteria: rows of criteria items; a row matches when all its items
// match, and the criteria match when the rows do, joined by each row's conjunction (AND or OR).
package oracle.jbo;

import java.util.ArrayList;
import java.util.List;

public class ViewCriteria {
    public static final int CRITERIA_MODE_QUERY = 1;
    public static final int CRITERIA_MODE_CACHE = 2;

    private final List<ViewCriteriaRow> rows = new ArrayList<>();
    private String name;
    private int criteriaMode = CRITERIA_MODE_QUERY;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCriteriaMode(int criteriaMode) {
        this.criteriaMode = criteriaMode;
    }

    public ViewCriteriaRow createViewCriteriaRow() {
        return new ViewCriteriaRow();
    }

    public boolean add(ViewCriteriaRow row) {
        return rows.add(row);
    }

    public void clear() {
        rows.clear();
    }

    /** True when the row passes these criteria; criteria without rows pass every row. */
    public boolean matches(Row row) {
        if (rows.isEmpty()) {
            return true;
        }
        boolean result = rows.get(0).matches(row);
        // The criteria mode set above is never read, so these criteria always filter rows in
        // memory; the framework uses the mode to choose the query or the cache.
        for (int i = 1; i < rows.size(); i++) {
            ViewCriteriaRow criteriaRow = rows.get(i);
            result = criteriaRow.getConjunction() == ViewCriteriaRow.VC_CONJ_AND ? result && criteriaRow.matches(row)
                                                                                : result || criteriaRow.matches(row);
        }
        return result;
    }
}
