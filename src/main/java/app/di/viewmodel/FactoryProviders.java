/*
 * Builds the FactoryProvider that wraps an activity's ViewModel factory. Each enabled class gets a
 * ViewModel component of its own, with a new SavedStateHandle and RetainedLifecycles, and the
 * ViewModel comes from that component's provider map. Closing the ViewModel dispatches the
 * lifecycle.
 */
package app.di.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Map;

import app.di.builders.ViewModelScopeBuilder;
import app.di.inject.InstanceSource;
import app.di.managers.RetainedLifecycles;

public final class FactoryProviders {

    /**
     * A ViewModel class whose key is enabled is created from a new ViewModel component (with the
     * SavedStateHandle of the request); any other class goes to the delegate factory.
     */
    public static ViewModelFactories.FactoryProvider create(Map<Class<?>, Boolean> enabledKeys, ViewModelScopeBuilder builder) {
        return delegate -> new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
                // Boolean.TRUE.equals sends both a missing key and false to the delegate.
                if (!Boolean.TRUE.equals(enabledKeys.get(modelClass))) {
                    return delegate.create(modelClass, extras);
                }
                RetainedLifecycles lifecycle = RetainedLifecycles.create();
                // One builder serves every create, so both setters are called again each time
                // before build.
                Object component = builder
                        .savedStateHandle(SavedStateHandleSupport.createSavedStateHandle(extras))
                        .lifecycle(lifecycle)
                        .build();
                InstanceSource<ViewModel> provider = ((ViewModelMaps.EntryPoint) component).viewModelProviders().get(modelClass);
                if (provider == null) {
                    // An enabled class whose component has no provider throws here instead of
                    // falling back to the delegate.
                    throw new IllegalStateException("No provider for " + modelClass.getName() + " in the ViewModel component");
                }
                T viewModel = (T) provider.get();
                // The closeable runs when the ViewModel is cleared and fires this component's
                // cleared listeners.
                viewModel.addCloseable(lifecycle::dispatchOnCleared);
                return viewModel;
            }
        };
    }

    private FactoryProviders() {
    }
}
