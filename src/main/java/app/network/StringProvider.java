package app.network;

import app.config.ApiConfig;

import wk.c_2;
import wk.d_2;

/**
 * Static, so callers need no instance; takes the debug URL from the given config.
 */
public final class StringProvider implements d_2 {
    public static String provideString(ApiConfig debugConfig) {
        return c_2.c(NetworkModule.INSTANCE.getDebugUrl(debugConfig));
    }
}
