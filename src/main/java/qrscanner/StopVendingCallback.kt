/*
 * Completes the stop-vending request sent when the terminal loading dialog is dismissed; only
 * transport failures are logged.
 */
package qrscanner

import com.it.swip.log.LogManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class StopVendingCallback : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        // No action needed
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        LogManager.log("qr stopVending onFailure $t")
    }
}
