// Stand-in for the host framework's query event: a search run on a query component, with its descriptor.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

import oracle.adf.view.rich.model.QueryDescriptor;

public class QueryEvent extends FacesEvent {
    private static final long serialVersionUID = 1L;

    private final transient QueryDescriptor descriptor;

    public QueryEvent(UIComponent source, QueryDescriptor descriptor) {
        super(source);
        this.descriptor = descriptor;
    }

    public QueryDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public boolean isAppropriateListener(FacesListener listener) {
        return listener instanceof QueryListener;
    }

    @Override
    public void processListener(FacesListener listener) {
        ((QueryListener) listener).processQuery(this);
    }
}
