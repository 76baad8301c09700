// Stand-in for the host framework's tree component: a tree model with disclosed and selected row keys (both sets
// exist from the start).
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.component.core.data.CoreTree;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;

public class RichTree extends CoreTree {
    public RichTree() {
        setDisclosedRowKeys(new RowKeySetTreeImpl());
        setSelectedRowKeys(new RowKeySetTreeImpl());
    }
}
