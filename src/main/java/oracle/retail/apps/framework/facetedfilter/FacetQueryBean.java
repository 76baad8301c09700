package oracle.retail.apps.framework.facetedfilter;

import java.io.Serializable;

/**
 * The data of one faceted query, which a page hands to the AppsFacetQuery component as its facetQueryBean
 * attribute. The component only keeps and returns it.
 */
public class FacetQueryBean implements Serializable {
    /**
     * No state. Serializable, as the component keeps it.
     */
    private static final long serialVersionUID = 1L;
}
