// Stand-in for the host framework's accordion panel: its children are the show detail items it discloses; the content
// of a disclosed item is shown (the first item's, when none is disclosed).
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.component.core.layout.CorePanelAccordion;

public class RichPanelAccordion extends CorePanelAccordion {
    @Override
    protected boolean isChildSelected(UIXShowDetail child) {
        return child instanceof RichShowDetailItem ? ((RichShowDetailItem) child).isShown() : super.isChildSelected(child);
    }
}
