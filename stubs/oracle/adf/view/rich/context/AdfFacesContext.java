// Stand-in for the host framework's AdfFacesContext: its page-flow scope is Trinidad's RequestContext page-flow
// scope, and partial targets go to that RequestContext.
package oracle.adf.view.rich.context;

import java.util.Map;

import javax.faces.component.UIComponent;

import org.apache.myfaces.trinidad.context.RequestContext;

public class AdfFacesContext {
    private final RequestContext requestContext;

    private AdfFacesContext(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    public static AdfFacesContext getCurrentInstance() {
        RequestContext requestContext = RequestContext.getCurrentInstance();
        return requestContext == null ? null : new AdfFacesContext(requestContext);
    }

    public Map<String, Object> getPageFlowScope() {
        return requestContext.getPageFlowScope();
    }

    public void addPartialTarget(UIComponent component) {
        requestContext.addPartialTarget(component);
    }
}
