package app.di.lifecycle;

/**
 * The life of a ViewModel component: its listeners run when the ViewModel is cleared.
 */
public interface ViewModelScopeLifecycle {
    void addOnClearedListener(Runnable listener);
}
