/*
 * Collects cleared listeners and runs them on dispatchOnCleared, which the Holder ViewModel and
 * FactoryProviders' closeable call.
 */
package app.di.managers;

import java.util.ArrayList;
import java.util.List;

import app.di.lifecycle.RetainedScopeLifecycle;
import app.di.lifecycle.ViewModelScopeLifecycle;

/**
 * The lifecycle of a retained or ViewModel component; its owner calls dispatchOnCleared once.
 */
public final class RetainedLifecycles implements RetainedScopeLifecycle, ViewModelScopeLifecycle {
    private final List<Runnable> listeners = new ArrayList<>();

    public static RetainedLifecycles create() {
        return new RetainedLifecycles();
    }

    @Override
    public void addOnClearedListener(Runnable listener) {
        listeners.add(listener);
    }

    /**
     * Runs the listeners in the order they were added, then empties the list, so a repeat call
     * runs nothing.
     */
    public void dispatchOnCleared() {
        for (Runnable listener : listeners) {
            listener.run();
        }
        listeners.clear();
    }

    private RetainedLifecycles() {
    }
}
