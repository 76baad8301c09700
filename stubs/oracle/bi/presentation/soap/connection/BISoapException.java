// Stand-in for the host BI client's failure of a call to the BI server.
package oracle.bi.presentation.soap.connection;

public class BISoapException extends Exception {
    private static final long serialVersionUID = 1L;

    public BISoapException(String message) {
        super(message);
    }
}
