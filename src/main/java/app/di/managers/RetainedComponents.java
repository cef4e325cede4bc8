/*
 * Finds or creates, through ViewModelProvider, a Holder ViewModel in the activity's store. The
 * factory runs only when the store has no Holder yet. It then builds the retained component from
 * the application component and a new SavedStateHolder seeded with the creation extras. component
 * and getSavedStateHolder both read that one Holder. The Holder's onCleared fires the component's
 * cleared listeners when the store clears it.
 */
package app.di.managers;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.di.builders.RetainedScopeBuilder;
import app.di.components.ComponentOwner;
import app.di.lifecycle.RetainedScopeLifecycle;

/**
 * Keeps an activity's retained component in a ViewModel of that activity, so it outlives
 * configuration changes and is cleared when the activity finishes.
 */
public final class RetainedComponents {

    /**
     * Implemented by the application component.
     */
    public interface BuilderEntryPoint {
        RetainedScopeBuilder retainedComponentBuilder();
    }

    /**
     * Implemented by the retained component.
     */
    public interface LifecycleEntryPoint {
        RetainedScopeLifecycle retainedLifecycle();
    }

    private final ComponentActivity activity;
    /**
     * Cached per RetainedComponents instance; a new instance made after a configuration change
     * gets the same Holder back from the store.
     */
    private volatile Holder holder;
    private final Object lock = new Object();

    public RetainedComponents(ComponentActivity activity) {
        this.activity = activity;
    }

    public Object component() {
        return holder().component;
    }

    public SavedStateHolder getSavedStateHolder() {
        return holder().savedStateHolder;
    }

    private Holder holder() {
        if (holder == null) {
            synchronized (lock) {
                if (holder == null) {
                    // get returns the store's existing Holder when there is one, so create runs
                    // once per store, not once per RetainedComponents.
                    holder = new ViewModelProvider(activity, new ViewModelProvider.Factory() {
                        @NonNull
                        @Override
                        @SuppressWarnings("unchecked")
                        public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
                            SavedStateHolder savedStateHolder = new SavedStateHolder();
                            savedStateHolder.setExtras(extras);
                            // The application must implement ComponentOwner, and its component
                            // must implement BuilderEntryPoint, or these casts throw.
                            Object application = ((ComponentOwner) activity.getApplication()).component();
                            Object component = ((BuilderEntryPoint) application).retainedComponentBuilder()
                                    .savedStateHolder(savedStateHolder)
                                    .build();
                            // The unchecked cast holds because get asks only for Holder.class.
                            return (T) new Holder(component, savedStateHolder);
                        }
                    }).get(Holder.class);
                }
            }
        }
        return holder;
    }

    public static final class Holder extends ViewModel {
        final Object component;
        final SavedStateHolder savedStateHolder;

        Holder(Object component, SavedStateHolder savedStateHolder) {
            this.component = component;
            this.savedStateHolder = savedStateHolder;
        }

        @Override
        protected void onCleared() {
            // Listeners run only when the component's lifecycle is a RetainedLifecycles; any other
            // implementation gets no call.
            RetainedScopeLifecycle lifecycle = ((LifecycleEntryPoint) component).retainedLifecycle();
            if (lifecycle instanceof RetainedLifecycles) {
                ((RetainedLifecycles) lifecycle).dispatchOnCleared();
            }
        }
    }
}
