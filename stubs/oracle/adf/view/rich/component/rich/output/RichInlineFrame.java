// Stand-in for the host framework's inline frame: it shows the page at its source URL.
package oracle.adf.view.rich.component.rich.output;

import org.apache.myfaces.trinidad.component.UIXObject;

public class RichInlineFrame extends UIXObject {
    public String getSource() {
        return (String) getAttributes().get("source");
    }

    public void setSource(String source) {
        getAttributes().put("source", source);
    }
}
