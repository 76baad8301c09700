// Stand-in for the host's identity store (the directory of users, a sign-in service that is not rebuilt): the only
// user it knows is the user signed in to the current request.
package oracle.security.idm;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.share.ADFContext;

public class IdentityStore {
    public SimpleSearchFilter getSimpleSearchFilter(String attribute, int type, Object value) {
        // The attribute and the match type are ignored in this stub.
        return new SimpleSearchFilter(value == null ? null : String.valueOf(value));
    }

    public SearchResponse searchUsers(SearchParameters parameters) throws IMException {
        List<User> users = new ArrayList<>();
        String signedIn = ADFContext.getCurrent().getSecurityContext().getUserName();
        if (signedIn != null && ((SimpleSearchFilter) parameters.getFilter()).matches(signedIn)) {
            users.add(new User(signedIn));
        }
        return new SearchResponse(users);
    }
}
