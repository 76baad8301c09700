package oracle.retail.apps.framework.facetedfilter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.adf.share.logging.ADFLogger;

/**
 * Class to hold data relevant to the current State of the Page Flow Scope
 * for all Faceted Filters which are used by the current PageFlow.
 */
public class FacetQueryPageFlowStatus implements Serializable {

  @SuppressWarnings("compatibility:-6272810889964934714")
  private static final long serialVersionUID = 1L;
    
  /**
   * List of the FacetQueryUsage elements known for this PageFlow.
   */
  private List<FacetQueryUsage> facetQueryUsages = new ArrayList<FacetQueryUsage>();
  
  /**
   * Logger
   */
  private static final ADFLogger LOGGER = ADFLogger.createADFLogger(FacetQueryPageFlowStatus.class);
  
  
  public FacetQueryPageFlowStatus() {
    super();
  }
 
  /**
   * Adds an entry for a FacetQuery which has been registered.
   * @param facetQueryConfigId The assigned FacetQuery's FacetQueryConfigId.
   * @param sessionId The SessionId of the session this instance of the FacetedFilter resides in
   */
  public void addFacetQueryUsage(Long facetQueryConfigId, String sessionId) {
    // Each call appends a new entry, so registering the same config id twice leaves two usages in
    // the list; nothing here deduplicates.
    FacetQueryUsage usage = new FacetQueryUsage(facetQueryConfigId, sessionId);
    getFacetQueryUsages().add(usage);
    if (LOGGER.isFine())
      LOGGER.fine("Facet query usage registered: " + usage.toString());
  }

  protected void setFacetQueryUsages(List<FacetQueryUsage> facetQueryUsage) {
    this.facetQueryUsages = facetQueryUsage;
  }

  /**
   * Returns the live list, not a copy, so callers that add or remove entries change this status
   * directly.
   */
  public List<FacetQueryUsage> getFacetQueryUsages() {
    return facetQueryUsages;
  }
  
  /**
   * Lists every usage between braces, comma separated; an empty list renders as
   * "facetQueryUsages={}".
   */
  public String toString() {
    StringBuilder sb = new StringBuilder(FacetQueryPageFlowStatus.class.getSimpleName());
    sb.append("|facetQueryUsages={");
    boolean first = true;
    for (FacetQueryUsage usage : facetQueryUsages) {
      if (!first)
        sb.append(",");
      sb.append(usage.toString());
      first = false;
    }
    sb.append("}");
    return sb.toString();
  }
  
  /**
   * One registration of a FacetQuery config in a session, stamped with the time it was created.
   */
  public static class FacetQueryUsage implements Serializable {

    @SuppressWarnings("compatibility:-555686000726483100")
    private static final long serialVersionUID = 1L;
    
    /**
     * The ID of the FacetQuery configuration that was registered.
     */
    private Long facetQueryConfigId;

    /**
     * the Session's ID the FacetQuery was registered into the pageflow scope from.
     */
    private String sessionId;

    /**
     * Date-Time when this element's data was initialized
     */
    private Long dateTimeInitialized; 
    
    public FacetQueryUsage(Long facetQueryConfigId, String sessionId) {
      super();
      this.facetQueryConfigId = facetQueryConfigId;
      this.sessionId = sessionId;
      // Initialization time is taken from the wall clock in milliseconds at construction, not when
      // the usage is added to a list.
      this.dateTimeInitialized = System.currentTimeMillis();
    }
    
       
    public void setFacetQueryConfigId(Long facetQueryConfigId) {
      this.facetQueryConfigId = facetQueryConfigId;
    }

    public Long getFacetQueryConfigId() {
      return facetQueryConfigId;
    }

    public void setSessionId(String sessionId) {
      this.sessionId = sessionId;
    }

    public String getSessionId() {
      return sessionId;
    }

    public void setDateTimeInitialized(Long dateTimeInitialized) {
      this.dateTimeInitialized = dateTimeInitialized;
    }

    public Long getDateTimeInitialized() {
      return dateTimeInitialized;
    }
    
    /**
     * A new SimpleDateFormat is built on each call, so this method shares no formatter state
     * between threads.
     */
    public String toString() {
      SimpleDateFormat sdf = new SimpleDateFormat();
      StringBuilder sb = new StringBuilder(FacetQueryUsage.class.getSimpleName());
      sb.append("|dateTimeInitialized=");
      // The Long is unboxed for formatting, so a usage whose time was set to null throws here
      // instead of printing "null".
      sb.append(sdf.format(dateTimeInitialized));
      sb.append("|facetQueryConfigId=");
      sb.append(facetQueryConfigId);
      sb.append("|sessionId=");
      sb.append(sessionId);
      return sb.toString();
    }    
    
  }

}
