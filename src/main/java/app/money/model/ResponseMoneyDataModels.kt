/*
 * Wraps a Retrofit response with a flag, isHasCallback, that defaults to false.
 */
package app.money.model

import retrofit2.Response

internal data class ResponseMoneyDataModels(
    val response: Response<*>,
    val isHasCallback: Boolean = false,
)
