/*
 * Receives one order-status poll and feeds it back into QrScannerViewModel, keeping orderId and
 * sessionCode so the next poll can reuse them.
 */
package qrscanner

import app.base.BaseActivity
import com.it.swip.log.LogManager
import com.it.swip.model.response.OrderResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrderStatusCallback(
    private val viewModel: QrScannerViewModel,
    private val activity: BaseActivity,
    private val orderId: String?,
    private val sessionCode: String?
) : Callback<OrderResponse> {

    override fun onResponse(call: Call<OrderResponse>, response: Response<OrderResponse>) {
        if (response.isSuccessful) {
            viewModel.handleOrderStatusResponse(activity, response, orderId, sessionCode)
        } else {
            LogManager.log("qr orderStatusCall is not success code ${response.code()}")
            // A non-2xx reply does not end the flow: it schedules another poll one second later
            // with the same ids.
            viewModel.requestOrderStatus(orderId, activity, sessionCode)
        }
    }

    override fun onFailure(call: Call<OrderResponse>, t: Throwable) {
        LogManager.log("qr orderStatusCall onFailure $t")

        // Both dialogs are queued for dismissal after the default one-second delay, while the
        // failure is reported at once below.
        viewModel.removeWithDelay { viewModel.dismissDiscountFragment() }
        viewModel.removeWithDelay { viewModel.dismissLoadingFragment() }

        activity.onFailureResponse(call, t)
    }
}
