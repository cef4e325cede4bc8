package fc;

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
            c_2<TResult> listener);

    public abstract f_2<TResult> b(
            Executor executor,
            c_2<TResult> listener);

    public abstract f_2<TResult> c(
            d_2 listener);

    public abstract f_2<TResult> d(
            Executor executor,
            d_2 listener);

    public abstract f_2<TResult> e(
            e_2<TResult> listener);

    public abstract f_2<TResult> f(
            Executor executor,
            e_2<TResult> listener);
}
