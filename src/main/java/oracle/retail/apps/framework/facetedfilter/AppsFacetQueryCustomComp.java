/*
 * Base declarative component for the faceted query: its getters are abstract and left to
 * subclasses, while its setters store each value in the component's attribute map under the key
 * the subclass reads. reInitializeFacetedFilterSession finds a child command by a fixed id and
 * fires its action.
 */
package oracle.retail.apps.framework.facetedfilter;

import java.io.Serializable;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;

public abstract class AppsFacetQueryCustomComp extends RichDeclarativeComponent 
            implements Serializable {

    private static final long serialVersionUID = 1L;


    public abstract String getFacetQueryName();

    public void setFacetQueryName(String facetQueryName) {
        getAttributes().put("facetQueryName", facetQueryName);
    }


    public abstract FacetQueryHandler getFacetQueryHandler();

    public abstract String getResultComponentId();

    public void setResultComponentId(String resultComponentId) {
        getAttributes().put("resultComponentId", resultComponentId);
    }

    public abstract String getHeaderTitleText();

    public void setHeaderTitleText(String headerTitleText) {
        getAttributes().put("headerTitleText", headerTitleText);
    }

    public abstract FacetQueryBean getFacetQueryBean();

    public abstract Integer getFacetHeight();

    public void setFacetHeight(Integer facetHeight) {
        getAttributes().put("facetHeight", facetHeight);
    }

    public abstract Integer getFacetWidth();

    public void setFacetWidth(Integer facetWidth) {
        getAttributes().put("facetWidth", facetWidth);
    }

    public abstract String getDisclosed();

    public void setDisclosed(String disclosed) {
        getAttributes().put("disclosed", disclosed);
    }

    public abstract String getAllowSelectAll();

    public void setAllowSelectAll(String allowSelectAll) {
        getAttributes().put("allowSelectAll", allowSelectAll);
    }

    /**
     * Passes the string to the ADF declarative component constructor; the no-argument form below
     * is the one reached when the handler and tag create an AppsFacetQueryComponent.
     */
    public AppsFacetQueryCustomComp(String string) {
        super(string);
    }

    public AppsFacetQueryCustomComp() {
    }

    /**
     * Looks up the child by id relative to this component and passes it to
     * ADFFacesUtil.invokeAction; if no child has that id the cast yields null and null is what
     * gets passed.
     */
    public void reInitializeFacetedFilterSession() {
        UIXCommand reInitBtn = (UIXCommand) findComponent("dc_ctb3");
        ADFFacesUtil.invokeAction(reInitBtn);
    }
}
