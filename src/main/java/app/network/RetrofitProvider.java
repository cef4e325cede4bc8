/*
 * Builds Retrofit from a base URL, HTTP client and Gson through NetworkModule, throwing if the
 * result is null.
 */
package app.network;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class RetrofitProvider {
    public static Retrofit provideRetrofit(String baseUrl, OkHttpClient httpClient, Gson gson) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createRetrofit(baseUrl, httpClient, gson));
    }
}
