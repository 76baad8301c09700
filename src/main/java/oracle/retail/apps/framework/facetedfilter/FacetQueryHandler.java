package oracle.retail.apps.framework.facetedfilter;

import java.io.Serializable;

/**
 * The faceted-query controller a page hands to the AppsFacetQuery component as its facetQueryHandler
 * attribute. The component only keeps and returns it.
 */
public class FacetQueryHandler implements Serializable {
    /**
     * No state. Serializable, as the component keeps it.
     */
    private static final long serialVersionUID = 1L;
}
