package app.network;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import wk.c_2;
import wk.d_2;

public final class RetrofitProvider implements d_2 {
    /**
     * Base URL, client and Gson all come from the caller, not from NetworkModule.
     */
    public static Retrofit provideRetrofit(String baseUrl, OkHttpClient httpClient, Gson gson) {
        return c_2.c(NetworkModule.INSTANCE.createRetrofit(baseUrl, httpClient, gson));
    }
}
