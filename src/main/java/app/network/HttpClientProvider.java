package app.network;

import okhttp3.OkHttpClient;

import wk.c_2;
import wk.d_2;

/**
 * Static, so callers need no instance; the client comes from NetworkModule.INSTANCE.
 */
public final class HttpClientProvider implements d_2 {
    public static OkHttpClient provideHttpClient() {
        return c_2.c(NetworkModule.INSTANCE.createOkHttpClient());
    }
}
