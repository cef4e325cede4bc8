package com.it.swip.model.dto.ui_states

import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import retrofit2.Response

/**
 * What a screen knows of a request: still loading, done (with the body, which may be null), or
 * failed (with the cause and, when the server answered, its HTTP code).
 */
class Resource<T>(
    val data: T? = null,
    val error: Throwable? = null,
    val isSuccessful: Boolean = false,
    val isLoading: Boolean = false,
    val statusCode: Int? = null,
) {
    companion object {
        fun <T> loading(): Resource<T> = Resource(isLoading = true)

        fun <T> success(data: T? = null): Resource<T> = Resource(data = data, isSuccessful = true)

        fun <T> error(message: String?): Resource<T> = Resource(error = Error(message))

        /**
         * Runs the request: a successful response gives its body, any other response an
         * HttpException with its code, and a thrown exception that exception.
         */
        suspend fun <T> mapResponseToUIState(request: suspend () -> Response<T>): Resource<T> =
            try {
                val response = request()
                if (response.isSuccessful) success(response.body())
                else Resource(error = HttpException(response), statusCode = response.code())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Resource(error = e)
            }
    }
}
