// Stand-in for the host's identity directory search filter: a condition on one attribute, or conditions joined by
// AND or OR. Values match without regard to case, as directory names do.
package oracle.igf.ids;

import java.util.Locale;

public class SearchFilter {
    public enum LogicalOp { AND, OR }

    public enum Operator { EQUALS, CONTAINS }

    private final LogicalOp logicalOp;
    private final SearchFilter[] filters;
    private final String attribute;
    private final Operator operator;
    private final String value;

    public SearchFilter(LogicalOp logicalOp, SearchFilter[] filters) {
        this.logicalOp = logicalOp;
        this.filters = filters.clone();
        this.attribute = null;
        this.operator = null;
        this.value = null;
    }

    public SearchFilter(String attribute, Operator operator, String value) {
        this.logicalOp = null;
        this.filters = null;
        this.attribute = attribute;
        this.operator = operator;
        this.value = value;
    }

    boolean matches(User user) {
        if (filters != null) {
            for (SearchFilter filter : filters) {
                if (filter.matches(user) == (logicalOp == LogicalOp.OR)) {
                    return logicalOp == LogicalOp.OR;
                }
            }
            return logicalOp == LogicalOp.AND;
        }
        String actual = user.getAttribute(attribute);
        if (actual == null || value == null) {
            return false;
        }
        String a = actual.toLowerCase(Locale.ROOT);
        String v = value.toLowerCase(Locale.ROOT);
        return operator == Operator.EQUALS ? a.equals(v) : a.contains(v);
    }
}
