// Stand-in for the host's identity store user.
package oracle.security.idm;

public class User {
    private final UserProfile profile;

    public User(String userId) {
        this.profile = new UserProfile(userId);
    }

    public UserProfile getUserProfile() {
        return profile;
    }
}
