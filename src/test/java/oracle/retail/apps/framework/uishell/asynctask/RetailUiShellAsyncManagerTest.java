/*
 * Checks the shell's async manager. A scheduled task turns the template's poll on, each poll
 * checks the task until its after-step reports success, and the poll turns off once nothing is
 * left. A delayed task can be cancelled or can fail for running too long, and ending the session
 * cleans tasks up. Work records what the manager calls on it, so the tests read its fields rather
 * than the manager's state.
 */
package oracle.retail.apps.framework.uishell.asynctask;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.asynctask.RetailUiShellAsyncManager.ManagedTask;
import oracle.retail.apps.framework.uishell.asynctask.RetailUiShellAsyncManager.ManagedTask.ExecutionStatus;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RetailUiShellAsyncManagerTest {
    private final MockFacesRequest faces = new MockFacesRequest();

    @AfterEach
    void close() {
        faces.close();
    }

    /** A task that works for the given time; its result is checked twice before it counts as done. */
    static class Work extends RetailUiShellAsyncCallable {
        private static final long serialVersionUID = 1L;
        final long millis;
        /**
         * Counts performAfterAsync calls: the first returns retry, from the second on it reports
         * success.
         */
        int checks;
        /**
         * Counts performSessionCleanUp calls.
         */
        int cleanUps;
        /**
         * The last error the manager handed to handleAsyncExecutionError.
         */
        Throwable error;

        Work(long millis) {
            this.millis = millis;
        }

        public void performAsynchronously() {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the thread's owner still sees the interrupt.
                Thread.currentThread().interrupt();
            }
        }

        public PostAsyncEval performAfterAsync() {
            // checks 1 gives 1 < 2, so retry; checks 2 gives success.
            return ++checks < 2 ? PostAsyncEval.RETRY_POST_ASYNC_EVAL : PostAsyncEval.ASYNC_SUCCESS;
        }

        public void handleAsyncExecutionError(Throwable e, ManagedTask task) {
            error = e;
        }

        public void performSessionCleanUp() {
            cleanUps++;
        }
    }

    private static void awaitDone(ManagedTask task) throws Exception {
        // Waits at most 200 × 10 ms, about two seconds, and returns even if the task never
        // finished, leaving the assertions to fail.
        for (int i = 0; i < 200 && !task.getThread().isDone(); i++) {
            Thread.sleep(10);
        }
    }

    private void poll(RichPoll poll) {
        // Queued and run the way a poll from the page would be.
        new PollEvent(poll).queue();
        faces.invokeApplication();
    }

    @Test
    void theTemplatesPollChecksATaskUntilItIsDoneAndFollowsTheTasks() throws Exception {
        RetailUiShellManager shell = TestShell.start(faces.login("jane", "buyer"), Map.of());
        RichPoll poll = (RichPoll) ADFFacesUtil.findUIComponentInRoot("asyncTaskPoll");
        // -1: the poll is off while no task is scheduled.
        assertEquals(-1, poll.getInterval());
        RetailUiShellAsyncManager async = shell.getAsyncManager();
        // No start delay, so the task can finish within awaitDone.
        async.setTaskExecDelayMs(0L);
        Work work = new Work(0);

        String id = async.schedule(work);
        // Scheduling switched the poll on at 5000 ms.
        assertEquals(5000, poll.getInterval());
        awaitDone(async.getTask(id));
        poll(poll);
        // The first check got retry, so the task stays in progress.
        assertEquals(ExecutionStatus.INPROGRESS, async.getTask(id).getExecutionStatus());
        poll(poll);
        assertEquals(ExecutionStatus.SUCCESS, async.getTask(id).getExecutionStatus());
        poll(poll);
        // With the task done, the third poll turns the poll off.
        assertEquals(-1, poll.getInterval());
    }

    @Test
    void tasksTimeOutOrAreCancelled() throws Exception {
        // Here the manager comes from the shell instance, without TestShell.start.
        RetailUiShellAsyncManager async = RetailUiShellManager.getInstance().getAsyncManager();
        Work slow = new Work(0);
        // The hour's delay keeps the task from starting before it is cancelled.
        String late = async.schedule(slow, 1, TimeUnit.HOURS);

        async.cancelTask(late);
        async.checkTasks();
        assertEquals(ExecutionStatus.CANCELLED, async.getTask(late).getExecutionStatus());
        // The manager hands the cancellation to the task's error handler.
        assertTrue(slow.error instanceof java.util.concurrent.CancellationException);

        // A negative limit means any task has already run too long, so the next check fails it and
        // cancels its future.
        async.setMaxTaskExecElapsedTimeMs(-1L);
        String expired = async.schedule(new Work(0), 1, TimeUnit.HOURS);
        async.checkTasks();
        assertEquals(ExecutionStatus.FAILED, async.getTask(expired).getExecutionStatus());
        assertTrue(async.getTask(expired).getThread().isCancelled());

        // the end of the session stops the manager and cleans every task up
        faces.session.invalidate();
        // The task cancelled earlier is still cleaned up, exactly once.
        assertEquals(1, slow.cleanUps);
    }
}
