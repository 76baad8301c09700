// Stand-in for the host framework's popup component: a naming container shown and hidden in the browser; cancel()
// hides it from the server through a script in the response.
package oracle.adf.view.rich.component.rich;

import javax.faces.component.NamingContainer;
import javax.faces.context.FacesContext;

import org.apache.myfaces.trinidad.component.UIXPanel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class RichPopup extends UIXPanel implements NamingContainer {
    public void cancel() {
        FacesContext context = FacesContext.getCurrentInstance();
        Service.getService(context.getRenderKit(), ExtendedRenderKitService.class)
               .addScript(context, "AdfPage.PAGE.findComponent('" + getClientId(context) + "').hide();");
    }
}
