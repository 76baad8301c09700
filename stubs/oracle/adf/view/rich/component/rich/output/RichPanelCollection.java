// Stand-in for the host framework's panel collection: a naming container around a table or tree with its menus
// and toolbars.
package oracle.adf.view.rich.component.rich.output;

import javax.faces.component.NamingContainer;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichPanelCollection extends UIXPanel implements NamingContainer {
}
