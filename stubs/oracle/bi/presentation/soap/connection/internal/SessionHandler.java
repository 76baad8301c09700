// Stand-in for the host BI client's session handler: the HTTP session attribute that keeps a user's BI server session.
package oracle.bi.presentation.soap.connection.internal;

public final class SessionHandler {
    public static final String SESSION_KEY = "oracle.bi.presentation.soap.session";

    private SessionHandler() {
    }
}
