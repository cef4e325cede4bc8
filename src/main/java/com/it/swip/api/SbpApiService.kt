/*
 * Builds a Retrofit client for one GET call that returns a list of banks. createService puts an
 * OkHttp client with 10-second timeouts and a logging interceptor under Retrofit with Gson
 * parsing. Each call builds a new client.
 */
package com.it.swip.api

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import sbp2.SbpBanksListResponse
import java.util.concurrent.TimeUnit

interface SbpApiService {
    /**
     * The path has no leading slash, so Retrofit appends it to the base URL set in createService.
     */
    @GET("proxyapp/c2bmembers.json")
    suspend fun getSbpBanks(): Response<SbpBanksListResponse>

    companion object {
        fun createService(): SbpApiService {
            val interceptor = HttpLoggingInterceptor().apply {
                // With level NONE the interceptor stays in the chain but logs nothing.
                level =
                    HttpLoggingInterceptor.Level.NONE
            }

            val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build()

            return Retrofit.Builder()
                .baseUrl("https://qr.nspk.ru/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(SbpApiService::class.java)
        }
    }
}
