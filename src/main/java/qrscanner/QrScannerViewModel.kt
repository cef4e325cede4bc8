/*
 * Handles what happens after a QR code is scanned. A URL carrying flow=POS_CONTROLLED goes to a
 * self-service authorization whose outcome is published in selfServiceState. Any other result is
 * sent as a card session to the order endpoint, and its callback branches on the HTTP code: 204
 * asks again after a second, 206 follows the vending terminal's state, and other successes either
 * open the order screen or poll order status while a loyalty calculation runs. The in-flight
 * Retrofit calls, the coroutine jobs that wait before the next request, and the dialog fragments
 * are kept in fields so reset, the dismiss listeners and the callbacks can cancel or close them.
 * loadingState and dismissState tell the observing screen when to show a spinner and when to
 * close.
 */
package qrscanner

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.base.BaseActivity
import app.db.AppSettings
import app.error.ErrorFragment
import app.error.ErrorFragment as ErrorScreen
import app.braveto.DiscountFragment
import app.loading.LoadingFragment
import app.network.ApiClient
import app.network.UnviewedProgramsHelper
import app.request2.CardSessionRequest
import app.success.SuccessFragment
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.ActionEvent
import com.it.swip.model.OrderState
import com.it.swip.model.TelemetronAction
import com.it.swip.model.TelemetronState
import com.it.swip.model.response.OrderResponse
import com.it.swip.ui.activity.order_activity.OrderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QrScannerViewModel : ViewModel() {

    /**
     * Held so the deferred retries and reset can cancel the in-flight order and status calls
     * before the fields are replaced.
     */
    private var orderCall: Call<OrderResponse>? = null
    private var orderStatusCall: Call<OrderResponse>? = null
    private var selfServiceCall: Call<Void>? = null

    /**
     * Coroutines that wait one second before sending the next order or status request; cancelling
     * one stops its retry loop before the next request goes out.
     */
    private var orderRequestJob: Job? = null
    private var orderStatusJob: Job? = null

    /**
     * Last order body stored by processOrder; showLoyaltyCalculation and the openOrder helpers
     * read it from here rather than taking it as an argument.
     */
    private var orderResponse: OrderResponse? = null

    private var errorFragment: ErrorFragment? = null
    /**
     * These references double as already-shown flags: the discount and loading dialogs are only
     * created while their field is null, so repeated replies do not stack dialogs.
     */
    private var discountFragment: DiscountFragment? = null
    private var loadingFragment: LoadingFragment? = null

    /**
     * Set at the start of handleQrResult and cleared only by finishProcessing and reset.
     */
    var isProcessing = false

    private val _loadingState = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = _loadingState

    private val _dismissState = MutableLiveData<Boolean>()
    /**
     * finishProcessing is the only place that sets it, always to true.
     */
    val dismissState: MutableLiveData<Boolean> = _dismissState

    /**
     * Internal so SelfServiceAuthCallback can write it; the pair is (success, error code), with -1
     * when no code is known.
     */
    internal val _selfServiceState = MutableLiveData<Pair<Boolean, Int>>()
    val selfServiceState: LiveData<Pair<Boolean, Int>> = _selfServiceState

    fun isPosControlled(uri: String?): Boolean {
        // Plain substring test, so the text may sit anywhere in the string; for example a query
        // a=1&flow=POS_CONTROLLED_X passes here, then fails extractOrderId's exact match and ends
        // with (false, -1).
        return uri != null && uri.contains("flow=POS_CONTROLLED")
    }

    fun handleQrResult(url: String?, activity: BaseActivity) {
        isProcessing = true

        // A null URL falls through to requestOrder, which sends a CardSessionRequest with a null
        // code.
        if (url != null && isPosControlled(url)) {
            authSelfService(url)
        } else {
            requestOrder(activity, url)
        }
    }

    fun requestOrder(activity: BaseActivity, qrResult: String?) {
        Analytics
            .withTag("qa_user")
            .log("!!! QR_RESULT $qrResult")

        try {
            // Turned on before the call is enqueued; the branches of handleOrderResponse turn it
            // off.
            _loadingState.value = true

            orderCall = ApiClient.endpoint.getOrderNew(CardSessionRequest(qrResult))

            LogManager.log("qr callOrder start $qrResult", tag = "qa_user")
            orderCall?.enqueue(createOrderCallback(activity, qrResult))

        } catch (e: Exception) {
            LogManager.log("qr callOrder qrResult $qrResult error $e")
        }
    }

    /**
     * A fresh callback per request lets requestOrderDeferred's retry carry the same activity and
     * session code.
     */
    private fun createOrderCallback(activity: BaseActivity, sessionCode: String?): Callback<OrderResponse> {
        return object : Callback<OrderResponse> {

            override fun onResponse(call: Call<OrderResponse>, response: Response<OrderResponse>) {
                handleOrderResponse(response, activity, sessionCode)
            }

            override fun onFailure(call: Call<OrderResponse>, t: Throwable) {
                LogManager.log("qr orderStatusCall onFailure $t")

                removeWithDelay { dismissDiscountFragment() }
                removeWithDelay { dismissLoadingFragment() }

                activity.onFailureResponse(call, t)
            }
        }
    }

    private fun authSelfService(url: String) {
        // The block runs on an IO thread, which is why the null-id branch must use postValue.
        viewModelScope.launch(Dispatchers.IO) {
            val orderId = extractOrderId(url)

            if (orderId != null) {
                selfServiceCall = ApiClient.preOrderEndpoint.selfServiceAuth(orderId)
                selfServiceCall?.enqueue(SelfServiceAuthCallback(this@QrScannerViewModel))
            } else {
                LogManager.log("qr authSelfService error orderId == null")
                _selfServiceState.postValue(Pair(false, -1))
            }
        }
    }

    /**
     * Cancels the in-flight order and status calls and the polls waiting to send the next ones, and
     * drops the fragment references without dismissing the fragments.
     */
    fun reset() {
        // isProcessing is cleared but dismissState is left alone, so observers get no close signal
        // from a reset.
        orderRequestJob?.cancel()
        orderStatusJob?.cancel()
        orderCall?.cancel()
        orderStatusCall?.cancel()

        isProcessing = false

        orderCall = null
        orderStatusCall = null

        errorFragment = null
        discountFragment = null
        loadingFragment = null
    }

    fun extractOrderId(url: String): String? {
        // Example: a query flow=POS_CONTROLLED&o=A1 yields A1; the same query without o yields
        // null, and any other flow value also yields null.
        val uri = Uri.parse(url)
        if (uri.getQueryParameter("flow") == "POS_CONTROLLED") {
            return uri.getQueryParameter("o")
        }
        return null
    }

    private fun handleOrderResponse(response: Response<OrderResponse>?, activity: BaseActivity, sessionCode: String?) {
        // A null response or any non-2xx code shows the scan error dialog instead of retrying.
        if (response != null && response.isSuccessful) {

            val responseResult = response.body()

            LogManager.log(
                "qr mGetOrderCall is success code ${response.code()} responseResult $responseResult"
            )

            // 206 marks an order tied to a vending terminal session, and the body is required
            // because its thirdPartyStatus decides the next step; a 206 with a null body falls
            // through to processOrder.
            if (response.code() == 206 && responseResult != null) {

                _loadingState.value = false
                handleTelemetronState(responseResult, activity, sessionCode)

            } else if (response.code() == 204) {

                // 204 means there is no order yet, so the same session code is sent again after
                // one second, looping until another code arrives or the job is cancelled.
                requestOrderDeferred(activity, sessionCode)

            } else {

                processOrder(activity, response, sessionCode)
            }

        } else {

            showErrorFragment(activity, response)
        }
    }

    private fun requestOrderDeferred(activity: BaseActivity, sessionCode: String?) {
        // Stored so cancelTelemetron and reset can stop the loop during the one-second wait.
        orderRequestJob = viewModelScope.launch {
            delay(1000)

            // The previous call is cancelled before the field is replaced.
            orderCall?.cancel()
            orderCall = null

            orderCall = ApiClient.endpoint
                .getOrderNew(CardSessionRequest(sessionCode))

            orderCall?.enqueue(createOrderCallback(activity, sessionCode))
        }
    }

    private fun processOrder(activity: BaseActivity, response: Response<OrderResponse>, sessionCode: String?) {
        // Queued for every branch below, including the one where the loyalty calculation keeps
        // polling.
        removeWithDelay { dismissLoadingFragment() }

        orderResponse = response.body()

        if (orderResponse != null) {

            // The loyalty calculation check wins over the opt-out check: when both hold, the
            // discount wait dialog is shown.
            val isCalculation = OrderState.LOYALTY_CALCULATION == orderResponse?.orderStatus
            // False or null both count as no alternative payment; for example
            // isAltPaymentAvailable = null with AppSettings.isOptOut() true shows the precheck
            // error.
            val isNotAvailable = orderResponse?.isAltPaymentAvailable != true
                    && AppSettings.isOptOut()

            LogManager.log(
                "qr mOrder != null isCalculation $isCalculation isNotAvailable $isNotAvailable"
            )

            if (isCalculation) {

                showLoyaltyCalculation(activity, sessionCode)

            } else if (isNotAvailable) {

                showPrecheckError(activity, sessionCode)

            } else {

                _loadingState.value = false

                removeWithDelay { dismissDiscountFragment() }

                openOrderAndFinish(activity, sessionCode)
            }

        } else {

            // An empty success body still opens OrderActivity, with a null order extra next to the
            // session code.
            LogManager.log("qr mGetOrderCall is success code order == null")

            _loadingState.value = false

            removeWithDelay { dismissDiscountFragment() }

            openOrderAndFinish(activity, sessionCode)
        }
    }

    private fun showPrecheckError(activity: BaseActivity, sessionCode: String?) {
        // The button opens OrderActivity with the payment-method dialog flag set, then finishes
        // this activity.
        activity.showFullScreenErrorFragment(
            null,
            null,
            ErrorScreen.Builder()
                .setTitle(activity.getString(R.string.error_precheck_title))
                .setMessage(activity.getString(R.string.error_precheck_message))
                .setIcon(R.drawable.icon_cash_unavailable)
                .setButtonText(activity.getString(R.string.btn_chose_another_payment_way))
                .setOnButtonClick {
                    openOrderWithPaymentMethod(activity, sessionCode)
                }
        )
    }

    private fun showErrorFragment(activity: BaseActivity, response: Response<OrderResponse>?) {

        LogManager.log("qr mGetOrderCall is not success code " + response?.code())

        _loadingState.value = false

        // Retry only ends processing through finishProcessing; it does not send the order again.
        errorFragment = ErrorFragment.newInstance(
            activity.getString(R.string.notification_error_during_scanning),
            activity.getString(R.string.employee_swip_button),
            false
        ).setListener(object : ErrorFragment.Listener {

            override fun onCloseClicked() {
                activity.finish()
            }

            override fun onRetryClicked() {
                finishProcessing()
            }
        })

        activity.showFragment(errorFragment, "decline")
    }

    internal fun requestOrderStatus(orderId: String?, activity: BaseActivity, sessionCode: String?) {
        // A null id ends polling without scheduling anything.
        if (orderId != null) {
            // Each poll waits one second first, so the first status request goes out one second
            // after the loyalty calculation is seen.
            orderStatusJob = viewModelScope.launch {
                delay(1000)

                orderStatusCall?.cancel()
                orderStatusCall = null

                orderStatusCall = ApiClient.endpoint.getOrderStatus(orderId)
                // The callback carries the ids so every later poll reuses them.
                orderStatusCall?.enqueue(OrderStatusCallback(this@QrScannerViewModel, activity, orderId, sessionCode))
            }
        }
    }

    internal fun handleOrderStatusResponse(activity: BaseActivity, response: Response<OrderResponse>, orderId: String?, sessionCode: String?) {
        val orderResponse = response.body()

        if (orderResponse != null) {

            val orderStatus = orderResponse.orderStatus

            LogManager
                .log("qr orderStatusCall is success orderStatus $orderStatus", tag = "qa_user")

            // Any other status, such as a still-running LOYALTY_CALCULATION, schedules another
            // poll, so polling goes on until OPEN or CLOSED, a null body or id, or the discount
            // dialog's dismiss listener cancels it.
            when (orderStatus) {
                OrderState.OPEN -> openOrderActivity(activity, orderResponse)
                OrderState.CLOSED -> showOrderResult(activity, orderResponse)
                else -> requestOrderStatus(orderId, activity, sessionCode)
            }

        } else {

            LogManager.log("qr orderStatusCall is success code response == null")
        }
    }

    private fun showLoyaltyCalculation(activity: BaseActivity, sessionCode: String?) {
        _loadingState.value = false

        // Starts status polling with the stored order's id; if the dialog is already showing, only
        // the poll is scheduled.
        requestOrderStatus(orderResponse?.id, activity, sessionCode)

        if (discountFragment == null) {

            // A positive merchantPoints selects the points variant (for example 150 shows the
            // points dialog); 0 or a missing externalLoyalty gives the plain one.
            discountFragment = if (orderResponse?.externalLoyalty != null && orderResponse?.externalLoyalty!!.merchantPoints > 0) {
                DiscountFragment.newInstanceWithPoints(orderResponse?.externalLoyalty!!.merchantPoints.toInt())
            } else {
                DiscountFragment.newInstance()
            }

            // Runs when the dialog closes by other means than dismissDiscountFragment, which
            // clears this listener first; it stops the status poll and ends processing.
            discountFragment?.setOnDismissListener {
                discountFragment = null
                orderStatusJob?.cancel()
                orderStatusCall?.cancel()
                orderStatusCall = null
                finishProcessing()
            }

            activity.showFragment(discountFragment, "discountAwaiting")
        }
    }

    private fun showOrderResult(activity: BaseActivity, order: OrderResponse) {
        // Success needs a fully free order with points added: paid 0.0 with added 50 succeeds,
        // while paid 0.0 with added 0, or paid 1.0, shows the loyalty calculation error.
        if (order.paid == 0.0 && order.externalLoyalty != null
            && order.externalLoyalty!!.points != null
            && order.externalLoyalty!!.points.added > 0
        ) {
            showOrderSuccess(order, activity)
        } else {
            showScanFailed(activity)
        }
    }

    private fun showOrderSuccess(mOrder: OrderResponse, activity: BaseActivity) {
        val orderDiscount = mOrder.getDiscount()
        val discount = orderDiscount?.discount ?: 0.0
        val cashback = mOrder.cashbackCalcResult?.total ?: 0.0
        val loyalty = mOrder.externalLoyalty

        val lcType = loyalty?.points
        val mPointCalcResult = mOrder.pointCalcResult

        // Positive merchant points from external loyalty take priority over the order's own
        // withdrawPoints.
        val withdrawPoints = if (loyalty != null && loyalty.merchantPoints > 0)
            loyalty.merchantPoints
        else
            mOrder.withdrawPoints

        // Positive external-loyalty points win; otherwise only the whole part of the point
        // calculation total is used, or 0.0 when it is absent.
        val accruedPoints = if (lcType?.added != null && (lcType.added > 0))
            lcType.added.toDouble()
        else
            mPointCalcResult?.total?.toLong()?.toDouble() ?: 0.0

        activity.showFragment(
            SuccessFragment.newInstanceFromOrder(mOrder.merchantId,
                mOrder.merchantCategory, mOrder.merchantStore, mOrder.merchantName, 
                mOrder.id, mOrder.total, cashback, discount,
                mOrder.totalOriginal, withdrawPoints, accruedPoints,
                mOrder.isLcActivationRequired, mOrder.deliveryInfo?.address,
                mOrder.deliveryInfo?.pickupStartTime, mOrder.deliveryInfo?.pickupEndTime,
                mOrder.deliveryInfo?.comment, mOrder.hasDeliveryInfo(),
                mOrder.deliveryInfo?.isPickupOrder == true, mOrder.deliveryInfo?.isDeliveryOrder == true,
                mOrder.deliveryInfo?.isFastPickup == true), "success"
        )

        UnviewedProgramsHelper.refreshUnviewedPrograms()
    }

    private fun showScanFailed(activity: BaseActivity) {
        LogManager.log("qr scanner showFailed")

        activity.showFragment(
            ErrorFragment.newInstance(
                activity.getString(R.string.loyalty_calc_error_title),
                activity.getString(R.string.loyalty_calc_error_message),
                true
            ), "decline"
        )
    }

    private fun openOrderActivity(activity: BaseActivity, order: OrderResponse) {
        // The discount dialog stays up for a second after OrderActivity starts, and this activity
        // is not finished here, unlike openOrderAndFinish.
        removeWithDelay { dismissDiscountFragment() }

        val intent = Intent(activity, OrderActivity::class.java)
        intent.putExtra("order2", order)

        activity.startActivity(intent)
    }

    private fun openOrderAndFinish(activity: Activity, sessionCode: String?) {
        val intent = Intent(activity, OrderActivity::class.java)

        // Reads the stored orderResponse, so it depends on processOrder having set it first.
        intent.putExtra("order2", orderResponse)
        intent.putExtra("tlmr_session_code", sessionCode)

        activity.startActivity(intent)
        activity.finish()
    }

    private fun openOrderWithPaymentMethod(activity: Activity, sessionCode: String?) {
        val intent = Intent(activity, OrderActivity::class.java)

        intent.putExtra("order2", orderResponse)
        intent.putExtra("show_payment_method_dialog", true)
        intent.putExtra("tlmr_session_code", sessionCode)

        activity.startActivity(intent)
        activity.finish()
    }

    private fun handleTelemetronState(orderResponse: OrderResponse, activity: BaseActivity, sessionCode: String?) {
        val state = orderResponse.thirdPartyStatus

        // Only these two states keep waiting; any other state, including null, shows the terminal
        // error.
        if (state == TelemetronState.TELEMETRON_WAITING_START || state == TelemetronState.TELEMETRON_CHOOSE_GOODS) {

            // The loading dialog is created once; later 206 replies only schedule another order
            // request.
            if (loadingFragment == null) {
                loadingFragment = LoadingFragment.newInstance()

                // Closing the dialog stops vending, cancels the retry loop and ends processing.
                loadingFragment?.setOnDismissListener {
                    cancelTelemetron(sessionCode)
                }
                activity.showFragment(loadingFragment, "terminal_loading")
            }

            // Keeps asking the order endpoint every second while the terminal waits.
            requestOrderDeferred(activity, sessionCode)

        } else {
            showTerminalErrorFragment(activity)
        }
    }

    private fun showTerminalErrorFragment(activity: BaseActivity) {
        LogManager.log("qr scanner showTerminalErrorFragment")

        activity.showFullScreenErrorFragment(
            null,
            null,
            ErrorScreen.Builder()
                .setTitle(activity.getString(R.string.title_something_went_wrong))
                .setMessage(activity.getString(R.string.error_message_telemetron_closed))
                .setOnButtonClick {
                    finishProcessing()
                }
        )

        // Dismissal clears the loading dialog's listener first, so closing it here does not run
        // cancelTelemetron.
        removeWithDelay { dismissLoadingFragment() }
    }

    private fun cancelTelemetron(sessionCode: String?) {
        // Sent without waiting; StopVendingCallback only logs failures.
        stopVending(sessionCode)

        orderRequestJob?.cancel()

        if (orderCall != null) {
            orderCall?.cancel()
            orderCall = null
        }

        loadingFragment = null
        finishProcessing()
    }

    private fun stopVending(code: String?) {
        ApiClient.endpoint
            .stopVending(ActionEvent(code, TelemetronAction.TELEMETRON_STOP))
            .enqueue(StopVendingCallback())
    }

    fun finishProcessing() {
        isProcessing = false
        // setValue has to be called on the main thread; the callers here are dialog listeners and
        // button clicks.
        _dismissState.value = true
    }

    internal fun dismissDiscountFragment() {
        // Acts only while the fragment is attached; a fragment that is not added keeps both its
        // reference and its listener.
        discountFragment?.takeIf { it.isAdded }?.let {
            it.setOnDismissListener(null)
            it.dismissAllowingStateLoss()
            discountFragment = null
        }
    }

    internal fun dismissLoadingFragment() {
        loadingFragment?.takeIf { it.isAdded }?.let {
            it.setOnDismissListener(null)
            it.dismissAllowingStateLoss()
            loadingFragment = null
        }
    }

    /**
     * Runs removeFragment on Main after delayTime milliseconds (default 1000); the coroutine
     * belongs to viewModelScope, so clearing the view model cancels pending removals.
     */
    internal fun removeWithDelay(delayTime: Long = 1000, removeFragment: () -> Unit) {
        viewModelScope.launch {
            delay(delayTime)
            withContext(Dispatchers.Main) {
                removeFragment()
            }
        }
    }

    companion object
}
