/*
 * RetainedComponents gives this builder a new SavedStateHolder and then builds the retained
 * component that its ViewModel keeps.
 */
package app.di.builders;

import app.di.components.InjectorComponent;
import app.di.managers.SavedStateHolder;

public interface RetainedScopeBuilder {
    RetainedScopeBuilder savedStateHolder(SavedStateHolder savedStateHolder);

    InjectorComponent build();
}
