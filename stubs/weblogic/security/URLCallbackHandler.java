// Stand-in for the application server's callback handler: it answers the sign-in's name and password callbacks.
package weblogic.security;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class URLCallbackHandler implements CallbackHandler {
    private final String username;
    private final byte[] password;

    public URLCallbackHandler(String username, byte[] password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
        for (Callback callback : callbacks) {
            if (callback instanceof NameCallback) {
                ((NameCallback) callback).setName(username);
            } else if (callback instanceof PasswordCallback) {
                ((PasswordCallback) callback).setPassword(new String(password).toCharArray());
            } else {
                throw new UnsupportedCallbackException(callback);
            }
        }
    }
}
