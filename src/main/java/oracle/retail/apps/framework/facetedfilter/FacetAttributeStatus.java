/*
 * Per-attribute state for a faceted filter, keyed by a config id fixed at construction: whether
 * all values are selected and the current search text. Instances are Serializable; the logger is
 * static and so is not part of the serialized state.
 */
package oracle.retail.apps.framework.facetedfilter;

import java.io.Serializable;

import oracle.adf.share.logging.ADFLogger;

public class FacetAttributeStatus implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final ADFLogger LOGGER =
        ADFLogger.createADFLogger(FacetAttributeStatus.class);

    private Long facetAttributeConfigId = null;
    /**
     * Starts false and the search text starts non-null; both fields accept null through their
     * setters, and the getters then return null.
     */
    private Boolean selectAll = false;
    private String searchText = "";

    public FacetAttributeStatus(Long facetAttributeConfigId) {
        this.facetAttributeConfigId = facetAttributeConfigId;
        if (LOGGER.isFine()) {
            LOGGER.fine("FacetAttributeStatus initialized for attribute config id: " +
                        facetAttributeConfigId);
        }
    }


    public void setSelectAll(Boolean selectAll) {
        this.selectAll = selectAll;
        if (LOGGER.isFine()) {
            LOGGER.fine("selectAll set to (" + selectAll +
                        ") for attribute config id: " +
                        facetAttributeConfigId);
        }
    }

    public Boolean getSelectAll() {
        return selectAll;
    }

    public Long getFacetAttributeConfigId() {
        return facetAttributeConfigId;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchText() {
        return searchText;
    }
}
