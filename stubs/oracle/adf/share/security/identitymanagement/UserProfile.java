// Stand-in for the host framework's profile of the signed-in user: its display name is the one its user has in the
// policy store's identity store (the realm users of META-INF/jazn-data.xml), its id where none is given.
package oracle.adf.share.security.identitymanagement;

import oracle.adf.share.security.SecurityContext;

import org.w3c.dom.Element;

public class UserProfile {
    private final String userId;

    public UserProfile(String userId) {
        this.userId = userId;
    }

    public String getUserID() {
        return userId;
    }

    public String getDisplayName() {
        for (Element user : SecurityContext.policyStoreElements("user")) {
            String displayName = SecurityContext.text(user, "display-name");
            if (displayName != null && displayName.length() > 0 && SecurityContext.text(user, "name").equals(userId)) {
                return displayName;
            }
        }
        return userId;
    }
}
