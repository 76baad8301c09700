// Stand-in for the BI server's JSON failure.
package oracle.bi.nanserver.fwk.util.json;

public class JSONException extends Exception {
    private static final long serialVersionUID = 1L;

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
