// Stand-in for the host framework's panel header component: a titled panel.
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.core.layout.CorePanelHeader;

public class RichPanelHeader extends CorePanelHeader {
}
