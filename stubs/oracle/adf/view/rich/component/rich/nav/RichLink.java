// Stand-in for the host framework's link component.
package oracle.adf.view.rich.component.rich.nav;

import org.apache.myfaces.trinidad.component.core.nav.CoreGoLink;

public class RichLink extends CoreGoLink {
}
