// Stand-in for the host framework's grid row component.
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichGridRow extends UIXPanel {
}
