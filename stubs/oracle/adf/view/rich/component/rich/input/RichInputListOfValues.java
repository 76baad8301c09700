// Stand-in for the host framework's list-of-values input component: a text input whose popup's return reaches its
// returnPopupListener.
package oracle.adf.view.rich.component.rich.input;

import javax.el.MethodExpression;
import javax.faces.event.FacesEvent;

import oracle.adf.view.rich.event.ReturnPopupEvent;

import org.apache.myfaces.trinidad.component.core.input.CoreInputText;

public class RichInputListOfValues extends CoreInputText {
    @Override
    public void broadcast(FacesEvent event) {
        super.broadcast(event);
        if (event instanceof ReturnPopupEvent) {
            broadcastToMethodExpression(event, (MethodExpression) getAttributes().get("returnPopupListener"));
        }
    }
}
