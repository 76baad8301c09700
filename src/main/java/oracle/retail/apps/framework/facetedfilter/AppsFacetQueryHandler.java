/*
 * Facelets tag handler that builds the faceted query component: it supplies a fixed page path as
 * the view to include and creates an AppsFacetQueryComponent for it, the same path and class the
 * JSP tag uses.
 */
package oracle.retail.apps.framework.facetedfilter;

import javax.faces.view.facelets.ComponentConfig;
import javax.faces.view.facelets.FaceletContext;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;

public class AppsFacetQueryHandler extends IncludeHandler {
    
    private static final String _VIEW_ID =
        "/oracle/retail/apps/framework/facetedfilter/AppsFacetQuery.jspx";
    
    public AppsFacetQueryHandler(ComponentConfig config) {
        super(config);
    }
    
    protected String getViewId(FaceletContext ctx) {
        return _VIEW_ID;
    }

    protected RichDeclarativeComponent createComponent() {
        return new AppsFacetQueryComponent();
    }
}
