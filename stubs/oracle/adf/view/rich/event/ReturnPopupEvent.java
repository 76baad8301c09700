// Stand-in for the host framework's event of an LOV popup that returns a value to its component.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class ReturnPopupEvent extends FacesEvent {
    public ReturnPopupEvent(UIComponent source) {
        super(source);
    }

    /** Pages take this event through a bound method, never through a registered listener. */
    @Override
    public boolean isAppropriateListener(FacesListener listener) {
        return false;
    }

    @Override
    public void processListener(FacesListener listener) {
        throw new UnsupportedOperationException("No listener type takes a return popup event");
    }
}
