// Stand-in for the host framework's profile of the signed-in user.
package oracle.adf.share.security.identitymanagement;

public class UserProfile {
    private final String userId;

    public UserProfile(String userId) {
        this.userId = userId;
    }

    public String getUserID() {
        return userId;
    }

    public String getDisplayName() {
        return userId;
    }
}
