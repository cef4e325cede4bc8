/*
 * Derives the base URL string from an ApiConfig and throws if it is null.
 */
package app.network;

import app.config.ApiConfig;

import dagger.internal.Preconditions;

public final class StringProvider {
    public static String provideString(ApiConfig debugConfig) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.getDebugUrl(debugConfig));
    }
}
