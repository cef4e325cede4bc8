package app.tasks;

import com.google.android.gms.tasks.Task;

import d8.c_2;
import d8.j_2;
import d8.l_2;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskUtils {

    /**
     * Runs each listener inline on whichever thread invokes it, with no hand-off.
     */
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
        d8.b_2 cancellationTokenSource = new d8.b_2();
        j_2<T> complete = new j_2<>(cancellationTokenSource.b());

        // getAndSet returns false for the first call reaching the last branch and true for the
        // second, so that branch acts only once both got there.
        AtomicBoolean completionResult = new AtomicBoolean(false);
        c_2<T, Task<Void>> completionListener =
                task -> {
                    if (task.s()) {
                        complete.e(task.o());
                    } else if (task.n() != null) {
                        complete.d(task.n());
                    } else if (completionResult.getAndSet(true)) {
                        cancellationTokenSource.a();
                    }
                    return l_2.f(null);
                };
        // The same listener goes to both tasks, so it can run twice.
        task1.m(directExecutor, completionListener);
        task2.m(directExecutor, completionListener);

        return complete.a();
    }

}
