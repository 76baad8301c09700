// Stand-in for the host framework's menu component: a menu of a menu bar, holding its menu items.
package oracle.adf.view.rich.component.rich;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichMenu extends UIXPanel {
}
