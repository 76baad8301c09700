// Stand-in for the host's password credential: a user name and its password.
package oracle.security.jps.service.credstore;

public class PasswordCredential {
    private final String name;
    private final char[] password;

    PasswordCredential(String name, char[] password) {
        this.name = name;
        this.password = password.clone();
    }

    public String getName() {
        return name;
    }

    public char[] getPassword() {
        return password.clone();
    }
}
