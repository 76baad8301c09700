package oracle.retail.apps.framework.uishell.asynctask;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.util.RetailUiShellHttpSessionListeners;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;
import oracle.retail.apps.framework.viewcontroller.RetailAppsViewControllerProperties;

/**
 * 
 * Manager for the RetailUiShellAsyncCallables that
 * execute methods implemented in RetailUiShellAsyncCallable 
 * in a separate thread.   
 * 
 * The manager is shut down when the session is removed.
 * 
 */
public class RetailUiShellAsyncManager implements Serializable {
    
    private static final long serialVersionUID = 3846038293907460345L;
    private static final ADFLogger LOG = ADFLogger.createADFLogger(RetailUiShellAsyncManager.class);
    private static final String ASYNC_MGR_SESSION_KEY = RetailUiShellAsyncManager.class.getName();
    private static final String TASK_ID_VALID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final int TASK_ID_MAX_CHARS = 32;
    
    /**
     * Transient and created lazily, so a deserialized manager builds a new pool on first use.
     */
    private transient ScheduledExecutorService executorService;
    /**
     * Transient with an initializer: readObject recreates it after deserialization, because field
     * initializers do not run for a Serializable class.
     */
    private transient ManagedTasksStatus managedTasksStatus = new ManagedTasksStatus();
    
    // Overridable config defaults
    private Integer threadPoolSize = null; 
    private Long taskExecDelayMs = null;   
    
    /*
     * Note that if this value changes, it needs to trigger the requestUpdateAsyncTaskPollInterval in RetailUiShellManager.
     * This is how much time we should wait between polling for completion of the scheduled tasks.
     * 
     * Starts off with a bogus Long (-1 means no polling)
     */
    private Long taskCheckPollIntervalMs = new Long(-1);
    
    private Long maxTaskExecElapsedTimeMs = null;
    
    /**
     * ManagedTask wraps a single callable and its scheduled future.
     *
     */
    public static class ManagedTask {
        
        public enum ExecutionStatus{
        	/**
        	 * Set on creation and again each time checkTasks puts the task back in progress.
        	 */
        	INPROGRESS,     // Initial task creation
        	SUCCESS,        // Ends in complete 
        	/**
        	 * Given when the error is an InterruptedException or CancellationException; isComplete
        	 * does not count CANCELLED.
        	 */
        	CANCELLED,      // Ends in complete
        	FAILED          // Ends in complete
        }
        
        private String    taskId;
        private RetailUiShellAsyncCallable      callable; 
        private ScheduledFuture<RetailUiShellAsyncCallable>   thread;
        private ExecutionStatus executionStatus; 
        /**
         * Start of the expiry window used by isTaskExpired.
         */
        private Long createTimeMs =null;
        
        /*
         * Set when the task is moved to the failed tasks.  Null for expired tasks.
         */
        private Throwable executionError = null;
        
        public ManagedTask(String taskId, RetailUiShellAsyncCallable callable, ScheduledFuture<RetailUiShellAsyncCallable> thread) {
            this.taskId = taskId;
            this.callable = callable;
            this.thread = thread;
            this.executionStatus = ExecutionStatus.INPROGRESS;
            this.createTimeMs = getCurrentTime();  
        }
        
        /**
         * Set this if execution is not successful so that if the 
         * user wants to query why it failed they
         * can look at this same task info via RetailUiShellAsyncManager.getTask.
         * 
         * @param e
         */
        public void setExecutionError(Throwable e){
        	executionError = e;
        }
        
        /**
         * @return throwable that made the task fail or be cancelled, or null
         */
        public Throwable getExecutionError(){
        	return executionError;
        }
        
        public String getTaskId() {
            return this.taskId;
        }
        
        public RetailUiShellAsyncCallable getCallable() {
            return this.callable;
        }
        
        public ScheduledFuture<RetailUiShellAsyncCallable> getThread() {
            return this.thread;
        }
        
        public void setExecutionStatus(ExecutionStatus result) {
            this.executionStatus = result;
        }
        
        public ExecutionStatus getExecutionStatus() {
            return this.executionStatus;
        }
        
        /**
         * CANCELLED tasks report false here even though they sit in the failed map.
         */
        public boolean isComplete(){
        	return ((executionStatus == ExecutionStatus.SUCCESS) || (executionStatus ==ExecutionStatus.FAILED));
        }
        
        public void setCreateTimeMs(Long lastStatusChecked) {
            this.createTimeMs = lastStatusChecked;
        }
        
        public Long getCreateTimeMs() {
            return this.createTimeMs;
        }
 
    }
    
    /**
     * ManagedTasksStatus holds the managed tasks grouped by state.
     * 
     * Note that this is explicitly non-thread safe.
     * 
     *
     */
    public static class ManagedTasksStatus {
                
        Map<String, ManagedTask> successfulTasks = new HashMap<String, ManagedTask>();
        Map<String, ManagedTask> inProgressTasks = new HashMap<String, ManagedTask>();
        Map<String, ManagedTask> failedTasks = new HashMap<String, ManagedTask>();
        
        /**
         * protected for package scoped objects only
         */
        protected ManagedTasksStatus() {}
        
        /**
         * Constructor with old ManagedTasksStatus that takes over its maps.
         * @param oldStatus old status from before task status updating
         */
        protected ManagedTasksStatus(ManagedTasksStatus oldStatus) {
            this.successfulTasks = oldStatus.successfulTasks;
            this.failedTasks = oldStatus.failedTasks;
            this.inProgressTasks = oldStatus.inProgressTasks;
        }
        
        protected void clearScheduledTasks() {
            this.inProgressTasks = new HashMap<String, ManagedTask>();
        }
        
        protected void addInProgressTask(ManagedTask task) {
            // Also used to put a polled task back, so a task that ended up in another map returns
            // to in progress.
            task.setExecutionStatus(ManagedTask.ExecutionStatus.INPROGRESS);
            this.successfulTasks.remove(task.getTaskId());
            this.failedTasks.remove(task.getTaskId());
            this.inProgressTasks.put(task.getTaskId(), task);
        }
        
        protected void addSuccessfulTask(ManagedTask task) {
            task.setExecutionStatus(ManagedTask.ExecutionStatus.SUCCESS);
            this.inProgressTasks.remove(task.getTaskId());
            this.successfulTasks.put(task.getTaskId(), task);
        }
        
        protected void addFailedTask(ManagedTask task, Throwable t) {
            // Attach the throwable to the task so it's retrievable.
            if((t instanceof InterruptedException) || (t instanceof CancellationException)){
            	task.setExecutionStatus(ManagedTask.ExecutionStatus.CANCELLED);
            }
            else{
                LOG.severe("Async task execution failed.", t);
            	task.setExecutionStatus(ManagedTask.ExecutionStatus.FAILED); 
            }
            
            task.setExecutionError(t);
            this.inProgressTasks.remove(task.getTaskId());                    
            this.failedTasks.put(task.getTaskId(), task);
        }
        
        /**
         * Get unmodifiable set of in progress tasks so that methods in this package do
         * their worst, it still won't mess us up
         * 
         * @return Unmodifiable set of ManagedTask objects
         */
        public Map<String, ManagedTask> getInProgressTasks() {
            // Read-only view, not a copy: it still reflects later changes to the underlying map.
            return Collections.unmodifiableMap(this.inProgressTasks);
        }
        
        /**
         * Get unmodifiable set of succesful tasks so that methods in this package do
         * their worst, it still won't mess us up
         * 
         * @return Unmodifiable set of ManagedTask objects
         */
        public Map<String, ManagedTask> getSuccessfulTasks() {
            return Collections.unmodifiableMap(this.successfulTasks);
        }
        
        /**
         * Get unmodifiable set of failed tasks so that methods in this package do
         * their worst, it still won't mess us up
         * 
         * @return Unmodifiable set of ManagedTask objects
         */
        public Map<String, ManagedTask> getFailedTasks() {
            return Collections.unmodifiableMap(this.failedTasks);
        }
        
        /**
         * Returns number of successful tasks
         * @return number of successful tasks
         */
        public int getNumOfSuccessfulTasks() {
            return this.successfulTasks.size();
        }
        
        /**
         * Returns number of failed tasks
         * @return number of failed tasks
         */
        public int getNumOfFailedTasks() {
            return this.failedTasks.size();
        }
        
        /**
         * Returns number of tasks in progress
         * @return number of tasks in progress
         */
        public int getNumOfInProgressTasks() {
            return this.inProgressTasks.size();
        }
    }
    
    
    /**
     * Registers this manager to be shut down when the session is removed.
     */
    public RetailUiShellAsyncManager() {
        super();
        // Every instance registers a removal listener when built, so creating one per session
        // shuts it down with that session.
        ensureManagerDestroyedAtSessionDestroy(this);
    }
    
    /*
   * This method makes sure that when the Session is removed, this manager is shut down 
   * so that all the threads created (if any) to perform asynchronous tasks are 
   * stopped.
   */
    
	private void ensureManagerDestroyedAtSessionDestroy(RetailUiShellAsyncManager theMgr){
	    RetailUiShellHttpSessionListeners.getInstance().addRemovalListener(new RetailUiShellHttpSessionListeners.RemovalListener() {
	      // The unused field m and the theMgr capture hold the same manager; the callback uses the
	      // captured parameter.
	      RetailUiShellAsyncManager m = theMgr;
	      @Override
	      public void onSessionRemove() {
	        if (theMgr != null) {
	        	theMgr.shutdown();
	        }
	      }
	    });  
	}

    
    
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        managedTasksStatus = new ManagedTasksStatus();
    }
    
    protected ScheduledExecutorService getExecutorService() {
        if(executorService == null){
            // The pool size is read once; later changes to threadPoolSize have no effect after the
            // pool exists.
            executorService = Executors.newScheduledThreadPool(this.getThreadPoolSize());
        }
        return executorService;
    }
    
    /**
     * Schedule a task (ExecutorCallable) with default configured delay (@see getTaskExecDelayMs)
     * @param task callable
     * @return the generated task id.   Use this with getTask to look up the task status
     */
    public String schedule(RetailUiShellAsyncCallable task) {
        String taskId=schedule(task, this.getTaskExecDelayMs(), TimeUnit.MILLISECONDS);
        //
        // If polling is not active yet, start it with the configured
        // getUiShellAsyncTaskCheckPollIntervalMs()
        //
        if(this.getTaskCheckPollIntervalMs() == -1L){
            this.setTaskCheckPollIntervalMs(this.getViewControllerProperties().getUiShellAsyncTaskCheckPollIntervalMs());
            // Tell everyone else in the session about the new poll interval
            RetailUiShellManager.getInstance().requestUpdateAsyncTaskPollInterval();
        }        
        
        return taskId;
    }
    
    /**
     * Schedule a task (ExecutorCallable)
     * @param task callable
     * @param delay time to wait for task execution
     * @param delayTimeUnit units
     * @return the generated task id.   Use this with getTask to look up the task status
     */
    public String schedule(RetailUiShellAsyncCallable task, long delay, TimeUnit delayTimeUnit) {
        String taskId = this.generateTaskId();
        ScheduledFuture<RetailUiShellAsyncCallable> schedTask = this.getExecutorService().schedule(task, delay, delayTimeUnit);
        // Scheduling happens before registration, so with a zero delay the task may already be
        // running when it is added.
        managedTasksStatus.addInProgressTask(new ManagedTask(taskId, task, schedTask));
        return taskId;
    }

    /**
     * Check whether the in progress tasks have finished with success or failure. 
     * 
     * Note that for each task, the underlying Future must return and then Callable.performAfterAsync
     * must return ASYNC_SUCCESS for the task to be successful.
     * 
     * If the task did not complete because of a failure, the task will be identified in  getFailedTasks()
     * 
     * DO NOT! worry about any order.  There are not guarantees for this so don't expect it.  
     * 
     * @return the aggregate status for the managed tasks
     */
    public ManagedTasksStatus checkTasks() {
        
        // Point me at the scheduled tasks from managedTasksStatus but create a copy so we can 
        // concurrently modify the data set of managedTasksStatus
        Map<String, ManagedTask> currentScheduledTasks = new HashMap<String, ManagedTask>(this.managedTasksStatus.getInProgressTasks());
        for (Map.Entry<String, ManagedTask> inProgTaskMapEntry : currentScheduledTasks.entrySet()) {
            ManagedTask inProgTask = inProgTaskMapEntry.getValue();
        	
            // Make sure we don't check the task status if the task has been in the list for a time greater
            // than the configured max elapsed time in ms.
            if(isTaskExpired(inProgTask)) {
                this.cancelTask(inProgTask.getTaskId());
                // null error means handleAsyncExecutionError is not called for expired tasks.
                managedTasksStatus.addFailedTask(inProgTask, null);
                continue;
            }
            
            try {
                // The object returned by Callable.call is the callable itself,
                // so the results set in Callable.call() are available here.
                RetailUiShellAsyncCallable callableObj = inProgTask.getThread().get(10, TimeUnit.MILLISECONDS);  
                // After a successful get the future is done, so this branch normally holds.
                if (inProgTask.getThread().isDone()) {
                	if(inProgTask.isComplete()){
                		// Idempotent OK.
                	}
                	else{
                        // Runs on the thread calling checkTasks, not in the pool; with RETRY it
                        // runs again on every later check.
                        RetailUiShellAsyncCallable.PostAsyncEval postAsyncEval = callableObj.performAfterAsync();
                        if(RetailUiShellAsyncCallable.PostAsyncEval.ASYNC_SUCCESS == postAsyncEval){
                            // OK the thread finished and the user did what needed to be done postAsync
                            this.managedTasksStatus.addSuccessfulTask(inProgTask);
                        }
                        else if(RetailUiShellAsyncCallable.PostAsyncEval.RETRY_POST_ASYNC_EVAL == postAsyncEval) {

                        	// The user has more work to do in postAsync.
                        	// Leave in the in progress tasks
                        	
                        	this.managedTasksStatus.addInProgressTask(inProgTask);
                        }
                		
                	}
                } else {
                    this.managedTasksStatus.addInProgressTask(inProgTask);
                }                    
            } 
            // This is thrown when the thread has not finished within the wait timeout. This is normal behavior,
            // so just leave this in the map to check next pass (taskCheckPollIntervalMs)
            catch (TimeoutException te){
                this.managedTasksStatus.addInProgressTask(inProgTask);
            } 
            // Something bad happened with our thread execution or the task has been cancelled. Remove from the in progress tasks
            // and put in the failed tasks map.
            catch(InterruptedException | ExecutionException | CancellationException e){
            	this.managedTasksStatus.addFailedTask(inProgTask, e);                
                // This calls the user's implementation and passes it the exception so that they can recover as needed.
            	inProgTask.getCallable().handleAsyncExecutionError(e, inProgTask);
            }
        }
        
        //
        // Indicate to the session that we can reset the event polling back to -1
        // keeps all pages from re-rendering if there's no more work left to do.
        //
        if(currentScheduledTasks.isEmpty()){
            this.setTaskCheckPollIntervalMs(-1L);
            // Tell everyone else in the session to do same.  
            RetailUiShellManager.getInstance().requestUpdateAsyncTaskPollInterval(); 
        }
        return managedTasksStatus;
    }
    
    /**
     * Get current time in milliseconds from epoch.
     * @return current time in ms
     */
    protected static Long getCurrentTime(){
        return System.currentTimeMillis();
    }
    
    /**
     * Return true if the time elapsed since the task was created is greater than getMaxTaskExecElapsedTimeMs().
     * Visible for testing purposes.
     * 
     * @param task
     * @return boolean if the difference is > than configured
     */
    protected boolean isTaskExpired(ManagedTask task) {
    	// Example: created at 1000 ms, checked at 6500 ms with a 5000 ms limit gives 5500 > 5000,
    	// so expired.
    	Long elapsed = getCurrentTime() - task.getCreateTimeMs(); 
    	
    	if(elapsed > this.getMaxTaskExecElapsedTimeMs()){
    		LOG.warning("Task " + task.getTaskId() + " expired.   Elapsed time is  " + elapsed  +  " ms but max time for each task is only " + this.getMaxTaskExecElapsedTimeMs());
    		return true;		
    	}
        
        return false;
    }
    
    /**
     * Stops all running tasks immediately and invokes the session clean up of every managed task.
     * Called when the session is removed.
     */
    public void shutdown() {
        LOG.warning(RetailUiShellAsyncManager.class.getSimpleName() + " SHUTDOWN invoked.");
        // shutdownNow interrupts running tasks; no more tasks can be scheduled on this pool
        // afterwards.
        getExecutorService().shutdownNow();
        // Cleanup runs for every task in every map, whether it finished, failed or is still
        // running.
        this.cleanUp();
    }
    
    private void cleanUp(){
    	this.cleanUp(managedTasksStatus.getSuccessfulTasks());
    	this.cleanUp(managedTasksStatus.getFailedTasks());
    	this.cleanUp(managedTasksStatus.getInProgressTasks());    	
    }
    
    private void cleanUp(Map<String, ManagedTask> tasksMap){
    	for(Map.Entry<String, ManagedTask> e:tasksMap.entrySet()){
    		ManagedTask task = e.getValue();
    		try{
    			task.getCallable().performSessionCleanUp();
    		}
    		// Do not 'break' and leave remaining tasks without clean up.
    		catch(Exception ex){
    			LOG.warning("Error occurred during clean up of async task ", ex);
    		}
    	}
    }
    
    /**
     * Shuts down a task immediately.   
     */
    public void cancelTask(String taskId) {
        ManagedTask schedTask = managedTasksStatus.getInProgressTasks().get(taskId);
        if(schedTask == null){
            schedTask = managedTasksStatus.getFailedTasks().get(taskId);
        }
        if(schedTask == null){
            schedTask = managedTasksStatus.getSuccessfulTasks().get(taskId);
        }
        if(schedTask != null){
            // Cancelling with interrupt; for a finished future this has no effect.
            schedTask.getThread().cancel(true);
        }
    }
    
    protected String generateTaskId() {
        StringBuilder sb = new StringBuilder();
        String validChars = TASK_ID_VALID_CHARS;
        // Task ids come from SecureRandom, so they are hard to guess across sessions.
        SecureRandom r = new SecureRandom();
        // The bound is inclusive, so ids are TASK_ID_MAX_CHARS + 1 = 33 characters long.
        for(int i =0; i<=TASK_ID_MAX_CHARS;i++){
            sb.append(validChars.charAt(r.nextInt(validChars.length())));
        }
        
        return sb.toString();
        
    }
    
    /**
     * Returns the current task managed status
     * @return status of the managed tasks
     */
    public ManagedTasksStatus getTasksStatus(){
        return this.managedTasksStatus;
    }
    
    /**
     * Thread pool size to ScheduledThreadPoolExecutor
     * @param pionts thread pool size
     */
    public void setThreadPoolSize(Integer pionts){
    	threadPoolSize = pionts;
    }
    
    /**
     * An explicit setting wins; otherwise the per-page size from the view controller properties is
     * used.
     */
    public Integer getThreadPoolSize(){
    	if(threadPoolSize !=null){
    		return threadPoolSize;
    	}
    	
    	return this.getViewControllerProperties().getUiShellAsyncThreadPoolSizePerPage();
    }
    
    /**
     * Default task execution delay in ms.   Invoking schedule defers to this for the delay
     * @param points task exec delay in ms
     */
    public void setTaskExecDelayMs(Long points){
    	taskExecDelayMs = points;
    }
    
    /**
     * Read on each call to schedule(task), so a change applies to tasks scheduled after it.
     */
    public Long getTaskExecDelayMs(){
    	if(taskExecDelayMs != null){
    		return taskExecDelayMs;
    	}
    	
    	return this.getViewControllerProperties().getUiShellAsyncTaskExecDelayMs();
    }
        
    public void setMaxTaskExecElapsedTimeMs(Long point){
        maxTaskExecElapsedTimeMs = point;
    }
    
    /**
     * Default max elapsed time for a task's execution.   
     * 
     * Used by checkTasks to stop checking a task and mark it failed once it has been
     * managed for longer than this.
     * 
     * @return default task exec elapsed time in ms
     */
    public Long getMaxTaskExecElapsedTimeMs(){
    	if(maxTaskExecElapsedTimeMs != null){
    		return maxTaskExecElapsedTimeMs;
    	}
    	
    	return this.getViewControllerProperties().getUiShellAsyncTaskMaxTaskExecTimeMs();
    }
    
    /**
     * Setter for the time in ms between task status checks.
     * 
     * This gets set when a task is first scheduled and reset to -1 when no tasks are left in progress. 
     * 
     * @param taskCheckPollIntervalMs
     */
    public void setTaskCheckPollIntervalMs(Long taskCheckPollIntervalMs) {
        this.taskCheckPollIntervalMs = taskCheckPollIntervalMs;
    }

    /**
     * Gets the time in ms between task status checks
     * 
     * @return taskCheckPollIntervalMs
     */
    public Long getTaskCheckPollIntervalMs() {
        return taskCheckPollIntervalMs;
    }

    /**
     * Returns true if asynchronous processing is enabled in the view controller properties 
     * @return true if asynchronous processing is enabled
     */
    public boolean isAsyncEnabled(){
        return this.getViewControllerProperties().getUiShellAsyncEnabled();
    }
    
    /**
     * Easy access to the framework view controller properties 
     * @return RetailAppsViewControllerProperties
     */
    public RetailAppsViewControllerProperties getViewControllerProperties() {
        return RetailAppsSession.getInstance().getViewControllerProperties();
    }
    
    /**
     * The taskId is what is normally returned by schedule.   This is a convenience method that
     * checks all subsets of the RetailUiShellAsyncManager (in progress, failed, succesful)for a task with the given taskId  
     * @param taskId
     * @return ManagedTask for given taskId or null if task is not found
     */
    public ManagedTask getTask(String taskId) {
        ManagedTask task = this.getTasksStatus().getInProgressTasks().get(taskId);
        if(task == null){
            task = this.getTasksStatus().getSuccessfulTasks().get(taskId);
        }
        
        if(task == null){
            task = this.getTasksStatus().getFailedTasks().get(taskId);
        }
        
        return task;
    }
}
