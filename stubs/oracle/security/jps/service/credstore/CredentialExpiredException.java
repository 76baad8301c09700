// Stand-in for the host's credential store failure on a credential that has expired.
package oracle.security.jps.service.credstore;

public class CredentialExpiredException extends CredStoreException {
    private static final long serialVersionUID = 1L;

    public CredentialExpiredException(String message) {
        super(message);
    }
}
