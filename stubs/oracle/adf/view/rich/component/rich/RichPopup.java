// Stand-in for the host framework's popup component: a naming container shown and hidden in the browser; cancel()
// hides it from the server through a script in the response, and the popup's close comes back as its popup canceled
// event, which its popupCanceledListener hears.
package oracle.adf.view.rich.component.rich;

import javax.el.MethodExpression;
import javax.faces.component.NamingContainer;
import javax.faces.context.FacesContext;
import javax.faces.event.FacesEvent;

import oracle.adf.view.rich.event.PopupCanceledEvent;

import org.apache.myfaces.trinidad.component.UIXPanel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class RichPopup extends UIXPanel implements NamingContainer {
    public void cancel() {
        FacesContext context = FacesContext.getCurrentInstance();
        Service.getService(context.getRenderKit(), ExtendedRenderKitService.class)
               .addScript(context, "AdfPage.PAGE.findComponent('" + getClientId(context) + "').hide();");
        new PopupCanceledEvent(this).queue();
    }

    @Override
    public void broadcast(FacesEvent event) {
        super.broadcast(event);
        if (event instanceof PopupCanceledEvent) {
            broadcastToMethodExpression(event, (MethodExpression) getAttributes().get("popupCanceledListener"));
        }
    }
}
