// Stand-in for the host framework's region component: a naming container that shows a task flow.
package oracle.adf.view.rich.component.rich.fragment;

import javax.faces.component.NamingContainer;
import javax.faces.context.FacesContext;

import org.apache.myfaces.trinidad.component.UIXPanel;
import org.apache.myfaces.trinidad.context.RequestContext;

public class RichRegion extends UIXPanel implements NamingContainer {
    /** Shows its task flow again from the start: the page redraws the region. */
    public void refresh(FacesContext context) {
        RequestContext.getCurrentInstance().addPartialTarget(this);
    }
}
