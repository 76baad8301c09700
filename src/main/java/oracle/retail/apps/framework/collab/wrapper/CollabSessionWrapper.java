/*
 * Holds a sign-in status and a session, both set once in the constructor; nothing here enforces
 * that the session is present only with OK.
 */
package oracle.retail.apps.framework.collab.wrapper;

import java.io.Serializable;

import oracle.retail.apps.framework.collab.common.CollabSession;
import oracle.retail.apps.framework.collab.common.CollabStatusCode;

/**
 * Result of a sign-in: the status and, when it is OK, the session.
 */
public class CollabSessionWrapper implements Serializable {
    private static final long serialVersionUID = 1L;

    private final CollabStatusCode statusCode;
    private final CollabSession session;

    public CollabSessionWrapper(CollabStatusCode statusCode, CollabSession session) {
        this.statusCode = statusCode;
        this.session = session;
    }

    public CollabStatusCode getStatusCode() {
        return statusCode;
    }

    public CollabSession getSession() {
        return session;
    }
}
