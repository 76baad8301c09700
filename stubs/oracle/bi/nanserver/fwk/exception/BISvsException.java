// Stand-in for the BI server's service failure.
package oracle.bi.nanserver.fwk.exception;

public class BISvsException extends Exception {
    private static final long serialVersionUID = 1L;

    public BISvsException(Throwable cause) {
        super(cause);
    }
}
