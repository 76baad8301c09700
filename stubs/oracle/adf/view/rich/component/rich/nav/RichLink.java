// Stand-in for the host framework's link component: a command link, with its action and action listeners.
package oracle.adf.view.rich.component.rich.nav;

import org.apache.myfaces.trinidad.component.core.nav.CoreCommandLink;

public class RichLink extends CoreCommandLink {
}
