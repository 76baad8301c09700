// Stand-in for the host framework's tab (show detail item) component: disclosed or not, with its attributes; its item
// listener hears its item events (its removal). Its content is shown when it is disclosed, or when it is the first
// rendered item of a panel none of whose items is disclosed, as the host's tabbed and accordion panels show their
// first item then.
package oracle.adf.view.rich.component.rich.layout;

import java.util.Iterator;

import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.FacesEvent;

import oracle.adf.view.rich.event.ItemEvent;

import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.component.core.layout.CoreShowDetailItem;

public class RichShowDetailItem extends CoreShowDetailItem {
    @Override
    public void broadcast(FacesEvent event) {
        super.broadcast(event);
        if (event instanceof ItemEvent) {
            broadcastToMethodExpression(event, (MethodExpression) getAttributes().get("itemListener"));
        }
    }

    @Override
    protected Iterator<UIComponent> getRenderedFacetsAndChildren(FacesContext context) {
        return isShown() ? defaultGetRenderedFacetsAndChildren(context) : super.getRenderedFacetsAndChildren(context);
    }

    /** Whether its content is shown: disclosed, or the first rendered item where none is disclosed. */
    boolean isShown() {
        return isDisclosed() || isFirstOfUndisclosed();
    }

    private boolean isFirstOfUndisclosed() {
        UIComponent first = null;
        for (UIComponent item : getParent().getChildren()) {
            if (item instanceof UIXShowDetail && item.isRendered()) {
                if (((UIXShowDetail) item).isDisclosed()) {
                    return false;
                }
                first = first == null ? item : first;
            }
        }
        return first == this;
    }
}
