package app.di.internal;

import dagger.internal.DoubleCheck;

public final class MemoizedProvider {

    /**
     * A provider that calls the delegate once and then returns that first instance (Dagger's
     * DoubleCheck). A provider of a subtype serves the supertype.
     */
    public static <T> InstanceProvider<T> wrap(InstanceProvider<? extends T> delegate) {
        dagger.internal.Provider<? extends T> memoized = DoubleCheck.provider(delegate);
        return memoized::get;
    }

    private MemoizedProvider() {
    }
}
