/*
 * Checks sign-in through the authentication bean and the login page's binding, with one
 * MockFacesRequest per test that is closed after each. The login helper sets a fixed user name and
 * the given password and returns doLogin's outcome. The tests then inspect the forward target, the
 * faces messages, the session id and the ADF security context.
 */
package oracle.retail.apps.framework.uishell.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.faces.application.FacesMessage;

import oracle.adf.share.ADFContext;
import oracle.retail.apps.framework.test.MockFacesRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LoginTest {
    private static final String LOGIN_PAGE = "oracle_retail_apps_framework_uishell_security_LoginPageDef";

    private final MockFacesRequest faces = new MockFacesRequest();

    @AfterEach
    void close() {
        faces.close();
    }

    private String login(String password) {
        RetailAppsAuthenticationBean bean = (RetailAppsAuthenticationBean) faces.eval("#{RetailAppsAuthenticationBean}");
        bean.setUsername("buyer1");
        bean.setPassword(password);
        // A null outcome means no JSF navigation; on success the response is completed by a
        // forward instead.
        return bean.doLogin();
    }

    @Test
    void goodPasswordSignsTheSessionInAndForwardsToTheSuccessUrl() {
        String sessionId = faces.session.getId();
        assertNull(login("welcome1"));

        assertEquals("/adfAuthentication?success_url=/test.jspx", faces.forwardedTo);
        assertTrue(faces.facesContext.getResponseComplete());
        assertFalse(faces.facesContext.getMessages().hasNext());
        // The session id changes after a successful sign-in, so the session is replaced rather
        // than reused.
        assertFalse(sessionId.equals(faces.session.getId()));
        faces.nextRequest();
        // The signed-in user is only seen by the security context on the request after the login.
        assertEquals("buyer1", ADFContext.getCurrent().getSecurityContext().getUserName());
    }

    @Test
    void wrongPasswordShowsTheFailedLoginMessage() {
        login("welcome2");

        List<FacesMessage> messages = faces.facesContext.getMessageList(null);
        assertEquals(1, messages.size());
        assertEquals(FacesMessage.SEVERITY_ERROR, messages.get(0).getSeverity());
        assertEquals("The user name or password is not valid.", messages.get(0).getDetail());
        assertNull(faces.forwardedTo);
        // A failed login leaves the session unauthenticated and forwards nowhere.
        assertFalse(ADFContext.getCurrent().getSecurityContext().isAuthenticated());
    }

    @Test
    void loginPageSendsASignedInUserToTheDefaultSuccessUrl() {
        faces.bind(LOGIN_PAGE);
        // Binding the login page for an anonymous session does not redirect.
        assertNull(faces.response.getHeader("Location"));

        faces.login("buyer1").nextRequest().bind(LOGIN_PAGE);
        // Once signed in, and on a later request, binding the login page redirects to the default
        // home URL.
        assertEquals("/retail/faces/Home", faces.response.getHeader("Location"));
    }
}
