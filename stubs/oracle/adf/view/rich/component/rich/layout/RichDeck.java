// Stand-in for the host framework's deck component: of its children, only the one its displayedChild names (by id)
// is shown.
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichDeck extends UIXPanel {
    public String getDisplayedChild() {
        return (String) getAttributes().get("displayedChild");
    }
}
