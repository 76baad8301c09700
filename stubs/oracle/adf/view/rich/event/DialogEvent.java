// Stand-in for the host framework's dialog event: the button the user closed a dialog with.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class DialogEvent extends FacesEvent {
    private static final long serialVersionUID = 1L;

    public enum Outcome {
        ok, yes, no, cancel
    }

    private final Outcome outcome;

    public DialogEvent(UIComponent dialog, Outcome outcome) {
        super(dialog);
        this.outcome = outcome;
    }

    public Outcome getOutcome() {
        return outcome;
    }

    /**
     * The host calls a DialogListener here; this stub calls none.
     */
    @Override
    public boolean isAppropriateListener(FacesListener listener) {
        return false;
    }

    @Override
    public void processListener(FacesListener listener) {
    }
}
