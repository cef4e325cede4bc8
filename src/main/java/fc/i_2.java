package fc;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@SuppressWarnings("WeakerAccess")
public class i_2 {
    /**
     * One shared instance serves every submission in this class.
     */
    private static gc.f_2 a = new gc.f_2();

    /**
     * Blocks for at most {@code duration} until {@code task} completes, then returns its result.
     *
     * @throws TimeoutException if {@code duration} expires before the task completes.
     */
    @SuppressWarnings("unused")
    public static <TResult> TResult a(
            Task<TResult> task, long duration, TimeUnit timeUnit)
            throws ExecutionException, InterruptedException, TimeoutException {

        gc.f_2.c("await must not be called on the UI thread");

        // A task already reported complete skips listener registration and the wait.
        if (!task.isComplete()) {
            gc.f_2.b_2 blocker = new gc.f_2.b_2();
            // The same blocker is registered through both the addOnSuccessListener and
            // addOnFailureListener forms.
            task.addOnSuccessListener(blocker).addOnFailureListener(blocker);

            // A false result means the duration ran out first. Nothing here cancels the task, so
            // it may still complete later.
            if (!blocker.a.await(duration, timeUnit)) {
                throw new TimeoutException("Timed out waiting for Task");
            }
        }

        return gc.f_2.b(task);
    }

    /**
     * Submits {@code callable} to run on the executor returned by {@link h_2#a()}.
     */
    public static <TResult> Task<TResult> b(final Callable<TResult> callable) {
        // Uses the ExecutorService held by the h_2 singleton.
        return a.a(h_2.a(), callable);
    }

    /**
     * Submits {@code callable} to run on the specified executor.
     */
    @SuppressWarnings("WeakerAccess")
    public static <TResult> Task<TResult> c(final Executor executor,
                                           final Callable<TResult> callable) {
        return a.a(executor, callable);
    }
}
