/*
 * Reads the faceted query component's settings back out of its attribute map, casting each to the
 * type the abstract parent declares. Values arrive there through the parent's setters or through
 * value expressions bound by the tag. A stored value of another type makes its getter throw
 * ClassCastException, and a missing key yields null.
 */
package oracle.retail.apps.framework.facetedfilter;

public class AppsFacetQueryComponent extends AppsFacetQueryCustomComp {
    
    @Override
    public String getFacetQueryName() {
        return (String) getAttributes().get("facetQueryName");
    }

    @Override
    public FacetQueryHandler getFacetQueryHandler() {
        return (FacetQueryHandler) getAttributes().get("facetQueryHandler");
    }

    @Override
    public String getResultComponentId() {
        return (String) getAttributes().get("resultComponentId");
    }

    @Override
    public String getHeaderTitleText() {
        return (String) getAttributes().get("headerTitleText");
    }

    @Override
    public FacetQueryBean getFacetQueryBean() {
        return (FacetQueryBean) getAttributes().get("facetQueryBean");
    }

    @Override
    public Integer getFacetHeight() {
        return (Integer) getAttributes().get("facetHeight");
    }

    @Override
    public Integer getFacetWidth() {
        return (Integer) getAttributes().get("facetWidth");
    }

    @Override
    public String getDisclosed() {
        return (String) getAttributes().get("disclosed");
    }

    @Override
    public String getAllowSelectAll() {
        return (String) getAttributes().get("allowSelectAll");
    }

}
