// Stand-in for the host framework's button: a Trinidad command button.
package oracle.adf.view.rich.component.rich.nav;

import org.apache.myfaces.trinidad.component.core.nav.CoreCommandButton;

public class RichButton extends CoreCommandButton {
}
