// Stand-in for the host's identity store failure.
package oracle.security.idm;

public class IMException extends Exception {
    private static final long serialVersionUID = 1L;

    public IMException(String message) {
        super(message);
    }
}
