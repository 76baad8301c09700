// Stand-in for the application server's servlet sign-in: it signs the request's session in with the subject,
// where the security context stand-in finds its user.
package weblogic.servlet.security;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;

public class ServletAuthentication {
    /** The session attribute that holds the signed-in subject. */
    public static final String SUBJECT = Subject.class.getName();

    public static void runAs(Subject subject, HttpServletRequest request) {
        request.getSession(true).setAttribute(SUBJECT, subject);
    }

    public static void generateNewSessionID(HttpServletRequest request) {
        request.changeSessionId();
    }
}
