// Stand-in for the host framework's detail row set: the rows of a view-link accessor attribute of a row (the
// children of a tree node), read once from the collection the attribute held.
package oracle.jbo.server;

import java.util.Collection;

public class ViewRowSetImpl extends ViewObjectImpl {
    public ViewRowSetImpl(String name, Collection<?> source) {
        super(name, () -> source);
        executeQuery();
    }
}
