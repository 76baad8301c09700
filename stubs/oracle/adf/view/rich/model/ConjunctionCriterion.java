// Stand-in for the host framework's conjunction criterion: the criteria of a query, joined.
package oracle.adf.view.rich.model;

import java.util.ArrayList;
import java.util.List;

public class ConjunctionCriterion extends Criterion {
    private final List<Criterion> criterionList;

    public ConjunctionCriterion(List<Criterion> criterionList) {
        this.criterionList = new ArrayList<>(criterionList);
    }

    public List<Criterion> getCriterionList() {
        return criterionList;
    }
}
