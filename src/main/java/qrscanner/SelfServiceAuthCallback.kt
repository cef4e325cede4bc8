/*
 * Writes the outcome of the self-service authorization into the view model's selfServiceState as a
 * (success, error code) pair.
 */
package qrscanner

import app.network.ErrorUtils
import com.it.swip.log.LogManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SelfServiceAuthCallback(private val viewModel: QrScannerViewModel) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            // setValue is used because Retrofit on Android delivers callbacks on the main thread.
            viewModel._selfServiceState.value = Pair(true, -1)
        } else {
            val apiError = ErrorUtils.parseError(response)
            // An error body that cannot be parsed falls back to -1, the same code a network
            // failure gets.
            val errorCode = apiError?.code ?: -1

            LogManager.log("qr authSelfService is not success code $errorCode message: ${apiError?.message}")

            viewModel._selfServiceState.value = Pair(false, errorCode)
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        LogManager.log("qr authSelfService error $t")

        viewModel._selfServiceState.value = Pair(false, -1)
    }
}
