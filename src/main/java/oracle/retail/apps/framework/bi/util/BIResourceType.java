package oracle.retail.apps.framework.bi.util;

import java.io.Serializable;

/**
 * The type of a BI catalog resource, named by its id (for example KPI_WATCHLIST for a scorecard's watch list).
 */
public class BIResourceType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until setId is called.
     */
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
