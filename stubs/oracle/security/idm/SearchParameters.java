// Stand-in for the host's identity store search parameters.
package oracle.security.idm;

public class SearchParameters {
    private final SearchFilter filter;

    public SearchParameters(SearchFilter filter, int identityType) {
        // The identity type is ignored here, unlike the real search.
        this.filter = filter;
    }

    public SearchFilter getFilter() {
        return filter;
    }
}
