// Stand-in for the host framework's dialog component: the content of a popup, with its buttons; its dialog listener
// hears its dialog events.
package oracle.adf.view.rich.component.rich;

import javax.el.MethodExpression;
import javax.faces.event.FacesEvent;

import oracle.adf.view.rich.event.DialogEvent;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichDialog extends UIXPanel {
    @Override
    public void broadcast(FacesEvent event) {
        super.broadcast(event);
        if (event instanceof DialogEvent) {
            broadcastToMethodExpression(event, (MethodExpression) getAttributes().get("dialogListener"));
        }
    }
}
