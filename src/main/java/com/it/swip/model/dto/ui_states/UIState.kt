/*
 * Holds the outcome of a network call: the data, a success flag, a throwable, and an HTTP status
 * code that defaults to 200. mapResponseToUIState runs a suspend block that returns a Retrofit
 * Response. A successful response becomes a state carrying the body and code. An unsuccessful one
 * becomes a state carrying the body, the code and an error. An exception thrown by the block
 * becomes a failed state with no data.
 */
package com.it.swip.model.dto.ui_states

import app.network.ErrorUtils
import com.it.swip.exceptions.SWiPApiException
import java.io.Serializable
import retrofit2.Response

data class UIState<out T>(
        val data: T? = null,
        val isSuccessful: Boolean = false,
        val t: Throwable? = null,
        var statusCode:Int = 200
    ):Serializable{
    /**
     * Read-only alias for t.
     */
    val error: Throwable? get() = t

    companion object {
        suspend fun <T>mapResponseToUIState(block:suspend ()-> Response<T>):UIState<T>{
            return try {
                val response = block()
                if (response.isSuccessful){
                    UIState(
                        data = response.body() as T,
                        isSuccessful = true,
                        statusCode = response.code()
                    )
                } else{
                    // If parseError returns null, a plain Error is built from the code and
                    // message; for example, a 404 with message Not Found gives "Response is not
                    // successful. HTTP code: 404. Response message: Not Found."
                    val apiError = ErrorUtils.parseError(response)
                    UIState(
                        data = response.body() as T?,
                        isSuccessful = false,
                        t = if (apiError != null)SWiPApiException(apiError) else Error("Response is not successful. HTTP code: ${response.code()}. Response message: " + "${response.message()}."),
                        statusCode = response.code()
                    )
                }
            } catch (t: Throwable) {
                // statusCode keeps its default of 200 here, so isSuccessful, not the code, tells
                // this failure apart from a success.
                UIState(
                    data = null,
                    isSuccessful = false,
                    t = t)
            }
        }
    }
}
