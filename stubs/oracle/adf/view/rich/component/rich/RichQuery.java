// Stand-in for the host framework's query component (the search panel of a search binding).
package oracle.adf.view.rich.component.rich;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichQuery extends UIXPanel {
}
