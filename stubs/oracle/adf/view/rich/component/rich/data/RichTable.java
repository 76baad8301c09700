// Stand-in for the host framework's table component: rows of a collection model, with selected row keys, an
// editing mode ("editAll" or "clickToEdit") and the active row.
package oracle.adf.view.rich.component.rich.data;

import oracle.adf.view.rich.component.UIXTable;

import org.apache.myfaces.trinidad.bean.PropertyKey;

public class RichTable extends UIXTable {
    private static final PropertyKey EDITING_MODE_KEY = PropertyKey.createPropertyKey("editingMode");
    private static final PropertyKey ACTIVE_ROW_KEY_KEY = PropertyKey.createPropertyKey("activeRowKey");

    public String getEditingMode() {
        Object mode = getFacesBean().getProperty(EDITING_MODE_KEY);
        return mode == null ? "clickToEdit" : (String) mode;
    }

    public void setEditingMode(String editingMode) {
        getFacesBean().setProperty(EDITING_MODE_KEY, editingMode);
    }

    public Object getActiveRowKey() {
        return getFacesBean().getProperty(ACTIVE_ROW_KEY_KEY);
    }

    public void setActiveRowKey(Object rowKey) {
        getFacesBean().setProperty(ACTIVE_ROW_KEY_KEY, rowKey);
    }
}
