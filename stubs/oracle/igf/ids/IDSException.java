// Stand-in for the host's identity directory failure.
package oracle.igf.ids;

public class IDSException extends Exception {
    private static final long serialVersionUID = 1L;

    public IDSException(String message, Throwable cause) {
        super(message, cause);
    }
}
