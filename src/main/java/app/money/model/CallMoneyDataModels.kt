/*
 * Holds a Retrofit call together with a throwable associated with it.
 */
package app.money.model

import retrofit2.Call

internal data class CallMoneyDataModels(
    val state: Call<*>,
    val throwable: Throwable,
)
