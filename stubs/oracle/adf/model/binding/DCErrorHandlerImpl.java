// Stand-in for the host framework's default binding error handler: DataBindings.cpx names the handler class
// (ErrorHandlerClass) and DCBindingContainer.reportException hands each exception to it. The default keeps the
// exception in the container's exception list, or throws it when made to throw.
package oracle.adf.model.binding;

import oracle.jbo.JboException;

public class DCErrorHandlerImpl {
    private final boolean throwExceptions;

    public DCErrorHandlerImpl(boolean throwExceptions) {
        this.throwExceptions = throwExceptions;
    }

    public void reportException(DCBindingContainer container, Exception exception) {
        if (throwExceptions) {
            throw exception instanceof RuntimeException ? (RuntimeException) exception : new JboException(exception);
        }
        container.cacheException(exception);
    }
}
