/*
 * Models a network call's outcome as a typed success, an error carrying its causes and codes, or
 * an empty result.
 */
package com.it.swip.model

import app.threadguard.ErrorKind
import app.threadguard.RouteException
import retrofit2.Response

sealed class ApiResult<out T> {
    data class Success<out T>(
        val data: T
    ) : ApiResult<T>()

    /**
     * The response may be null, and both code fields default to -999 when no code is supplied.
     */
    data class Error(
        val response: Response<*>?,
        val exception: RouteException,
        val errorType: ErrorKind,
        val apiErrorCode: Int = -999,
        val apiErrorMessage: String = "",
        val responseCode: Int = -999,
        val responseMessage: String = ""
    ) : ApiResult<Nothing>()

    object Empty : ApiResult<Nothing>()
}
