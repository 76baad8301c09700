// Stand-in for the host framework's ViewPortContext: the view port of the current page, or of a region that shows a
// flow (its region binding container); the exception its last activity raised, kept in the request; the view ports
// of the regions of its page; the client id of the region component that shows it; and whether its data is dirty: a
// row of the bindings of a page it shows changed since it was queried.
package oracle.adf.controller;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;

public class ViewPortContext {
    /** The request attribute under which the host keeps the exception of the activity it last ran. */
    public static final String EXCEPTION_DATA_KEY = ViewPortContext.class.getName() + ".exceptionData";
    private final DCBindingContainer region;
    private final DCBindingContainer page;

    /** The view port of the current page: its bindings are the current ones. */
    public ViewPortContext() {
        FacesContext context = FacesContext.getCurrentInstance();
        page = context == null ? null : (DCBindingContainer) context.getExternalContext().getRequestMap().get("bindings");
        region = page == null ? null : page.getRegionContainer();
    }

    private ViewPortContext(DCBindingContainer region) {
        this.region = region;
        this.page = null;
    }

    public Exception getExceptionData() {
        FacesContext context = FacesContext.getCurrentInstance();
        return context == null ? null : (Exception) context.getExternalContext().getRequestMap().get(EXCEPTION_DATA_KEY);
    }

    /** The view ports of the regions of its page. */
    public List<ViewPortContext> getChildViewPorts() {
        List<ViewPortContext> children = new ArrayList<>();
        for (DCBindingContainer shown : pages()) {
            for (DCBindingContainer child : shown.getRegions()) {
                children.add(new ViewPortContext(child));
            }
        }
        return children;
    }

    /** The client id of the region component that shows it, or null. */
    public String getClientId() {
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent found = region == null ? null : find(context.getViewRoot());
        return found == null ? null : found.getClientId(context);
    }

    private UIComponent find(UIComponent component) {
        if (component instanceof RichRegion && ((RichRegion) component).getRegionBindings() == region) {
            return component;
        }
        for (UIComponent child : component.getChildren()) {
            UIComponent found = find(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public boolean isDataDirty() {
        for (DCBindingContainer shown : pages()) {
            if (shown.isDirty()) {
                return true;
            }
        }
        return false;
    }

    /** The bindings of the pages it shows: of a region, every page it has shown. */
    private List<DCBindingContainer> pages() {
        if (region == null) {
            return page == null ? List.of() : List.of(page);
        }
        return BindingContext.getCurrent().findBindingContainers(region);
    }
}
