package app.di.managers;

/**
 * Builds a component when it is first asked for.
 */
public interface ComponentSupplier {
    Object get();
}
