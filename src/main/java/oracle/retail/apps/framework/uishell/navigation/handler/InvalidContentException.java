/*
 * Unchecked exception, so methods can throw it without declaring it; each constructor passes its
 * arguments straight to RuntimeException.
 */
package oracle.retail.apps.framework.uishell.navigation.handler;

import java.io.Serializable;

/**
* Exception thrown when a requested content resource is invalid.
*/
public class InvalidContentException extends RuntimeException implements Serializable {
           
    private static final long serialVersionUID = 1L;

    /**
     * Also lets the caller turn off suppressed-exception recording and stack-trace capture.
     */
    public InvalidContentException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)  {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public InvalidContentException(Throwable cause) {
        super(cause);
    }

    public InvalidContentException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidContentException(String message) {
        super(message);
    }

    public InvalidContentException() {
    }
}
