package app.di.lifecycle;

/**
 * The life of a retained (activity-surviving) component: its listeners run when it is cleared.
 */
public interface RetainedScopeLifecycle {
    void addOnClearedListener(Runnable listener);
}
