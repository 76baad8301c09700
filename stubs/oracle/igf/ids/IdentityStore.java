// Stand-in for the host's identity directory store.
package oracle.igf.ids;

public class IdentityStore {
    public UserManager getUserManager() throws IDSException {
        return new UserManager();
    }
}
