package oracle.retail.apps.framework.facetedfilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.share.logging.ADFLogger;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Class to hold data relevant to the current State of a Faceted Filter
 * component for the respective FacetQuery.
 * It holds the FacetAttributeStatus for all 
 * possible FacetAttributes of the FacetQuery.   
 */
public class FacetQueryStatus implements Serializable {

    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(FacetQueryStatus.class);
    
    @SuppressWarnings("compatibility:299604677539814367")
    private static final long serialVersionUID = 1L;
    
    
    /**
     * A boolean indicating if this Faceted Filter has been initialized (read: Facet Queries have been performed 
     * and the facet options determined)  
     */ 
    private boolean facetedFilterInitialized = false;
    
    private String sessionId = null;
    
    /**
     * For each defined facet configuration, this HashMap holds a FacetAttributeStatus
     * representing the current state only of this respective facet.
     */
    private Map<Long, FacetAttributeStatus> facetAttributeStatus = null;
    
    /**
     * Both lists start empty rather than null, but their setters accept any list, including null.
     */
    private List <RowKeySet> allDisclosedRowKeySets = new ArrayList <RowKeySet>();
    private List <RowKeySet> allSelectedRowKeySets = new ArrayList <RowKeySet>();

    /**
     * @return the allDisclosedRowKeySets
     */
    public List<RowKeySet> getAllDisclosedRowKeySets() {
      return allDisclosedRowKeySets;
    }

    /**
     * @param allDisclosedRowKeySets the allDisclosedRowKeySets to set
     */
    public void setAllDisclosedRowKeySets(List<RowKeySet> allDisclosedRowKeySets) {
      this.allDisclosedRowKeySets = allDisclosedRowKeySets;
    }

    /**
     * @return the allSelectedRowKeySets
     */
    public List<RowKeySet> getAllSelectedRowKeySets() {
      return allSelectedRowKeySets;
    }

    /**
     * @param allSelectedRowKeySets the allSelectedRowKeySets to set
     */
    public void setAllSelectedRowKeySets(List<RowKeySet> allSelectedRowKeySets) {
      this.allSelectedRowKeySets = allSelectedRowKeySets;
    }

    public FacetQueryStatus() {
        super();
    }    
    
    /**
     * @return true if this FacetedFilter has already been initialized and its initialization process is completed. 
     */
    public boolean isFacetedFilterInitialized() {
        return facetedFilterInitialized;
    }

    /**
     * Sets the property facetedFilterInitialized to a given value. This is used to check if the very first initialization
     * of the FacetedSearch has already taken place for the current UserSession in the ADF pageFlow. 
     * @param facetedFilterInitialized
     */
    public void setFacetedFilterInitialized(boolean facetedFilterInitialized) {
      if (LOGGER.isFine())
        LOGGER.fine("facetedFilterInitialized has been set to " + facetedFilterInitialized);    
      this.facetedFilterInitialized = facetedFilterInitialized;
    }  
    
    public String toString() {
      StringBuilder sb = new StringBuilder(FacetQueryStatus.class.getSimpleName());
      sb.append("|facetedFilterInitialized=");
      // The boolean is autoboxed, so it is never null; the helper matters only for sessionId.
      sb.append(nullSafeToString(facetedFilterInitialized));
      sb.append("|sessionId=");
      sb.append(nullSafeToString(sessionId));
      return sb.toString();
    }
    
    private String nullSafeToString (Object o) {
      return (o == null ? "null" : o.toString());
    }

    /**
     * Set the Session's ID this FacetQueryStatus was last used in.
     * @param sessionId the Session's ID this FacetQueryStatus was last used in
     */
    public void setSessionId(String sessionId) {
      if (LOGGER.isFine())
        LOGGER.fine("sessionId has been set to " + sessionId);
      this.sessionId = sessionId;
    }

    /**
     * Get the Session's ID this FacetQueryStatus was last used in.
     * @return the Session's ID this FacetQueryStatus was last used in
     */
    public String getSessionId() {
      return sessionId;
    }

    /**
     * Get the HashMap of FacetAttributeStatus.
     * NOTE: When first accessed, this HashMap has been modified to initialize the
     * required FacetAttributeStatus instance automatically.  
     * See facetAttributeStatus's member definition for details.
     * @return The HashMap of FacetAttributeStatus.
     */
    public Map<Long, FacetAttributeStatus> getFacetAttributeStatus() {
      // The map is created lazily on first access, so the field stays null until a caller asks for
      // it.
      if (facetAttributeStatus == null)
        facetAttributeStatus = new HashMap<Long, FacetAttributeStatus>() {
            public FacetAttributeStatus get(Object key) {
              // Because get() inserts, even a plain lookup grows the map. A key that is not a Long
              // fails the cast with ClassCastException.
              if (!this.containsKey(key))
                this.put((Long)key, new FacetAttributeStatus((Long)key));
              // After the insert above, super.get is sure to find the entry and return the stored
              // instance.
              return super.get(key);
            }
          };
      return facetAttributeStatus;
    }
}
