// Stand-in for the host's credential factory.
package oracle.security.jps.service.credstore;

public class CredentialFactory {
    public static PasswordCredential newPasswordCredential(String name, char[] password)
        throws CredentialInvalidException {
        if (name == null || name.isEmpty() || password == null) {
            throw new CredentialInvalidException("A password credential needs a user name and a password");
        }
        return new PasswordCredential(name, password);
    }
}
