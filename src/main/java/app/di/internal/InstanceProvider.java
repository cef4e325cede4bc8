package app.di.internal;

import app.di.inject.InstanceSource;

/**
 * The providers the components hold; Dagger's Provider, so Dagger's DoubleCheck can wrap them.
 */
public interface InstanceProvider<T> extends InstanceSource<T>, dagger.internal.Provider<T> {
    @Override
    T get();
}
