// Stand-in for the host framework's page template component: a naming container that keeps the attributes the
// page sets on the template, and its children.
package oracle.adf.view.rich.component.rich.fragment;

import javax.faces.component.NamingContainer;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichPageTemplate extends UIXPanel implements NamingContainer {
}
