/*
 * Shows an order summary as a bottom sheet that must be built through create(), which fills in the
 * order, address, prices, timer and time-slot loader before the sheet is shown. When deliverData
 * receives pickup info, it hides the loader, sets up the main button and fills the type, address,
 * pickup-time and comment rows. For scheduled pickups it also starts observing the timer's elapsed
 * and state LiveData. Choosing a time goes through timeSlotClicked, which fetches slots off the
 * main thread and hands them to the pick-up-time callback. The host writes the choice back with
 * updatePickUpTime, and a comment with updateComment. Load errors show an error panel, except for
 * delivery orders, which render the order anyway.
 */
package app.ui.sheets

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getColor
import androidx.core.view.isGone
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import app.binding.OrderDetailsBottomSheetBinding
import app.bottomsheet.BaseNetworkBottomSheetFragment
import app.display.DateUtils
import app.display.ThrottledClickListener
import app.display.TimerTickReceiver
import order.Order2
import order.OrderType
import app.pickup.model.TimeSlotModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.it.swip.App
import com.it.swip.R
import com.it.swip.exceptions.NoNetworkException
import com.it.swip.log.LogManager
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pickup.PickupInfo
import retrofit2.Response

/**
 * The two constructor lambdas belong to the host: resetActivePosition runs on every onDestroy, and
 * changeProgressVisible is switched on and off around each time-slot fetch.
 */
class OrderDetailsBottomSheet(
    private val resetActivePosition: () -> Unit,
    private val changeProgressVisible: (Boolean) -> Unit
) : BaseNetworkBottomSheetFragment<PickupInfo>() {

    // For the framework, which recreates a shown sheet through a no-argument constructor; such a
    // sheet has none of the fields create() sets and closes itself in onCreate.
    constructor() : this({}, {})

    /**
     * Stays null until onCreateView, and every view access goes through binding?, so calls that
     * arrive before the view exists change no views.
     */
    private var binding: OrderDetailsBottomSheetBinding? = null
    /**
     * Optional; it is observed only for scheduled pickups, and when it is null the timeout text
     * and button state never react to the timer.
     */
    private var timeoutWatcher: TimerTickReceiver? = null
    /**
     * Set only by create(); onCreate treats an uninitialized order as a framework-recreated sheet.
     * The sheet changes comment and pickupTime on this same object, and the main button hands it
     * on with those changes.
     */
    private lateinit var order: Order2
    private var isDelivery: Boolean = false
    private lateinit var address: String
    /**
     * Kept in a field so a freshly inflated binding can be given the price again, by onCreateView
     * and by setUpOrderButton.
     */
    private var orderPriceStr: String = ""
    private lateinit var deliveryPriceStr: String
    private lateinit var context: Context
    /**
     * Comes from PickupInfo.isFastPickup; when true, no time is chosen, and the time row shows
     * estimatedMinutes instead of a slot.
     */
    private var isPickupNow: Boolean = false
    private var estimatedMinutes: Int = 0
    private var onMainButtonClick: ((Order2) -> Unit)? = null
    private var onCommentClick: (() -> Unit)? = null
    private var onPickUpTimeClick: ((List<TimeSlotModel>) -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    private var onTimeoutStopped: (() -> Unit)? = null
    /**
     * viewPickUpTime is the text shown in the row, and pickUpTime is the value copied into
     * order.pickupTime; both are kept so the timer's STARTED state can restore the order after
     * CANCEL cleared it.
     */
    private var viewPickUpTime: String = ""
    private var pickUpTime: String = ""
    private var merchantId: String = ""
    private var storeId: String = ""
    /**
     * Allows only one slot fetch at a time; it is cleared when a fetch starts and set again one
     * second after a success, or at once after a failure.
     */
    private var timeSlotClickable: Boolean = true
    /**
     * Called with merchantId and storeId, in that order; create() assigns it, and timeSlotClicked
     * calls it.
     */
    lateinit var getTimeSlots: suspend (String, String) -> Response<List<TimeSlotModel>>

    fun setOnCommentClickListener(onCommentClickListener: () -> Unit) {
        onCommentClick = onCommentClickListener
    }

    fun setOnDismissListener(onDismissListener: () -> Unit) {
        this.onDismissListener = onDismissListener
    }

    override fun deliverData(data: PickupInfo) {
        super.deliverData(data)
        // Runs on the main thread because every step touches views or registers LiveData
        // observers.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // Must be set before setUpOrderButton and refreshOrderViews, since both branch on
                // it; for example, isFastPickup true with avgCookingTime 15 gives a time row built
                // from 15 minutes and no timer observers.
                isPickupNow = data?.isFastPickup ?: false
                estimatedMinutes = data?.avgCookingTime ?: 0
                binding?.loader?.visibility = View.GONE
                setUpOrderButton()
                refreshOrderViews()
                if (!isPickupNow) {
                    observeTimeoutWatchers()
                }
                binding?.dataWrapper?.visibility = View.VISIBLE
            } catch (e: Exception) {
                LogManager.log("onLoaded error $e")
            }
        }
    }

    fun setOnMainButtonClickListener(onMainButtonClickListener: (Order2) -> Unit) {
        onMainButtonClick = onMainButtonClickListener
    }

    fun setOnPickUpTimeClickListener(onPickUpTimeClickListener: (List<TimeSlotModel>) -> Unit) {
        onPickUpTimeClick = onPickUpTimeClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework (rotation, process restore) the sheet comes back without the
        // order and the callbacks create() sets, so it closes itself.
        if (!::order.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        Analytics.getInstance("screens_swip_app")
            .logCurrentScreen("OrderDetailsBottomSheetDialogFragment")
        binding = OrderDetailsBottomSheetBinding.inflate(inflater, container, false)
        // Attached before deliverData has set isPickupNow, so the listener is usually registered;
        // timeSlotClicked checks isPickupNow again, so for fast pickup a tap does nothing.
        setUpTimeSlotClickListener()
        setUpButtonListeners()
        setOrderPriceText(orderPriceStr)
        return binding?.root
    }

    override fun onDestroy() {
        // Runs on every destroy, including the early self-dismissal of a recreated sheet, so the
        // host is notified either way.
        broadcastMerchantMenuUpdate()
        resetActivePosition()
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Invoked after the base dismissal handling, for each dismissal.
        onDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val factory = dialog as? BottomSheetDialog
        val behaviour = factory?.behavior
        // Opens fully expanded, and skipCollapsed makes a downward drag hide the sheet rather than
        // stop at the collapsed height.
        behaviour?.state = BottomSheetBehavior.STATE_EXPANDED
        behaviour?.skipCollapsed = true
    }

    /**
     * Turns the button back on and returns the timeout text from the red it gets in the STOPPED
     * state to grey.
     */
    fun showOrderButtonActive() {
        binding?.nextButton?.apply {
            if (!isActive) isActive = true
            binding?.pickupTimeoutInfo?.setTextColor(getColor(context, R.color.text_color_gray))
        }
    }

    fun setOrderButtonLoading(isLoading: Boolean) {
        binding?.nextButton?.setLoading(isLoading)
    }

    fun updateComment(comment: String) {
        // Needs an initialized order; the comment goes onto the shared order, so the next
        // main-button click passes it along.
        order.comment = comment
        updateCommentViews()
    }

    fun updatePickUpTime(viewPickUpTime: String, pickUpTime: String) {
        // Ignored for any order type other than PICKUP; the two strings are stored so the STARTED
        // timer state can show and restore them later.
        if (order.orderType == OrderType.PICKUP) {
            this.viewPickUpTime = viewPickUpTime
            order.pickupTime = pickUpTime
            this.pickUpTime = pickUpTime
            updatePickupTimeViews()
        }
    }

    /**
     * A delivery order does not depend on pickup info, so on error it is rendered from what
     * create() supplied; the pickup branch shows the error panel. The panel hides the support
     * button for NoNetworkException and shows it for any other error.
     */
    override fun reportError(errorType: BaseNetworkBottomSheetFragment.ErrorType, it: Throwable?) {
        super.reportError(errorType, it)
        if (isDelivery) {
            binding?.loader?.visibility = View.GONE
            setUpOrderButton()
            refreshOrderViews()
            binding?.dataWrapper?.visibility = View.VISIBLE
        } else {
            binding?.run {
                loader.visibility = View.GONE
                errorMessageInclude.container.visibility = View.VISIBLE
                if (it is NoNetworkException) {
                    errorMessageInclude.supportButton.visibility = View.GONE
                    errorMessageInclude.errorTitle.text = getString(R.string.no_connection)
                    errorMessageInclude.error.text = getString(R.string.no_connection_advice)
                } else {
                    errorMessageInclude.errorTitle.text =
                        getString(R.string.title_something_went_wrong)
                    errorMessageInclude.error.text = getString(R.string.notification_oh_no)
                    errorMessageInclude.supportButton.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun notifyLoadStarted() {
        // Reverses what deliverData and reportError show: data and error panel are hidden, and
        // only the loader is shown until the next result.
        super.notifyLoadStarted()
        binding?.run {
            dataWrapper.visibility = View.GONE
            errorMessageInclude.container.visibility = View.GONE
            loader.visibility = View.VISIBLE
        }
    }

    private fun broadcastMerchantMenuUpdate() {
        // Uses the application instance rather than the fragment's context, so it can still send
        // while the fragment is being destroyed.
        LocalBroadcastManager.getInstance(App.getInstance())
            .sendBroadcast(MerchantMenuActivity.getUpdateMenuIntentStatus())
    }

    private fun setOrderPriceText(orderPrice: String) {
        orderPriceStr = orderPrice
        binding?.nextButton?.setStartText(orderPrice)
    }

    private fun observeTimeoutWatchers() {
        // Bound to viewLifecycleOwner, so observers are removed with the view; this requires the
        // view to exist when called, which deliverData relies on.
        timeoutWatcher?.elapsed?.observe(
            viewLifecycleOwner,
            Observer { elapsed ->
                showPickupTimeout(elapsed)
            })
        timeoutWatcher?.state?.observe(
            viewLifecycleOwner,
            Observer {
                onTimeoutStateChanged(it)
            })
    }

    private fun showPickupTimeout(elapsedSeconds: Long) {
        // elapsedSeconds is passed unchanged to DateUtils.formatMinutesSeconds and inserted into
        // the full timeout message.
        binding?.pickupTimeoutInfo?.text =
            getString(
                R.string.pickup_payment_timeout_info_full,
                DateUtils.formatMinutesSeconds(elapsedSeconds)
            )
    }

    private fun onTimeoutStateChanged(it: TimerTickReceiver.TimeStateDTO) {
        // STOPPED disables the button, asks for a new time, turns the timeout text red and
        // notifies onTimeoutStopped. CANCEL clears order.pickupTime, so updatePickupTimeViews
        // falls back to the choose-time prompt. STARTED shows the timeout text, re-enables the
        // button and restores the stored time.
        when (it.state) {
            TimerTickReceiver.TimerState.STOPPED -> {
                binding?.run {
                    nextButton.isActive = false
                    orderTimeInfo.text =
                        getString(R.string.choose_time)
                    pickupTimeoutInfo.setTextColor(getColor(context, R.color.warning_red))
                }
                onTimeoutStopped?.invoke()
            }
            TimerTickReceiver.TimerState.CANCEL -> {
                binding?.run {
                    order.pickupTime = null
                    updatePickupTimeViews()
                    pickupTimeoutInfo.visibility = View.GONE
                    nextButton.isActive = false
                }
            }
            TimerTickReceiver.TimerState.STARTED -> {
                binding?.run {
                    pickupTimeoutInfo.visibility = View.VISIBLE
                    nextButton.isActive = true
                    // Before any slot has been picked, viewPickUpTime is blank, so the prompt is
                    // shown instead of an empty row.
                    orderTimeInfo.text = viewPickUpTime.ifBlank { getString(R.string.choose_time) }
                    order.pickupTime = pickUpTime
                }
            }
        }
    }

    private fun setUpOrderButton() {
        binding?.nextButton?.also {
            // Only a scheduled pickup with no time chosen starts inactive; otherwise this method
            // leaves the button's active state unchanged.
            if (!isPickupNow && order.orderType == OrderType.PICKUP) {
                if (order.pickupTime == null) it.isActive = false
            }
            it.setStartText(orderPriceStr)
            it.setEndText(getString(R.string.next_to_payment))
            it.setOnButtonDebouncedClickListener { notifyMainButtonClicked() }
        }
    }

    private fun notifyMainButtonClicked() {
        // Passes the same mutable order, carrying any comment and pickup time set on this sheet.
        onMainButtonClick?.invoke(order)
    }

    private fun setUpTimeSlotClickListener() {
        if (!isPickupNow) {
            binding?.pickupOrderTimeRow?.setOnClickListener(object :
                ThrottledClickListener(1_000L) {
                override fun onThrottledClick(view: View) {
                    timeSlotClicked()
                }
            })
        }
    }

    /**
     * Tap: the flag is cleared and the host's progress shown. On a successful response, progress
     * is hidden on Main and the slots are passed on, with a null body becoming an empty list. One
     * second later the flag is set again. An unsuccessful response or an exception sets the flag
     * at once and hides progress.
     */
    private fun timeSlotClicked() {
        if (!isPickupNow && timeSlotClickable) {
            timeSlotClickable = false
            changeProgressVisible.invoke(true)
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val deferredItem = this.async(Dispatchers.IO) {
                        getTimeSlots(merchantId, storeId)
                    }
                    val result = deferredItem.await()
                    if (result.isSuccessful) {
                        val timeSlots = result.body() ?: emptyList()
                        withContext(Dispatchers.Main) {
                            changeProgressVisible.invoke(false)
                            // isPickupNow is checked again after the network call, since
                            // deliverData may have changed it while the request ran.
                            if (!isPickupNow) {
                                onPickUpTimeClick?.invoke(timeSlots.toList())
                            }
                        }
                        // Keeps further taps ignored for a second after the slots are handed over,
                        // while the host presents them.
                        delay(1_000L)
                        timeSlotClickable = true
                    } else {
                        timeSlotClickable = true
                        withContext(Dispatchers.Main) { changeProgressVisible.invoke(false) }
                    }
                } catch (e: Exception) {
                    timeSlotClickable = true
                    withContext(Dispatchers.Main) { changeProgressVisible.invoke(false) }
                    LogManager.log("setUpPickupOrderTimeOnDebouncedClickListener onDebouncedClick error $e")
                }
            }
        }
    }

    private fun setUpCommentClickListener() {
        // refreshOrderViews calls this on every refresh, and each call replaces the previous
        // listener on the row.
        binding?.orderCommentRow?.setOnClickListener(object : ThrottledClickListener(500L) {
            override fun onThrottledClick(view: View) {
                onCommentClick?.invoke()
            }
        })
    }

    private fun setUpButtonListeners() {
        binding?.errorMessageInclude?.run {
            supportButton.setOnClickListener(object : ThrottledClickListener(500L) {
                override fun onThrottledClick(view: View) {
                    // Uses the support listener exposed by the base fragment and does nothing when
                    // there is none.
                    getOnSupportListener()?.invoke()
                }
            })
            reloadButton.setOnClickListener(object : ThrottledClickListener(500L) {
                override fun onThrottledClick(view: View) {
                    // reload() comes from the base fragment, which then reports through
                    // notifyLoadStarted, deliverData or reportError.
                    reload()
                }
            })
        }
    }

    private fun updateOrderTypeViews() {
        binding?.let {
            // Only delivery shows the delivery price. The type row is made visible only while the
            // comment row is still gone, which holds on the first fill because refreshOrderViews
            // runs this before updateCommentViews.
            if (order.orderType == OrderType.DELIVERY) {
                it.orderTypeIcon.setImageResource(R.drawable.ic_delivery_black_24dp)
                it.orderTypeInfo.text = requireContext().getString(R.string.delivery)
                it.deliveryPrice.text = deliveryPriceStr
                it.deliveryPrice.visibility = View.VISIBLE
            } else if (order.orderType == OrderType.PICKUP) {
                it.orderTypeIcon.setImageResource(R.drawable.ic_pickup_black_24dp)
                it.orderTypeInfo.text = context.getString(R.string.pickup)
            }
            if (it.orderCommentRow.isGone) it.orderTypeRow.visibility = View.VISIBLE
        }
    }

    private fun updateAddressViews() {
        binding?.let {
            // The address text is set for every order type; only the title depends on delivery or
            // pickup.
            it.orderAddressInfo.text = address
            if (order.orderType == OrderType.DELIVERY) {
                it.orderAddressTitle.text = context.getString(R.string.where_to_deliver)
            } else if (order.orderType == OrderType.PICKUP) {
                it.orderAddressTitle.text = context.getString(R.string.where_to_pick_up)
            }
            if (it.orderAddressRow.isGone) it.orderAddressRow.visibility = View.VISIBLE
        }
    }

    private fun updatePickupTimeViews() {
        binding?.let {
            it.pickupOrderTimeRow.visibility = View.VISIBLE
            // Three cases: fast pickup hides the arrow and shows the estimated minutes; a
            // scheduled order with no time asks to choose one; otherwise the stored display text
            // is shown along with the timeout line.
            if (isPickupNow) {
                it.arrowLeft.visibility = View.GONE
                it.orderTimeInfo.text =
                    getString(R.string.pickup_time_now_message, estimatedMinutes)
            } else if (order.pickupTime == null) {
                it.orderTimeInfo.text = getString(R.string.choose_time)
            } else {
                it.orderTimeInfo.text = viewPickUpTime
                if (it.pickupTimeoutInfo.isGone) it.pickupTimeoutInfo.visibility = View.VISIBLE
            }
        }
    }

    private fun updateCommentViews() {
        binding?.let {
            // An empty or null comment hides the title and shows the placeholder in grey, while a
            // real comment is shown under its title in the primary colour.
            if (!order.comment.isNullOrEmpty()) {
                it.commentTitle.visibility = View.VISIBLE
                it.commentTitle.text = it.commentTitle.context.getString(R.string.comment_to_the_order)
                it.commentInfo.text = order.comment
                it.commentInfo.setTextColor(getColor(it.commentInfo.context, R.color.colorPrimaryV2))
            } else {
                it.commentTitle.visibility = View.GONE
                it.commentTitle.setTextColor(getColor(it.commentTitle.context, R.color.text_color_gray))
                it.commentInfo.text = it.commentInfo.context.getString(R.string.comment_to_the_order)
                it.commentInfo.setTextColor(getColor(it.commentInfo.context, R.color.text_color_gray))
            }
            if (it.orderCommentRow.isGone) it.orderCommentRow.visibility = View.VISIBLE
        }
    }

    private fun refreshOrderViews() {
        // The order of calls matters: updateOrderTypeViews must run before updateCommentViews,
        // because it checks whether the comment row is still gone.
        updateOrderTypeViews()
        updateAddressViews()
        if (order.orderType == OrderType.PICKUP) {
            updatePickupTimeViews()
        }
        updateCommentViews()
        setUpCommentClickListener()
    }

    companion object {
        @Suppress("LongParameterList")
        fun create(
            order: Order2,
            address: String,
            orderPriceStr: String,
            deliveryPriceStr: String,
            timeoutWatcher: TimerTickReceiver?,
            context: Context,
            pickupInfo: DeferredResult<LiveData<UIState<PickupInfo>>>?,
            merchantId: String,
            storeId: String,
            resetActivePosition: () -> Unit,
            changeProgressVisible: (Boolean) -> Unit,
            isDelivery: Boolean,
            getTimeSlots: suspend (String, String) -> Response<List<TimeSlotModel>>
        ): OrderDetailsBottomSheet {
            // The sheet is filled through apply before it is returned, so every field the views
            // read is set before the framework creates them; pickupInfo, when given, is handed to
            // the base through setReloadResult.
            return OrderDetailsBottomSheet(
                resetActivePosition = resetActivePosition,
                changeProgressVisible = changeProgressVisible
            ).apply {
                pickupInfo?.let { setReloadResult(it) }
                this.isDelivery = isDelivery
                this.order = order
                this.address = address
                this.orderPriceStr = orderPriceStr
                this.deliveryPriceStr = deliveryPriceStr
                this.timeoutWatcher = timeoutWatcher
                this.context = context
                this.merchantId = merchantId
                this.storeId = storeId
                this.getTimeSlots = getTimeSlots
            }
        }
    }
}
