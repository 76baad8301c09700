// Stand-in for the host's identity store user profile: the user's id and photo (none in this stand-in).
package oracle.security.idm;

public class UserProfile {
    private final String userId;

    public UserProfile(String userId) {
        this.userId = userId;
    }

    public String getUserID() {
        return userId;
    }

    public byte[] getJPEGPhoto() {
        return null;
    }
}
