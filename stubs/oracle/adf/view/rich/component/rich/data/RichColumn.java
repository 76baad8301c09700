// Stand-in for the host framework's table column: a Trinidad column that can also be hidden (visible).
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.core.data.CoreColumn;

public class RichColumn extends CoreColumn {
    private static final PropertyKey VISIBLE_KEY = PropertyKey.createPropertyKey("visible");

    public boolean isVisible() {
        return !Boolean.FALSE.equals(getFacesBean().getProperty(VISIBLE_KEY));
    }

    public void setVisible(boolean visible) {
        getFacesBean().setProperty(VISIBLE_KEY, visible);
    }
}
