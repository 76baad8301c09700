package oracle.retail.apps.framework.collab.common;

import java.io.Serializable;

/**
 * The user's session with the collaboration (conversations) service, kept in the RetailAppsSession.
 */
public class CollabSession implements Serializable {
    private static final long serialVersionUID = 1L;
}
