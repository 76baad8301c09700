// Stand-in for the host framework's dragged data: the value the drag source carries.
package oracle.adf.view.rich.datatransfer;

/**
 * The host's getData takes a DataFlavor, not a Class.
 */
public class Transferable {
    private final Object data;

    public Transferable(Object data) {
        this.data = data;
    }

    /** The dragged value when it is of the given type, else null. */
    public Object getData(Class<?> type) {
        return type.isInstance(data) ? data : null;
    }
}
