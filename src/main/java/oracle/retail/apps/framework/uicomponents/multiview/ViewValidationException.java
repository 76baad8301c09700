/*
 * Checked exception used to refuse a view that fails some criteria; its five constructors only
 * forward to Exception, so callers must catch or declare it.
 */
package oracle.retail.apps.framework.uicomponents.multiview;

import java.io.Serializable;

/**
 * Exception to allow for views to be denied based on criteria. 
 */
public class ViewValidationException extends Exception implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * Passing false for enableSuppression drops suppressed exceptions, and false for
     * writableStackTrace skips capturing the stack trace.
     */
    public ViewValidationException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public ViewValidationException(Throwable cause) {
        super(cause);
    }

    public ViewValidationException(String message, Throwable cause) {
        super(message, cause);
    }

    public ViewValidationException(String message) {
        super(message);
    }

    public ViewValidationException() {
    }
}
