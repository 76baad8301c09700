// Stand-in for the host framework's region component: a naming container that shows a task flow.
package oracle.adf.view.rich.component.rich.fragment;

import javax.faces.component.NamingContainer;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichRegion extends UIXPanel implements NamingContainer {
}
