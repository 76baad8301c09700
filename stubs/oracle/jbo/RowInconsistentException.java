// Stand-in for the host framework's exception for a row that another user changed since it was read.
package oracle.jbo;

public class RowInconsistentException extends JboException {
    private static final long serialVersionUID = 1L;

    public RowInconsistentException(String message) {
        super(message);
    }
}
