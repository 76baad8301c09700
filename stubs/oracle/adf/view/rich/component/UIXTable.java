// Stand-in for the host framework's table base: Trinidad's table (rows of a collection model, selected row keys).
package oracle.adf.view.rich.component;

public class UIXTable extends org.apache.myfaces.trinidad.component.UIXTable {
}
