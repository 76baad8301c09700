// Stand-in for the host framework's item event: the user acted on an item of a panel, such as the close icon of a tab
// (remove).
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class ItemEvent extends FacesEvent {
    private static final long serialVersionUID = 1L;

    public enum Type {
        remove
    }

    private final Type type;

    public ItemEvent(UIComponent item, Type type) {
        super(item);
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public boolean isAppropriateListener(FacesListener listener) {
        return false;
    }

    @Override
    public void processListener(FacesListener listener) {
    }
}
