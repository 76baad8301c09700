// Stand-in for the host framework's event of a region that moved to another view.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class RegionNavigationEvent extends FacesEvent {
    private static final long serialVersionUID = 1L;

    private final String newViewId;

    public RegionNavigationEvent(UIComponent region, String newViewId) {
        super(region);
        this.newViewId = newViewId;
    }

    public String getNewViewId() {
        return newViewId;
    }

    @Override
    public boolean isAppropriateListener(FacesListener listener) {
        return false;
    }

    @Override
    public void processListener(FacesListener listener) {
    }
}
