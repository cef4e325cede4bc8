/*
 * Merges two tasks so the caller sees whichever finishes first with a result or an exception. Both
 * tasks feed one listener, run directly on the completing thread. trySetResult and trySetException
 * ignore any outcome after the first, while cancellations are counted through a shared flag.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskUtils {

    private static final Executor directExecutor = Runnable::run;

    /**
     * Returns a task that takes the outcome of the first of the two tasks that succeeds or fails.
     *
     * <p>The returned task is cancelled once both tasks have been cancelled.
     */
    public static <T> Task<T> firstSuccessful(
            Task<T> task1,
            Task<T> task2
    ) {
        com.google.android.gms.tasks.CancellationTokenSource cancellationTokenSource = new com.google.android.gms.tasks.CancellationTokenSource();
        // Tying the completion source to this token means cancelling the token cancels the
        // returned task.
        TaskCompletionSource<T> complete = new TaskCompletionSource<>(cancellationTokenSource.getToken());

        AtomicBoolean completionResult = new AtomicBoolean(false);
        Continuation<T, Task<Void>> completionListener =
                task -> {
                    if (task.isSuccessful()) {
                        complete.trySetResult(task.getResult());
                    } else if (task.getException() != null) {
                        complete.trySetException(task.getException());
                    } else if (completionResult.getAndSet(true)) {
                        cancellationTokenSource.cancel();
                    }
                    return Tasks.forResult(null);
                };
        task1.continueWithTask(directExecutor, completionListener);
        task2.continueWithTask(directExecutor, completionListener);

        return complete.getTask();
    }

}
