// Stand-in for the host framework's dialog component: the content of a popup, with its buttons.
package oracle.adf.view.rich.component.rich;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichDialog extends UIXPanel {
}
