package fc;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

/**
 * Represents the result of an asynchronous operation.
 */
public abstract class f_2<TResult> {

    public abstract Exception g();

    /**
     * Whether the task has completed.
     */
    public abstract boolean j();

    public abstract boolean k();

    public abstract boolean i();

    public abstract TResult h();

    /**
     * Each listener kind can be registered with or without an Executor. Every registration returns
     * a f_2 so calls can be chained, as i_2 chains e(...).c(...).
     */
    public abstract f_2<TResult> a(
            OnCompleteListener<TResult> listener);

    public abstract f_2<TResult> b(
            Executor executor,
            OnCompleteListener<TResult> listener);

    public abstract f_2<TResult> c(
            OnFailureListener listener);

    public abstract f_2<TResult> d(
            Executor executor,
            OnFailureListener listener);

    public abstract f_2<TResult> e(
            OnSuccessListener<TResult> listener);

    public abstract f_2<TResult> f(
            Executor executor,
            OnSuccessListener<TResult> listener);
}
