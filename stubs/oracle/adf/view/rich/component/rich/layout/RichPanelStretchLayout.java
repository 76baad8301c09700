// Stand-in for the host framework's stretch layout panel.
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichPanelStretchLayout extends UIXPanel {
}
