// Stand-in for the host framework's toolbar component: a row of buttons.
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichToolbar extends UIXPanel {
}
