/*
 * Retained-scope component type that hands out activity component builders and the retained
 * lifecycle; ServiceComponentImpl implements it.
 */
package app.inject2;

import app.di.components.InjectorComponent;
import app.di.managers.ActivityComponents;
import app.di.managers.RetainedComponents;
import app.di.scopes.RetainedScope;

public abstract class ServiceComponent implements RetainedScope, ActivityComponents.BuilderEntryPoint,
        RetainedComponents.LifecycleEntryPoint, InjectorComponent {
}
