// Stand-in for the host framework's preferences store failure.
package oracle.adf.share.prefs;

public class PreferencesRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public PreferencesRuntimeException(String message) {
        super(message);
    }
}
