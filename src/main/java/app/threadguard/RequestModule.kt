/*
 * Runs a Retrofit Call as a suspending request and reports failures as ApiResult.Error values
 * rather than thrown exceptions. download picks a single attempt or a retry loop from the
 * RetryPolicy. Each attempt builds a RouteInfo from the request and lets ThreadGuard veto it. If
 * the attempt goes ahead, awaitCall enqueues the call and suspends until ResponseCallback resumes
 * it with a parsed result. HTTP status codes and transport exceptions become RouteException
 * subtypes, and only a few of those let the retry loop try again with a growing delay. Cancelling
 * the coroutine cancels the underlying call through CancellationHandler.
 */
package app.threadguard

import com.it.swip.log.LogManager
import com.it.swip.model.ApiResult
import app.network.ErrorUtils
import app.threadguard.RouteException.*
import app.threadguard.RouteException as BaseException
import java.io.EOFException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object RequestModule {
    suspend fun <T> Call<T>?.download(
        routeName: String,
        config: RetryPolicy = RetryPolicy.NoRetry
    ): ApiResult<T> {
        // RetryConfig goes through the retry loop; NoRetry makes exactly one attempt.
        return when (config) {
            is RetryPolicy.RetryConfig -> startDownloadDataWithRetry(
                this,
                routeName,
                config
            )

            is RetryPolicy.NoRetry -> startDownloadData(this, routeName)
        }
    }

    /**
     * The form the callers use: RequestModule.download(call, routeName).
     */
    suspend fun <T> download(call: Call<T>?, routeName: String): ApiResult<T> = call.download(routeName)

    private suspend fun <T> startDownloadData(
        call: Call<T>?,
        routeName: String,
    ): ApiResult<T> {
        // Route info is best effort: a null call or any exception while reading the request leaves
        // it null, and every later log line and exception then carries null instead of route
        // details.
        val routeInfo = try {
            call?.let { it.buildRouteInfo(routeName) }
        } catch (_: Exception) {
            null
        }

        // The ThreadGuard check runs before anything is enqueued, so a non-null exception ends the
        // attempt without sending a request.
        val threadGuardException = ThreadGuard.instance.checkMainThread(routeInfo)
        if (threadGuardException != null) {
            LogManager.instance.log("\uD83D\uDEA8 MAIN THREAD VIOLATION: $routeName")
            return ApiResult.Error(response = null, exception = threadGuardException, errorType = ErrorKind.UNKNOWN)
        }

        // CancellationException must be caught before Exception, since it is a subtype; otherwise
        // a cancelled wait would be reported as UnknownException. Either way the caller receives
        // an Error value instead of a rethrow.
        return try {
            awaitCall(call, routeInfo)
        } catch (e: CancellationException) {
            LogManager.instance.log("startDownloadData $routeInfo Cancelled error: $e")
            ApiResult.Error(
                response = null,
                exception = RequestCancelledException(
                    routeInfo = routeInfo,
                    cause = e
                ), errorType = ErrorKind.UNKNOWN
            )
        } catch (e: Exception) {
            LogManager.instance.log("startDownloadData $routeInfo error: $e")
            ApiResult.Error(
                response = null,
                exception = UnknownException(
                    routeInfo = routeInfo,
                    cause = e
                ), errorType = ErrorKind.UNKNOWN
            )
        }
    }

    @Suppress("unchecked_cast")
    private suspend fun <T> startDownloadDataWithRetry(
        call: Call<T>?,
        routeName: String,
        config: RetryPolicy.RetryConfig
    ): ApiResult<T> {
        // Keeps the error type of the latest failed attempt for the fallback error after the loop.
        var lastErrorType: ErrorKind = ErrorKind.UNKNOWN

        // retryAttempt counts from 0 and maxRetries is the total number of attempts, not extra
        // tries after the first; with zero or less the body never runs and no request is made.
        repeat(config.maxRetries) { retryAttempt ->
            val result = startDownloadData(call, routeName)

            // repeat is inline, so these returns leave the whole function, not just the current
            // iteration.
            when (result) {
                is ApiResult.Success,
                is ApiResult.Empty -> return result

                is ApiResult.Error -> {
                    lastErrorType = result.errorType
                    val isRetryable = isRetryable(result.exception)

                    // Stops on a non-retryable exception or on the final attempt; with maxRetries
                    // 3, attempts 0, 1 and 2 run and attempt 2 returns its error whatever it is.
                    if (!isRetryable || retryAttempt == config.maxRetries - 1) {
                        LogManager.instance.log("\uD83D\uDEA8startDownloadDataWithRetry RETRY FAILED: $routeName error: $result")
                        return result
                    }

                    // Linear backoff of retryDelay times (attempt + 1): with retryDelay 500 the
                    // waits are 500 then 1000 before attempts 1 and 2. delay is outside any try,
                    // so cancellation during the wait propagates to the caller.
                    delay((retryAttempt + 1) * config.retryDelay)
                }
            }
        }
        // With a positive maxRetries every Success, Empty or Error attempt has already returned
        // above, so this fallback covers a loop that never ran, and lastErrorType is then still
        // UNKNOWN.
        LogManager.instance.log("\uD83D\uDEA8startDownloadDataWithRetry UnknownError: Max retries exceeded!")
        return ApiResult.Error(
            response = null,
            exception = UnknownException(
                routeInfo = null,
                cause = Exception("Max retries exceeded")
            ), errorType = lastErrorType
        )
    }

    // Bridges the Retrofit callback into the suspending caller and cancels the call with the coroutine
    private suspend fun <T> awaitCall(
        call: Call<T>?,
        routeInfo: RouteInfo?
    ): ApiResult<T> {
        // A null call yields CallNullException at once without suspending.
        if (call == null) {
            LogManager.instance.log("$routeInfo error call is null!")
            return ApiResult.Error(
                response = null,
                exception = CallNullException(
                    routeInfo = routeInfo
                ), errorType = ErrorKind.UNKNOWN
            )
        } else {
            // Suspends until ResponseCallback resumes the continuation. The handler is registered
            // after enqueue; if the coroutine is already cancelled by then, kotlinx invokes it
            // immediately, so the call is still cancelled.
            return suspendCancellableCoroutine { continuation ->
                val responseCallback =
                    ResponseCallback<T>(continuation, routeInfo)
                call.enqueue(responseCallback)
                continuation.invokeOnCancellation(CancellationHandler<T>(call, routeInfo))
            }
        }
    }

    private fun <T> parseResponse(
        response: Response<T>,
        routeInfo: RouteInfo?
    ): ApiResult<T> {
        val responseBody = response.body()

        // A 2xx with a body becomes Success, a 2xx without one goes to handleEmptyBody, and any
        // other code, including 1xx and 3xx, goes to handleErrorResponse.
        return when {
            response.isSuccessful && responseBody != null -> handleSuccess(
                responseBody,
                routeInfo
            )

            response.isSuccessful -> handleEmptyBody(response, routeInfo)
            else -> handleErrorResponse(response, routeInfo)
        }
    }

    private fun <T> handleSuccess(
        responseBody: T,
        routeInfo: RouteInfo?
    ): ApiResult<T> {
        LogManager.instance.log(
            "startRoute: ${routeInfo?.routeName} is successful!",
            tag = "dev_user"
        )
        return ApiResult.Success(data = responseBody)
    }

    private fun <T> handleEmptyBody(
        response: Response<T>,
        routeInfo: RouteInfo?
    ): ApiResult<T> {
        LogManager.instance.log("$routeInfo responseBody == null")

        // A 204 and any other body-less 2xx both become Error with EMPTY_BODY and differ only in
        // the exception type.
        if (response.code() == 204) {
            return ApiResult.Error(
                response,
                exception = NoContentException(
                    routeInfo = routeInfo
                ), errorType = ErrorKind.EMPTY_BODY
            )
        }
        return ApiResult.Error(
            response,
            exception = EmptyBodyException(
                routeInfo = routeInfo
            ), errorType = ErrorKind.EMPTY_BODY
        )
    }

    private fun <T> handleErrorResponse(
        response: Response<T>,
        routeInfo: RouteInfo?
    ): ApiResult<T> {
        // The parsed error body only feeds the log and the apiErrorCode and apiErrorMessage
        // fields, which fall back to -999 and an empty string when parsing yields null.
        val apiError = ErrorUtils.parseError(response)
        val msg =
            "$routeInfo response is not successful!\nresponseCode: ${response.code()}\nresponseMessage: ${response.message()}\napiError: $apiError"
        LogManager.instance.log(msg)

        // Codes outside the listed ones and the 500..599 range, such as 302 or 418, become
        // UnknownException wrapping the full log message. The 5xx case keeps the code and message
        // on the exception.
        val exception = when (response.code()) {
            400 -> BadRequestException(routeInfo)
            401 -> AuthException(routeInfo)
            403 -> NoAccessException(routeInfo)
            404 -> NotFoundException(routeInfo)
            408 -> TimeoutException2(routeInfo)
            429 -> RateLimitException(routeInfo)
            in 500..599 -> ServerErrorException(
                routeInfo = routeInfo,
                statusCode = response.code(),
                message = response.message(),
            )

            else -> {
                val exception = Exception(msg)
                UnknownException(
                    routeInfo = routeInfo,
                    cause = exception
                )
            }
        }

        return ApiResult.Error(
            response = response,
            exception = exception,
            errorType = ErrorKind.RESPONSE_IS_NOT_SUCCESS,
            apiErrorCode = apiError?.code ?: -999,
            apiErrorMessage = apiError?.message ?: "",
            responseCode = response.code(),
            responseMessage = response.message(),
        )
    }

    /**
     * The four listed types and their subtypes count as transient. For example, a 408 response and
     * a SocketTimeoutException both map to TimeoutException2 and are retried.
     */
    private fun isRetryable(error: BaseException): Boolean =
        error is TimeoutException2 ||
                error is ServerErrorException ||
                error is ConnectionException ||
                error is NoInternetException

    /**
     * Reads the request without executing it. Repeated query names keep all their values, and a
     * name with no value, as in "?flag", gets an empty list because null values are filtered out.
     */
    fun <T> Call<T>.buildRouteInfo(routeName: String): RouteInfo {
        val request = request()
        val endpoint = request.url.encodedPath
        val fullUrl = request.url.toString()
        val method = request.method
        // OkHttp's toMultimap lower-cases header names, so lookups in this map must use lower-case
        // keys.
        val headers = request.headers.toMultimap()

        val queryParams = mutableMapOf<String, List<String>>()
        request.url.queryParameterNames.forEach { name ->
            queryParams[name] = request.url.queryParameterValues(name).filterNotNull()
        }
        return RouteInfo(
            path = endpoint,
            fullUrl = fullUrl,
            method = method,
            headers = headers,
            queryParameters = queryParams,
            routeName = routeName
        )
    }

    /**
     * Converts transport failures reported through onFailure: an unknown host counts as no
     * internet, and EOFException counts as a parse failure of a truncated body.
     */
    private fun mapException(
        throwable: Throwable,
        routeInfo: RouteInfo?
    ): BaseException {
        return when (throwable) {
            is UnknownHostException -> NoInternetException(
                routeInfo = routeInfo,
                cause = throwable
            )

            is SocketTimeoutException -> TimeoutException2(
                routeInfo = routeInfo,
                cause = throwable
            )

            is ConnectException -> ConnectionException(
                routeInfo = routeInfo,
                cause = throwable
            )

            is EOFException -> ResponseParseException(
                routeInfo = routeInfo,
                cause = throwable
            )

            is CancellationException -> RequestCancelledException(
                routeInfo = routeInfo,
                cause = throwable
            )

            else -> UnknownException(
                routeInfo = routeInfo,
                cause = throwable
            )
        }
    }

    /**
     * Both callbacks check isActive, so nothing is logged or resumed once the continuation has
     * been cancelled or completed.
     */
    class ResponseCallback<T>(
        private val continuation: CancellableContinuation<ApiResult<T>>,
        private val routeInfo: RouteInfo?
    ) : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            if (continuation.isActive) {
                val newException: BaseException =
                    RequestModule.mapException(t, routeInfo)
                LogManager.instance.log("$routeInfo error $t")
                continuation.resume(
                    ApiResult.Error(
                        response = null,
                        exception = newException,
                        errorType = ErrorKind.ON_FAILURE_UNKNOWN,
                    ),
                )
            }
        }

        override fun onResponse(
            call: Call<T>,
            response: Response<T>
        ) {
            if (continuation.isActive) {
                // If parseResponse throws, for instance inside error-body parsing, the
                // continuation is still resumed with an UnknownException that keeps the raw
                // response, so the caller is not left suspended.
                try {
                    continuation.resume(
                        RequestModule.parseResponse(response, routeInfo),
                    )
                } catch (e: Exception) {
                    LogManager.instance.log("$routeInfo error $e")
                    continuation.resume(
                        ApiResult.Error(
                            response = response,
                            exception = UnknownException(routeInfo, cause = e),
                            errorType = ErrorKind.UNKNOWN
                        )
                    )
                }
            }
        }
    }

    /**
     * Called by kotlinx with the cancellation cause. Cancelling the Retrofit call stops the
     * request; if Retrofit then reports onFailure, the isActive check there ignores it.
     */
    private class CancellationHandler<T>(
        private val call: Call<T>,
        private val routeInfo: RouteInfo?
    ) : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            cancel(cause)
        }

        private fun cancel(cause: Throwable?) {
            // Exceptions from cancel are only logged, so the handler never throws them back into
            // the coroutine machinery.
            try {
                call.cancel()
                LogManager.instance.log("$routeInfo cancelled by coroutine $cause")
            } catch (e: Exception) {
                LogManager.instance.log("$routeInfo cancelled by coroutine $cause error $e")
            }
        }
    }

}
