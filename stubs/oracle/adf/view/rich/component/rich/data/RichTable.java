// Stand-in for the host framework's table component: rows of a collection model, with selected row keys.
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.component.core.data.CoreTable;

public class RichTable extends CoreTable {
}
