/*
 * FactoryProviders sets a fresh SavedStateHandle and lifecycle on this builder for each ViewModel
 * it creates, then builds that ViewModel's own component.
 */
package app.di.builders;

import androidx.lifecycle.SavedStateHandle;

import app.di.components.InjectorComponent;
import app.di.lifecycle.ViewModelScopeLifecycle;

public interface ViewModelScopeBuilder {
    ViewModelScopeBuilder savedStateHandle(SavedStateHandle savedStateHandle);

    ViewModelScopeBuilder lifecycle(ViewModelScopeLifecycle lifecycle);

    InjectorComponent build();
}
