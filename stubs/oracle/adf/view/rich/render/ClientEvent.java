// Stand-in for the host framework's client event: an event raised in the browser, with its parameters.
package oracle.adf.view.rich.render;

import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class ClientEvent extends FacesEvent {
    private static final long serialVersionUID = 1L;

    private final Map<String, Object> parameters;

    public ClientEvent(UIComponent source, Map<String, Object> parameters) {
        super(source);
        this.parameters = parameters;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    @Override
    public boolean isAppropriateListener(FacesListener listener) {
        return false;
    }

    @Override
    public void processListener(FacesListener listener) {
    }
}
