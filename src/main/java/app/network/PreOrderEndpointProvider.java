/*
 * Creates the pre-order endpoint from the given Retrofit through NetworkModule and throws if it is
 * null.
 */
package app.network;

import com.it.swip.api.IPreOrderEndpoint;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class PreOrderEndpointProvider {
    public static IPreOrderEndpoint providePreOrderEndpoint(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createPreOrderEndpoint(retrofit));
    }
}
