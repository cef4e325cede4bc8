/*
 * Supplies NetworkModule's Gson and throws if it is null.
 */
package app.network;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

public final class GsonProvider {
    public static Gson provideGson() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createGson());
    }
}
