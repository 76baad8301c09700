// Stand-in for the host framework's tree component: a tree model with disclosed and selected row keys.
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.component.core.data.CoreTree;

public class RichTree extends CoreTree {
}
