package app.network;

import com.it.swip.api.IPreOrderEndpoint;

import retrofit2.Retrofit;

import wk.c_2;
import wk.d_2;

public final class PreOrderEndpointProvider implements d_2 {
    /**
     * The endpoint is built from whatever Retrofit instance the caller passes in.
     */
    public static IPreOrderEndpoint providePreOrderEndpoint(Retrofit retrofit) {
        return c_2.c(NetworkModule.INSTANCE.createPreOrderEndpoint(retrofit));
    }
}
