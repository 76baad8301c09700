// Stand-in for the host framework's client event: an event of a type raised in the browser, with its parameters;
// the server listeners of its source for that type (af:serverListener) run it.
package oracle.adf.view.rich.render;

import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;

public class ClientEvent extends FacesEvent {
    private static final long serialVersionUID = 1L;

    private final String type;
    private final Map<String, Object> parameters;

    public ClientEvent(UIComponent source, String type, Map<String, Object> parameters) {
        super(source);
        this.type = type;
        this.parameters = parameters;
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    @Override
    public boolean isAppropriateListener(FacesListener listener) {
        return listener instanceof IncludeHandler.ServerListener && ((IncludeHandler.ServerListener) listener).listensTo(this);
    }

    @Override
    public void processListener(FacesListener listener) {
        ((IncludeHandler.ServerListener) listener).process(this);
    }
}
