// Stand-in for the host's failure on a credential that is not valid (no name or no password).
package oracle.security.jps.service.credstore;

import oracle.security.jps.JpsException;

public class CredentialInvalidException extends JpsException {
    private static final long serialVersionUID = 1L;

    public CredentialInvalidException(String message) {
        super(message);
    }
}
