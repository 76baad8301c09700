// Stand-in for the host framework's query descriptor: a named search, its criteria and UI hints ("default": whether
// it is the user's default search, false unless set).
package oracle.adf.view.rich.model;

import java.util.HashMap;
import java.util.Map;

public class QueryDescriptor {
    private final String name;
    private final ConjunctionCriterion conjunctionCriterion;
    private final Map<String, Object> uiHints;

    public QueryDescriptor(String name, ConjunctionCriterion conjunctionCriterion, Map<String, Object> uiHints) {
        this.name = name;
        this.conjunctionCriterion = conjunctionCriterion;
        this.uiHints = new HashMap<>(uiHints);
        this.uiHints.putIfAbsent("default", Boolean.FALSE);
    }

    public String getName() {
        return name;
    }

    public ConjunctionCriterion getConjunctionCriterion() {
        return conjunctionCriterion;
    }

    public Map<String, Object> getUIHints() {
        return uiHints;
    }
}
