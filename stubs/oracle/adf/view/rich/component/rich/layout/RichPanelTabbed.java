// Stand-in for the host framework's tabbed panel component: its children are the tabs.
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.core.layout.CorePanelTabbed;

public class RichPanelTabbed extends CorePanelTabbed {
}
