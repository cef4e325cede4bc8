/*
 * Supplies NetworkModule's OkHttpClient and throws if it is null.
 */
package app.network;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

public final class HttpClientProvider {
    public static OkHttpClient provideHttpClient() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createOkHttpClient());
    }
}
