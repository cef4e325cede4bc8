/*
 * Converts the error body of a failed Retrofit response into an ApiError, using the Gson converter
 * of a freshly built ApiClient Retrofit. Any failure, including a missing body or a conversion
 * error, is logged and turned into a null result instead of being thrown, so callers must handle
 * null.
 */
package app.network

import com.it.swip.log.LogManager
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response

object ErrorUtils {
    fun parseError(response: Response<*>): ApiError? {
        val error: ApiError?

        try {
            val converter: Converter<ResponseBody?, ApiError> =
                ApiClient.createRetrofit()
                    .responseBodyConverter(ApiError::class.java, arrayOf())
            val errorBody = response.errorBody()

            if (errorBody == null) {
                // Throwing here sends the missing-body case through the same log-and-return-null
                // path as a conversion failure.
                throw Exception("ErrorUtils parseError errorBody is null!")
            } else {
                error = converter.convert(errorBody)
            }
        } catch (e: Exception) {
            var body: Any = "{}"
            try {
                body = response.errorBody() ?: body
            } catch (parseException: Exception) {
                // A failure while reading the body for the log message is caught here so that
                // logging cannot throw.
                body = "{parse error $parseException}"
            }
            LogManager.log("ErrorUtils error body $body error $e")
            return null
        }
        return error
    }
}
