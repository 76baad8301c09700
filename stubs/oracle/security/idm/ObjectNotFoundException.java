// Stand-in for the host's identity store "no such object" failure.
package oracle.security.idm;

public class ObjectNotFoundException extends IMException {
    private static final long serialVersionUID = 1L;

    public ObjectNotFoundException(String message) {
        super(message);
    }
}
