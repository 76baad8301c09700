/*
 * Holds the disclosed and selected row key sets of a faceted filter's results; both start null,
 * and the setters store the given sets as they are, so changes made through one reference show
 * through the other.
 */
package oracle.retail.apps.framework.facetedfilter;

import java.io.Serializable;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class FacetFilterSearchResults implements Serializable {
    private static final long serialVersionUID = 1L;

    private RowKeySet disclosedRowKeySet;
    private RowKeySet selectedRowKeySet;

    public FacetFilterSearchResults() {
        super();
    }

    public void setDisclosedRowKeySet(RowKeySet disclosedRowKeySet) {
        this.disclosedRowKeySet = disclosedRowKeySet;
    }

    public RowKeySet getDisclosedRowKeySet() {
        return disclosedRowKeySet;
    }

    public void setSelectedRowKeySet(RowKeySet selectedRowKeySet) {
        this.selectedRowKeySet = selectedRowKeySet;
    }

    public RowKeySet getSelectedRowKeySet() {
        return selectedRowKeySet;
    }
}
