package app.network;

import com.google.gson.Gson;

import wk.c_2;
import wk.d_2;

/**
 * Static, so callers need no instance; the Gson comes from NetworkModule.INSTANCE.
 */
public final class GsonProvider implements d_2 {
    public static Gson provideGson() {
        return c_2.c(NetworkModule.INSTANCE.createGson());
    }
}
