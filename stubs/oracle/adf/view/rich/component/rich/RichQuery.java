// Stand-in for the host framework's query (search form) component.
package oracle.adf.view.rich.component.rich;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichQuery extends UIXPanel {
}
