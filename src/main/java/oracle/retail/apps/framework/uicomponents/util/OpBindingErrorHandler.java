package oracle.retail.apps.framework.uicomponents.util;

import java.util.List;

/**
 * Implemented by classes that are able to handle a list of errors
 * resulting from an ADF binding error.
 */
public interface OpBindingErrorHandler
{
    /**
     * Implementors of this interface should implement this method
     * to handle errors that occur during execution of a binding
     * @param errors a list of Throwable containing the errors that
     *               need handling
     */
    public void handleErrors( List<Throwable> errors );
}
