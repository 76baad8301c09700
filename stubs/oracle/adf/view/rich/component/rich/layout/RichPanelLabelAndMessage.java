// Stand-in for the host framework's label-and-message panel: a label for the inputs it holds.
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.core.layout.CorePanelLabelAndMessage;

public class RichPanelLabelAndMessage extends CorePanelLabelAndMessage {
}
