package fc;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

/**
 * Represents the result of an asynchronous operation.
 */
public abstract class Task<TResult> {

    public abstract Exception getException();

    /**
     * Whether the task has completed.
     */
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract TResult getResult();

    /**
     * Each listener kind can be registered with or without an Executor. Every registration returns
     * a Task so calls can be chained, as i_2 chains
     * addOnSuccessListener(...).addOnFailureListener(...).
     */
    public abstract Task<TResult> addOnCompleteListener(
            OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnCompleteListener(
            Executor executor,
            OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(
            OnFailureListener listener);

    public abstract Task<TResult> addOnFailureListener(
            Executor executor,
            OnFailureListener listener);

    public abstract Task<TResult> addOnSuccessListener(
            OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(
            Executor executor,
            OnSuccessListener<TResult> listener);
}
