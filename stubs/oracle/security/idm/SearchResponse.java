// Stand-in for the host's identity store search result, read one identity at a time.
package oracle.security.idm;

import java.util.Iterator;
import java.util.List;

public class SearchResponse {
    private final Iterator<User> users;

    public SearchResponse(List<User> users) {
        this.users = users.iterator();
    }

    public boolean hasNext() {
        return users.hasNext();
    }

    public Object next() {
        return users.next();
    }

    public void close() {
    }
}
