package app.network;

import app.config.ApiConfig;

import wk.c_2;
import wk.d_2;

/**
 * Static, so callers need no instance; the config comes from NetworkModule.INSTANCE.
 */
public final class ConfigProvider implements d_2 {
    public static ApiConfig provideConfig() {
        return c_2.c(NetworkModule.INSTANCE.createDebugRepo());
    }
}
