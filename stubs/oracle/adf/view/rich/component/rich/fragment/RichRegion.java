// Stand-in for the host framework's region component: a naming container that shows a task flow. Once the host has
// shown a flow in it, it keeps the region's binding container (the flow, its parameters and its page-flow scope) and
// the bindings of the page it shows; while the components it shows are processed (visited, or their events
// broadcast), that page-flow scope and those bindings are the current ones.
package oracle.adf.view.rich.component.rich.fragment;

import java.util.Map;

import javax.faces.component.NamingContainer;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;

import oracle.adf.model.binding.DCBindingContainer;

import org.apache.myfaces.trinidad.component.UIXPanel;
import org.apache.myfaces.trinidad.component.WrapperEvent;
import org.apache.myfaces.trinidad.context.RequestContext;

public class RichRegion extends UIXPanel implements NamingContainer {
    /** The request attribute under which Trinidad keeps the current page-flow scope. */
    private static final String PAGE_FLOW_SCOPE = "org.apache.myfaces.trinidadinternal.context.PageFlowScope";
    private transient DCBindingContainer regionBindings;
    private transient DCBindingContainer pageBindings;
    /** What the region's visits (which may nest) replaced, innermost first. */
    private final transient java.util.Deque<Object[]> replaced = new java.util.ArrayDeque<>();

    /** Shows its task flow again from the start: the page redraws the region. */
    public void refresh(FacesContext context) {
        RequestContext.getCurrentInstance().addPartialTarget(this);
    }

    /** The flow the host shows in the region: the region's binding container and the bindings of its page (or null). */
    public void setBindings(DCBindingContainer regionBindings, DCBindingContainer pageBindings) {
        this.regionBindings = regionBindings;
        this.pageBindings = pageBindings;
    }

    public DCBindingContainer getRegionBindings() {
        return regionBindings;
    }

    public DCBindingContainer getPageBindings() {
        return pageBindings;
    }

    @Override
    protected void setupChildrenVisitingContext(FacesContext context) {
        super.setupChildrenVisitingContext(context);
        replaced.push(enter(context));
    }

    @Override
    protected void tearDownChildrenVisitingContext(FacesContext context) {
        leave(context, replaced.pop());
        super.tearDownChildrenVisitingContext(context);
    }

    /** The events of the region's components are broadcast with the region's page-flow scope and bindings. */
    @Override
    public void queueEvent(FacesEvent event) {
        super.queueEvent(regionBindings == null && pageBindings == null ? event : new WrapperEvent(this, event));
    }

    @Override
    public void broadcast(FacesEvent event) throws AbortProcessingException {
        if (event instanceof WrapperEvent && event.getComponent() == this) {
            FacesContext context = FacesContext.getCurrentInstance();
            Object[] previous = enter(context);
            try {
                ((WrapperEvent) event).broadcastWrappedEvent(context);
            } finally {
                leave(context, previous);
            }
        } else {
            super.broadcast(event);
        }
    }

    /** Makes the region's page-flow scope and page bindings current; gives those they replace. */
    public Object[] enter(FacesContext context) {
        if (regionBindings == null && pageBindings == null) {
            return new Object[0];
        }
        Map<String, Object> request = context.getExternalContext().getRequestMap();
        return new Object[] { regionBindings == null ? request.get(PAGE_FLOW_SCOPE)
                                                     : request.put(PAGE_FLOW_SCOPE, regionBindings.getPageFlowScope()),
                              request.put("bindings", pageBindings) };
    }

    /** Makes the page-flow scope and bindings that enter replaced current again. */
    public static void leave(FacesContext context, Object[] previous) {
        if (previous.length > 0) {
            Map<String, Object> request = context.getExternalContext().getRequestMap();
            request.put(PAGE_FLOW_SCOPE, previous[0]);
            request.put("bindings", previous[1]);
        }
    }
}
