/*
 * Runs submitted work one piece at a time on a shared ExecutorService by chaining each submission
 * onto the previous task. tailTask holds the latest submission, and the lock stops two callers
 * from chaining onto the same tail. execute bypasses the chain, so work passed to it is not
 * ordered with submissions.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SerialExecutor implements Executor {

    private final ExecutorService executorService;
    private final Object lock = new Object();

    /**
     * Starting from a completed task lets the first submission run at once.
     */
    private Task<?> tailTask = Tasks.forResult(null);

    SerialExecutor(
            ExecutorService executorService
        ) {

        this.executorService = executorService;

    }

    public ExecutorService getExecutorService() {

        return executorService;

    }

    public Task<Void> submitRunnable(
            Runnable runnable
        ) {

        synchronized (lock) {
            // continueWithTask runs the continuation whether the previous task succeeded or
            // failed, so one failure does not halt later work.
            return (Task<Void>) (tailTask = tailTask.continueWithTask(executorService, task -> {
                runnable.run();
                return Tasks.forResult(null);
            }));
        }

    }

    @SuppressWarnings("unchecked")

    public <T> Task<T> submitCallable(
            Callable<Task<T>> callable
        ) {
        synchronized (lock) {
            // The chain waits for the Task the callable returns, not just for call to return, so
            // the next submission starts only after that task completes.
            return (Task<T>)
                    (tailTask = tailTask.continueWithTask(executorService, task -> callable.call()));
        }
    }

    @Override

    public void execute(Runnable command) {

        executorService.execute(command);

    }

}
