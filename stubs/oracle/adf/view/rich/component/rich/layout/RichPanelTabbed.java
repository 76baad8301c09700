// Stand-in for the host framework's tabbed panel component: its children are the tabs; the content of the disclosed
// tab is shown (the first tab's, when none is disclosed).
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.component.core.layout.CorePanelTabbed;

public class RichPanelTabbed extends CorePanelTabbed {
    @Override
    protected boolean isChildSelected(UIXShowDetail child) {
        return child instanceof RichShowDetailItem ? ((RichShowDetailItem) child).isShown() : super.isChildSelected(child);
    }
}
