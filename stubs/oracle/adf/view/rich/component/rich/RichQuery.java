// Stand-in for the host framework's query (search form) component: a search run on it goes to its queryListener.
package oracle.adf.view.rich.component.rich;

import javax.el.MethodExpression;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;

import oracle.adf.view.rich.event.QueryEvent;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichQuery extends UIXPanel {
    @Override
    public void broadcast(FacesEvent event) throws AbortProcessingException {
        super.broadcast(event);
        if (event instanceof QueryEvent) {
            broadcastToMethodExpression(event, (MethodExpression) getAttributes().get("queryListener"));
        }
    }
}
