package oracle.retail.apps.framework.uishell.asynctask;

import java.io.Serializable;
import java.util.concurrent.Callable;

/**
 * 
 * This class represents an abstract (or generic) task for the framework processing.
 * It will call performAsynchronously when Callable.call() is invoked, then the
 * framework will call performAfterAsync once the thread is done.  Note if you 
 * return RETRY_POST_ASYNC_EVAL from performAfterAsync, the framework will keep checking this 
 * object's performAfterAsync periodically as configured by RetailAppsViewControllerProperties.uiShellAsyncTaskCheckPollIntervalMs.  
 * 
 * Subclasses must implement the abstract methods:
 *  -performAsynchronously
 *  -performAfterAsync
 *  -handleAsyncExecutionError
 *  -performSessionCleanUp
 *  
 *  performSessionCleanUp is IMPORTANT to remember so that the session variables and anything else is reset back based
 *  on how you manage your session.
 * 
 *
 */
public abstract class RetailUiShellAsyncCallable
                      implements Callable<RetailUiShellAsyncCallable>, Serializable {

	private static final long serialVersionUID = 7843205086277439318L;

	/**
	 * Result of performAfterAsync: ASYNC_SUCCESS ends the task, RETRY_POST_ASYNC_EVAL keeps it in
	 * progress for the next check.
	 */
	public enum PostAsyncEval {
		ASYNC_SUCCESS,
		RETRY_POST_ASYNC_EVAL
	}
	
    public RetailUiShellAsyncCallable() {
        super();
    }

    /**
     * 
     * Any one-time checks or logic required after performAsynchronously is run.  Return
     * ASYNC_SUCCESS only when any and all processing done in the method performAsynchronously
     * has completed.  If unsure, return RETRY_POST_ASYNC_EVAL; the framework will invoke this
     * again on the next task check until it succeeds or the task times out (based on maxTaskExecElapsedTimeMs)
     * 
     * 
     * @return the appropriate PostAsyncEval enum.
     */
    public abstract PostAsyncEval performAfterAsync();
    
    /**
     * Execution failures are already logged; interruptions and cancellations are not.  This is to do any
     * custom handling you need to do to recover from an error that occurred while waiting for the result
     * of performAsynchronously.
     * 
     * If unsure what to do at your time of writing, log it.
     * 
     * @param e exception thrown
     * @param task the managed task so you have access to internal fields to possibly take other resolution measures such as metrics, etc
     * 
     */
    public abstract void handleAsyncExecutionError(Throwable e, RetailUiShellAsyncManager.ManagedTask task);
    
    /**
     * Method that is executed when Callable.call() is invoked.   Note that this is running 
     * on a separate thread so please be mindful!  Thus the most common mistake here is thread 
     * safety so please handle all exceptions and always clean up any resources
     * 
     */ 
    public abstract void performAsynchronously();
    
    /**
     * Perform any cleanup for the task. Invoked for every managed task, whatever its state,
     * when the manager shuts down.
     * Possible usages may be to clean up any resources or reset variables or 
     * session context back to the previous screen.
     */
     public abstract void performSessionCleanUp();

    /**
     * RetailUiShellAsyncCallable objects will be run via a thread pool 
     */
    @Override
    public RetailUiShellAsyncCallable call() {        
        // Any unchecked exception thrown here reaches the manager as an ExecutionException and the
        // task is marked failed.
        performAsynchronously();
        return this;
    }
}
