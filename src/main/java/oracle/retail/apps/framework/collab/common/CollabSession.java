package oracle.retail.apps.framework.collab.common;

import java.io.Serializable;

/**
 * The user's session with the collaboration (conversations) service, kept in the RetailAppsSession.
 */
public class CollabSession implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both values are fixed at construction and neither is checked for null.
     */
    private final String userId;
    private final String token;

    public CollabSession(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    /** The collaboration (framework) user signed in. */
    public String getUserId() {
        return userId;
    }

    /** The service's handle of this session. */
    public String getToken() {
        return token;
    }
}
