package app.di.components;

/**
 * Marks the components that AppComponentFactory builds.
 */
public interface InjectorComponent {
}
