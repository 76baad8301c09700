// Stand-in for the host framework's tree table component: a tree of rows with selected row keys and an editing
// mode ("editAll" or "clickToEdit").
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.core.data.CoreTreeTable;

public class RichTreeTable extends CoreTreeTable {
    private static final PropertyKey EDITING_MODE_KEY = PropertyKey.createPropertyKey("editingMode");

    public String getEditingMode() {
        Object mode = getFacesBean().getProperty(EDITING_MODE_KEY);
        return mode == null ? "clickToEdit" : (String) mode;
    }

    public void setEditingMode(String editingMode) {
        getFacesBean().setProperty(EDITING_MODE_KEY, editingMode);
    }
}
