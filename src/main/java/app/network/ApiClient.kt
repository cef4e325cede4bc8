/*
 * Builds and caches Retrofit service objects for two endpoint interfaces, both aimed at the URL
 * that a DebugSettings-backed ApiConfig returns. Each endpoint getter uses double-checked lazy
 * creation: it reads a volatile field without locking, then takes a lock and creates the instance
 * only if the field is still null. createRetrofit makes a new OkHttp client, Gson and Retrofit on
 * every call, so callers outside the getters, such as ErrorUtils, get objects that are not shared.
 * The base URL is read whenever a Retrofit is built, so a later change to it reaches only newly
 * built instances.
 */
package app.network

import app.auth2.AuthTokenManage
import app.config.ApiConfig
import app.config.DebugSettings
import app.display.EnumJsonDeserializer
import app.network2.AuthHeaderInterceptor
import app.network2.DefaultHeadersInterceptor
import app.network2.NetworkConnectivityInterceptor
import app.network2.TokenAuthenticator
import app.store.adapter.Classifier
import app.store.adapter.WorkStateAdapter
import com.google.gson.GsonBuilder
import com.it.swip.api.IEndpoint
import com.it.swip.api.IPreOrderEndpoint
import com.it.swip.model.WorkState
import com.it.swip.model.pre_order_delivery.order.DeliveryPurchase
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object ApiClient {
    private val debugRepo: ApiConfig = DebugSettings()

    /**
     * This is read again on every access, so cached endpoints keep whatever URL was current when
     * they were first built.
     */
    val baseUrl: String
        get() = debugRepo.getUrl2()

    @Volatile
    private var endpointInstance: IEndpoint? = null
    val endpoint: IEndpoint
        get() {
            // Copying the volatile field into a local keeps the fast path to a single volatile
            // read once the instance exists.
            val currentEndpoint = endpointInstance
            if (currentEndpoint != null) return currentEndpoint
            // The lock is the interface's Class object, so any other code that synchronizes on
            // IEndpoint::class.java contends for the same lock.
            synchronized(IEndpoint::class.java) {
                if (endpointInstance == null) endpointInstance = createRetrofit().create(
                    IEndpoint::class.java
                )
                return endpointInstance ?: createRetrofit().create(IEndpoint::class.java)
            }
        }

    @Volatile
    private var preOrderEndpointInstance: IPreOrderEndpoint? = null
    val preOrderEndpoint: IPreOrderEndpoint
        get() {
            val currentPreOrderEndpoint = preOrderEndpointInstance
            if (currentPreOrderEndpoint != null) return currentPreOrderEndpoint
            // This uses a separate lock from the endpoint getter, so building one service never
            // blocks the other.
            synchronized(IPreOrderEndpoint::class.java) {
                if (preOrderEndpointInstance == null) preOrderEndpointInstance =
                    createRetrofit().create(IPreOrderEndpoint::class.java)
                return preOrderEndpointInstance ?: createRetrofit().create(
                    IPreOrderEndpoint::class.java
                )
            }
        }

    /**
     * The OkHttp builder, Gson and Retrofit are all new on each call; nothing is reused from
     * earlier calls or from the cached endpoints.
     */
    fun createRetrofit(): Retrofit {
        val httpClient = OkHttpClient.Builder()
        // OkHttp calls the authenticator when a response is 401 Unauthorized.
        httpClient.authenticator(TokenAuthenticator(AuthTokenManage()))
        // Application interceptors run in the order they are added: auth header first, then
        // connectivity, then default headers.
        httpClient.addInterceptor(AuthHeaderInterceptor())
        httpClient.addInterceptor(NetworkConnectivityInterceptor())
        httpClient.addInterceptor(DefaultHeadersInterceptor())
        httpClient.connectTimeout(60, TimeUnit.SECONDS)
        // Connect waits up to 60 seconds and each read up to 33; the write and whole-call timeouts
        // stay at OkHttp's defaults.
        httpClient.readTimeout(33, TimeUnit.SECONDS)
        // Each adapter is keyed to its exact type, so registration order does not matter.
        // setLenient lets Gson accept loosely formed JSON.
        val gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateTypeAdapter())
            .registerTypeAdapter(Classifier::class.java, EnumJsonDeserializer())
            .registerTypeAdapter(WorkState::class.java, WorkStateAdapter())
            .setLenient()
            .registerTypeAdapter(DeliveryPurchase::class.java, DeliveryPurchaseAdapter())
            .create()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient.build())
            .build()
    }

    /**
     * Retrofit requires the base URL to end in "/", so appending "uploads/" yields a child path of
     * that URL.
     */
    val uploadsUrl: String
        get() = debugRepo.getUrl2() + "uploads/"
}
