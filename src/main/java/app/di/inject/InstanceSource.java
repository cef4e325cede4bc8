package app.di.inject;

/**
 * Gives an instance of T on each get.
 */
public interface InstanceSource<T> extends javax.inject.Provider<T> {
    @Override
    T get();
}
