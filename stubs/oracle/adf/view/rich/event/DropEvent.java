// Stand-in for the host framework's drop event: data dropped on a component; the component's drop target
// (af:dropTarget) runs its dropListener.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

import oracle.adf.view.rich.datatransfer.Transferable;
import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;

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
        return listener instanceof IncludeHandler.DropTarget;
    }

    @Override
    public void processListener(FacesListener listener) {
        ((IncludeHandler.DropTarget) listener).process(this);
    }
}
