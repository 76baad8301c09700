// Stand-in for the host BI client's connection factory. The BI server is not rebuilt: the connections it knows and
// its catalog come from the classpath file bi-catalog.properties ("connection.<id>=<answer time in ms>",
// "<catalog path>=<parameter names, comma separated>"). A connection for a request signs the user in to the BI
// server: the session keeps the BI session under SessionHandler.SESSION_KEY.
package oracle.bi.presentation.soap.connection;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bi.presentation.soap.connection.impl.ConnectionId;
import oracle.bi.presentation.soap.connection.internal.SessionHandler;

public final class BISoapConnectionFactory {
    private static final String CATALOG = "bi-catalog.properties";

    private BISoapConnectionFactory() {
    }

    /** The servlet request of the current Faces request, or null off a request. */
    public static Object getRequestFromFacesContext() {
        FacesContext context = FacesContext.getCurrentInstance();
        return context == null ? null : context.getExternalContext().getRequest();
    }

    public static BISoapConnection getConnection(HttpServletRequest request, String connectionId) throws BISoapException {
        BISoapConnection connection = getConnection(new ConnectionId(connectionId));
        HttpSession session = request.getSession();
        if (session.getAttribute(SessionHandler.SESSION_KEY) == null) {
            session.setAttribute(SessionHandler.SESSION_KEY, UUID.randomUUID().toString());
        }
        return connection;
    }

    public static BISoapConnection getConnection(ConnectionId connectionId) throws BISoapException {
        Properties catalog = new Properties();
        try (InputStream in = BISoapConnectionFactory.class.getClassLoader().getResourceAsStream(CATALOG)) {
            if (in != null) {
                catalog.load(in);
            }
        } catch (IOException e) {
            throw new BISoapException("Unable to read " + CATALOG + ": " + e);
        }
        String answerTime = catalog.getProperty("connection." + connectionId.getName());
        if (answerTime == null) {
            throw new BISoapException("Unknown BI connection " + connectionId.getName());
        }
        try {
            Thread.sleep(Long.parseLong(answerTime.trim()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new BISoapException("Connection to " + connectionId.getName() + " interrupted");
        }
        return new BISoapConnection(connectionId.getName(), catalog);
    }
}
