/*
 * Supplies NetworkModule's debug ApiConfig; Dagger's check throws if that is null.
 */
package app.network;

import app.config.ApiConfig;

import dagger.internal.Preconditions;

public final class ConfigProvider {
    public static ApiConfig provideConfig() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createDebugRepo());
    }
}
