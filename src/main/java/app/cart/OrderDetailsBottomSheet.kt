/*
 * Drives the order-confirmation bottom sheet for the merchant menu. It builds a delivery or store
 * address, creates the details sheet held in activity.merchantInfo, and wires that sheet's
 * listeners. Those listeners open the time-slot and comment sheets, whose callbacks write the
 * choice into the view model and, when the details sheet is visible, back into it. Placing an
 * order goes through onMainButtonClick, and the DeferredResult it returns is kept in a local that
 * the dismiss listener reads to call its cancel callback. Most helpers act on shared state in the
 * activity and its viewModel, so showOrderDetailsBottomSheetDialog must run first to set
 * merchantInfo.
 */
package app.cart

import androidx.lifecycle.LiveData
import app.bottomsheet.BaseNetworkBottomSheetFragment
import app.cart.model.NewCartResponseModel
import app.merchantmenu.MerchantMenuNavigator
import app.merchantmenu.resetPaymentTimeoutService
import app.extensions.handleResult
import order.Order2
import app.pickup.model.TimeSlotModel
import app.ui.sheets.CommentSheetFragment
import app.ui.sheets.OrderDetailsBottomSheet as OrderDetailsSheetFragment
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import com.it.swip.model.response.OrderResponse
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import pickup.PickupInfo

object OrderDetailsBottomSheet {

    /**
     * Opens the order screen only for a non-null response; a null response is ignored.
     */
    private fun handleOrderResponse(activity: MerchantMenuActivity, it: OrderResponse?) {
        if (it != null)
            MerchantMenuNavigator.openOrderScreen(
                activity,
                it
            )
    }

    /**
     * The current scroll position and the fast-pickup and visibility flags are read here and
     * handed to the picker as fixed values, not re-read later.
     */
    private fun showTimeSlots(
        activity: MerchantMenuActivity,
        timeSlots: List<TimeSlotModel>
    ) {
        TimeSlotSheet.show(
            activity = activity,
            timeSlots = timeSlots,
            currentOrderTimePos = activity.viewModel.listState.currentOrderTimePos,
            isNotFastPickup = !activity.viewModel.cartState.isFastPickup,
            isOrderDetailsVisible = activity.merchantInfo?.isVisible ?: false,
            changeOrderTimePos = { setOrderTimePos(activity, it) },
            resetPaymentTimeoutService = { resetPaymentTimeout(activity) },
            setInBaseSheetPickUpTime = { viewTime, pickupTime -> setPickUpTime(activity, viewTime, pickupTime) },
            setInBaseSheetActive = { activateTimeSheet(activity) }
        )
    }

    /**
     * Stores the chosen slot index as the view model's scroll position; resetOrderTimePos sends -1
     * through the same call.
     */
    private fun setOrderTimePos(activity: MerchantMenuActivity, value: Int) {
        activity.viewModel.setScrollPosition(value)
    }

    private fun resetPaymentTimeout(activity: MerchantMenuActivity) {
        activity.resetPaymentTimeoutService()
    }

    private fun setPickUpTime(
        activity: MerchantMenuActivity,
        viewTime: String,
        pickupTime: String
    ) {
        activity.merchantInfo?.updatePickUpTime(
            viewTime,
            pickupTime
        )
    }

    private fun activateTimeSheet(activity: MerchantMenuActivity) {
        activity.merchantInfo?.showOrderButtonActive()
    }

    /**
     * Seeds the comment sheet with the current order comment, which may be null.
     */
    private fun showOrderComment(activity: MerchantMenuActivity) {
        val comment = activity.viewModel.currentOrder.comment
        showOrderCommentSheet(
            activity = activity,
            comment = comment,
            setOrderComment = { setOrderComment(activity, it) },
            orderDetailsDialogIsVisible = activity.merchantInfo?.isVisible ?: false,
            setInBaseOrderComment = { setInBaseOrderComment(activity, it) }
        )
    }

    private fun setOrderComment(activity: MerchantMenuActivity, comment: String) {
        activity.viewModel.currentOrder.comment = comment
    }

    private fun setInBaseOrderComment(activity: MerchantMenuActivity, comment: String) {
        activity.merchantInfo?.updateComment(comment)
    }


    /**
     * Serves as the details sheet's reload callback and returns the view model's pickupInfoState.
     */
    private fun getCartState(activity: MerchantMenuActivity) = activity.viewModel.pickupInfoState

    private fun showOrderCommentSheet(
        activity: MerchantMenuActivity,
        comment: String?,
        setOrderComment: (String) -> Unit,
        orderDetailsDialogIsVisible: Boolean,
        setInBaseOrderComment: (String) -> Unit
    ) {
        val sheet = CommentSheetFragment.newInstance(comment)
        // The listener captures this sheet instance so that confirming a comment dismisses the
        // same sheet.
        sheet.setOnButtonAddListener { orderComment ->
            onCommentConfirmed(setOrderComment, orderDetailsDialogIsVisible, setInBaseOrderComment, sheet, orderComment)
        }
        sheet.show(activity.supportFragmentManager, "bottomSheetOrderCommentFragmentDialog")
    }

    /**
     * Always saves the comment into the order, copies it into the details sheet only if that sheet
     * was visible when the comment sheet opened, and then dismisses.
     */
    private fun onCommentConfirmed(
        setOrderComment: (String) -> Unit,
        orderDetailsDialogIsVisible: Boolean,
        setInBaseOrderComment: (String) -> Unit,
        sheet: CommentSheetFragment,
        orderComment: String
    ) {
        setOrderComment(orderComment)
        if (orderDetailsDialogIsVisible)
            setInBaseOrderComment(orderComment)
        sheet.dismiss()
    }

    /**
     * Called when the details sheet asks to reset its active position, and passes -1 as the scroll
     * position.
     */
    private fun resetOrderTimePos(activity: MerchantMenuActivity) {
        activity.viewModel.setScrollPosition(-1)
    }

    private fun setPickupVisible(activity: MerchantMenuActivity, isLoading: Boolean) {
        activity.setProgressVisible(isLoading)
    }

    /**
     * Forwards the support action to the activity's navigateToSupport.
     */
    private fun closeSheet(activity: MerchantMenuActivity) {
        activity.navigateToSupport()
    }

    /**
     * Invokes the cancel callback of the last submitted order, if an order was submitted and it
     * has a callback.
     */
    private fun runPendingAction(pendingAction: DeferredResult<LiveData<UIState<OrderResponse>>>?) {
        pendingAction?.cancelCallBack?.invoke()
    }

    /**
     * Switches the button to its loading state, records the order with placeOrder, then submits
     * it; the caller keeps the returned DeferredResult for cancellation on dismiss.
     */
    private fun onMainButtonClick(
        activity: MerchantMenuActivity,
        it: Order2
    ): DeferredResult<LiveData<UIState<OrderResponse>>> {
        activity.merchantInfo?.setOrderButtonLoading(true)
        activity.viewModel.placeOrder(it)
        val deferredResult =
            activity.viewModel.submitOrder(it)
        // Every emitted UIState goes to onOrderError, success included, and the observer is bound
        // to the activity's lifecycle.
        deferredResult.data.observe(activity) { onOrderError(activity, it) }
        return deferredResult
    }

    private fun onOrderError(
        activity: MerchantMenuActivity,
        it: UIState<OrderResponse>
    ) {
        LogManager.log("onMainButtonClickListener uiState Exception ${it.error} HttpStatusCode ${it.statusCode}")
        activity.merchantInfo?.setOrderButtonLoading(false)
        // Loading is already cleared at this point; handleResult receives the state, and the
        // lambda forwards an OrderResponse to handleOrderResponse.
        activity.handleResult(it, "submitOrder error", false) { response: OrderResponse ->
            handleOrderResponse(activity, response)
        }
    }

    /**
     * Entry point from the cart: it builds the address, creates the details sheet and wires every
     * listener before showing it.
     */
    fun showOrderDetailsBottomSheetDialog(
        activity: MerchantMenuActivity,
        cartContent: NewCartResponseModel,
        deliveryPrice: String
    ) {
        // Captured by both the dismiss and main-button listeners, so a dismiss cancels the most
        // recently submitted order.
        var pendingAction: DeferredResult<LiveData<UIState<OrderResponse>>>? = null
        val address: String
        // Delivery orders need the user's address, while pickup orders show the store address.
        if(activity.viewModel.menuGeneral.isDelivery) {
            val userAddress = activity.viewModel.menuGeneral.userAddress
            // With no delivery address, the error is reported and no sheet is shown.
            if(userAddress == null) {
                activity.handleError(NullPointerException("user address is null!"),null)
                return
            } else {
                // Only non-null parts are kept, in the order city, street, house, building; for
                // example, city "A", a null street and house "5" give "A, 5".
                val parts = mutableListOf<String>()
                userAddress.city?.let { parts.add(it) }
                userAddress.street?.let { parts.add(it) }
                userAddress.houseNumber?.let { parts.add(it) }
                // The building part is formatted through a string resource instead of being added
                // raw.
                userAddress.building?.let { parts.add(activity.getString(R.string.building_abbreviated, it)) }
                address = parts.joinToString(", ")
            }
        } else {
            address = activity.viewModel.menuGeneral.storeAddress
        }
        // Drops any earlier sheet reference before creating a new one.
        if (activity.merchantInfo != null) {
            activity.merchantInfo = null
        }
        // If creation throws, merchantInfo stays null, so each later safe call is skipped and
        // nothing is shown.
        try {
            // toInt drops the fraction of the total, so 349.9 gives "349" plus the currency
            // symbol; a missing conditions or total gives an empty string. Pickup info is passed
            // only for pickup orders.
            activity.merchantInfo =
                OrderDetailsSheetFragment.create(
                    order   = activity.viewModel.currentOrder,
                    address = address,
                    orderPriceStr = cartContent.conditions?.totalPrice?.let { "${it.toInt()} ${activity.viewModel.cartState.currency.symbol}" }
                        ?: "",
                    deliveryPriceStr = deliveryPrice,
                    timeoutWatcher = activity.viewModel.timeoutWatcher,
                    context = activity,
                    pickupInfo = if (!activity.viewModel.menuGeneral.isDelivery) activity.viewModel.pickupInfoState else null,
                    merchantId = activity.viewModel.menuGeneral.merchantId,
                    storeId = activity.viewModel.menuGeneral.storeId,
                    resetActivePosition = { resetOrderTimePos(activity) },
                    changeProgressVisible = { isLoading -> setPickupVisible(activity, isLoading) },
                    isDelivery = activity.viewModel.menuGeneral.isDelivery,
                    getTimeSlots = { extraId: String, orderType: String ->
                        activity.viewModel.fetchMerchantDetails(extraId, orderType)
                    }
                )
        } catch (ex: Exception) {
            LogManager.log("showOrderDetailsBottomSheetDialog error $ex")
        }
        activity.merchantInfo?.setOnSupportListener { closeSheet(activity) }
        activity.merchantInfo?.setOnDataLoadListener(
            object : BaseNetworkBottomSheetFragment.OnDataLoadListener<PickupInfo>() {
                override fun onDataLoaded(data: PickupInfo) {
                    // Sets fast pickup to true only when the loaded info says so; any other value
                    // sets it to false.
                    activity.viewModel.setFastPickup(data?.isFastPickup == true)
                }
            }
        )
        // pendingAction is read when the dismiss happens, not when the listener is registered, so
        // it sees the latest submission.
        activity.merchantInfo?.setOnDismissListener { runPendingAction(pendingAction) }
        activity.merchantInfo?.setOnMainButtonClickListener {
            // Each click replaces the stored DeferredResult with the new submission.
            pendingAction =
                onMainButtonClick(activity, it)
        }
        // Opens the time picker with the slot list that the details sheet passes in.
        activity.merchantInfo?.setOnPickUpTimeClickListener {
            showTimeSlots(activity, it)
        }
        activity.merchantInfo?.setOnCommentClickListener {
            showOrderComment(activity)
        }
        activity.merchantInfo?.setOnReloadListener { getCartState(activity) }
        // Shown last, so all listeners are set before the sheet can fire any of them.
        activity.merchantInfo?.show(
            activity.supportFragmentManager,
            "bottomSheetOrderDetailsFragmentDialog"
        )
    }
}
