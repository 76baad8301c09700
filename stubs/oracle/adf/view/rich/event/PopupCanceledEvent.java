// Stand-in for the host framework's event of a popup closed by the user.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class PopupCanceledEvent extends FacesEvent {
    private static final long serialVersionUID = 1L;

    public PopupCanceledEvent(UIComponent popup) {
        super(popup);
    }

    /**
     * The host calls a PopupCanceledListener here; this stub calls none.
     */
    @Override
    public boolean isAppropriateListener(FacesListener listener) {
        return false;
    }

    @Override
    public void processListener(FacesListener listener) {
    }
}
