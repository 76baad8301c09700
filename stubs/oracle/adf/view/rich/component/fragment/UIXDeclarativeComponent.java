// Stand-in for the host framework's declarative component base: a naming container that keeps its attributes
// and children.
package oracle.adf.view.rich.component.fragment;

import javax.faces.component.NamingContainer;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class UIXDeclarativeComponent extends UIXPanel implements NamingContainer {
}
