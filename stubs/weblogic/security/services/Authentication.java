// Stand-in for the application server's sign-in service (not rebuilt): it checks the name and password against
// the users of the policy store (META-INF/jazn-data.xml on the classpath, jazn-realm users; a password written
// "!text" is clear text).
package weblogic.security.services;

import java.util.Arrays;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

import com.sun.security.auth.UserPrincipal;

import oracle.adf.share.security.SecurityContext;

import org.w3c.dom.Element;

public class Authentication {
    public static Subject login(CallbackHandler handler) throws LoginException {
        NameCallback name = new NameCallback("username");
        PasswordCallback password = new PasswordCallback("password", false);
        try {
            handler.handle(new Callback[] { name, password });
        } catch (Exception e) {
            throw (LoginException) new LoginException("Unable to read the credentials").initCause(e);
        }
        // Users are read from the policy store file here, whereas WebLogic's Authentication.login
        // asks the security realm's configured authentication providers.
        for (Element user : SecurityContext.policyStoreElements("user")) {
            if (SecurityContext.text(user, "name").equals(name.getName())) {
                String stored = SecurityContext.text(user, "credentials");
                char[] given = password.getPassword() == null ? new char[0] : password.getPassword();
                if (stored != null && Arrays.equals(stored.replaceFirst("^!", "").toCharArray(), given)) {
                    Subject subject = new Subject();
                    subject.getPrincipals().add(new UserPrincipal(name.getName()));
                    return subject;
                }
            }
        }
        throw new FailedLoginException("Wrong user name or password");
    }
}
