package app.di.internal;

import dagger.internal.Preconditions;

public final class Checks {

    public static <T> T requireNonNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    /**
     * Throws IllegalStateException naming the class when a builder value was never set.
     */
    public static <T> void requireSet(T reference, Class<T> type) {
        Preconditions.checkBuilderRequirement(reference, type);
    }

    private Checks() {
    }
}
