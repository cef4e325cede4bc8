/*
 * Stateless factory functions that build the same pieces ApiClient assembles inline, as separate
 * steps a caller can wire together. Each call returns a new object. A typical order is
 * createDebugRepo then getDebugUrl, plus createOkHttpClient and createGson, then createRetrofit
 * with those three results, then createPreOrderEndpoint. The authenticator, interceptor order, 60
 * s connect and 33 s read timeouts, and the four type adapters match ApiClient's. The position of
 * setLenient differs, but it changes nothing, because each adapter is bound to a distinct type.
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
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.it.swip.api.IPreOrderEndpoint
import com.it.swip.model.WorkState
import com.it.swip.model.pre_order_delivery.order.DeliveryPurchase
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {
    fun createOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .authenticator(TokenAuthenticator(AuthTokenManage()))
        .addInterceptor(AuthHeaderInterceptor())
        .addInterceptor(NetworkConnectivityInterceptor())
        .addInterceptor(DefaultHeadersInterceptor())
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(33, TimeUnit.SECONDS)
        .build()

    fun createGson(): Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, DateTypeAdapter())
        .registerTypeAdapter(Classifier::class.java, EnumJsonDeserializer())
        .registerTypeAdapter(WorkState::class.java, WorkStateAdapter())
        .registerTypeAdapter(DeliveryPurchase::class.java, DeliveryPurchaseAdapter())
        .setLenient()
        .create()

    fun createDebugRepo(): ApiConfig = DebugSettings()

    fun getDebugUrl(debugRepo: ApiConfig): String {
        return debugRepo.getUrl2()
    }

    /**
     * Retrofit.Builder.build throws IllegalArgumentException if baseUrl cannot be parsed or if its
     * path does not end in "/".
     */
    fun createRetrofit(baseUrl: String, client: OkHttpClient, gson: Gson): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()
    }

    /**
     * Retrofit returns a dynamic proxy and, by default, checks each service method's annotations
     * only when that method is first called.
     */
    fun createPreOrderEndpoint(retrofit: Retrofit): IPreOrderEndpoint {
        return retrofit.create(IPreOrderEndpoint::class.java)
    }

}
