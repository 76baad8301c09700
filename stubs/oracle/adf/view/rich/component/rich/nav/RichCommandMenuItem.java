// Stand-in for the host framework's menu item: a Trinidad command item that can be disabled.
package oracle.adf.view.rich.component.rich.nav;

import org.apache.myfaces.trinidad.component.core.nav.CoreCommandNavigationItem;

public class RichCommandMenuItem extends CoreCommandNavigationItem {
}
