/*
 * Retained-scope component type exposing the view-model map entry point.
 * ActivityRetainedComponentImpl implements it.
 */
package app.inject2;

import app.di.components.InjectorComponent;
import app.di.scopes.ViewModelScope;
import app.di.viewmodel.ViewModelMaps;

public abstract class ActivityRetainedComponent implements ViewModelScope, ViewModelMaps.EntryPoint, InjectorComponent {
}
