// Stand-in for the host framework's query model of a search binding: the searches its user has saved.
package oracle.adf.view.rich.model;

import java.util.ArrayList;
import java.util.List;

public class QueryModel {
    private final List<QueryDescriptor> userQueries = new ArrayList<>();

    /** The user's saved searches; a search the user saves is added here. */
    public List<QueryDescriptor> getUserQueries() {
        return userQueries;
    }
}
