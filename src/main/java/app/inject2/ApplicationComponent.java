/*
 * Root component type; ApplicationComponentImpl implements it and hands out retained-scope
 * builders.
 */
package app.inject2;

import app.di.components.InjectorComponent;
import app.di.managers.RetainedComponents;

public abstract class ApplicationComponent implements AppInitializer, RetainedComponents.BuilderEntryPoint, InjectorComponent {
}
