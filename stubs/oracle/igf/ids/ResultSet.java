// Stand-in for the host's identity directory search result, read one entry at a time.
package oracle.igf.ids;

import java.util.Iterator;
import java.util.List;

public class ResultSet<T> {
    private final Iterator<T> entries;

    public ResultSet(List<T> entries) {
        this.entries = entries.iterator();
    }

    public boolean hasMore() {
        return entries.hasNext();
    }

    public T getNext() {
        return entries.next();
    }
}
