// Stand-in for the host framework's metadata-store exception.
package oracle.mds.exception;

public class MDSException extends Exception {
    private static final long serialVersionUID = 1L;

    public MDSException(String message) {
        super(message);
    }
}
