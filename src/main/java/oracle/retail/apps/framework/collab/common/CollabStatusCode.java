package oracle.retail.apps.framework.collab.common;

/**
 * Outcome of a call to the collaboration service, carried by the result wrappers.
 */
public enum CollabStatusCode {
    /** The call succeeded. */
    OK,
    /** The user name or password was refused at sign-in. */
    INVALID_LOGIN,
    /** The signed-in user may not see the conversation. */
    ACCESS_DENIED,
    /** The collaboration session is no longer known to the service. */
    SESSION_TIMEOUT
}
