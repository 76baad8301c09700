// Stand-in for the host framework's drop event: data dropped on a component.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

import oracle.adf.view.rich.datatransfer.Transferable;

public class DropEvent extends FacesEvent {
    private static final long serialVersionUID = 1L;

    private final transient Transferable transferable;

    public DropEvent(UIComponent dropComponent, Transferable transferable) {
        super(dropComponent);
        this.transferable = transferable;
    }

    public UIComponent getDropComponent() {
        return getComponent();
    }

    public Transferable getTransferable() {
        return transferable;
    }

    @Override
    public boolean isAppropriateListener(FacesListener listener) {
        return false;
    }

    @Override
    public void processListener(FacesListener listener) {
    }
}
