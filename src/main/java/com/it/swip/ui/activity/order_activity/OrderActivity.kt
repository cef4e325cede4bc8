/*
 * Shows one order as a check and lets the user pay for it. onCreate reads the order from the
 * intent and builds the view model through a factory that takes the order's flags. It then binds
 * the check, the loyalty totals and the payment controls. The order object is shared mutable
 * state: points recalculation and pickup time changes write into it, and the views are redrawn
 * from it. Payment sends a request, then follows its deferred status until that status re-enables
 * the button, opens the bank selector or marks the order paid.
 */
package com.it.swip.ui.activity.order_activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.PurchaseAdapter
import app.base.BaseActivity
import app.binding.ActivityOrderBinding
import app.inject2.AppInfo
import app.order.showPromoCodeSheet
import app.pickup.model.OrderValidationError
import app.pickup.model.TimeSlotModel
import app.request2.CardSessionRequest
import app.request2.PaymentRequest
import app.sheet.PaymentCardSheet
import app.sheet.PointsSpendSheet
import app.store.DeferredPaymentStatus
import app.ui.sheets.TimePickerSheetFragment
import com.google.gson.Gson
import com.it.swip.R
import com.it.swip.model.OrderLightModel
import com.it.swip.model.OrderState
import com.it.swip.model.payment_cards.PaymentCard
import com.it.swip.model.response.OrderDetails
import com.it.swip.model.response.OrderResponse
import com.it.swip.ui.activity.add_bank_card.AddCardActivity
import com.it.swip.ui.custom.view.buttons.PaymentButton
import com.it.swip.ui.custom.view.buttons.PaymentCardButtonView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import sbp.SbpManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The order check: its lines and total, the loyalty block (save or spend points, promo code), the
 * payment method and the payment with its deferred status; for a pre-order also the pickup time.
 * Started with an order ("order2", or the home screen's "order" JSON), and for a scanned code the
 * session code ("tlmr_session_code").
 */
class OrderActivity : BaseActivity() {

    /**
     * Set once in onCreate. Every method reads it through a null check and does nothing when it is
     * absent.
     */
    private var binding: ActivityOrderBinding? = null
    var viewModel: OrderActivityViewModel? = null
        private set
    /**
     * Assigned in onCreate before anything reads it. isPreOrder and isPaid read it, so using them
     * earlier throws. Points recalculation and pickup time updates change its fields in place.
     */
    private lateinit var order: OrderResponse
    /**
     * The intent extra comes first, then the order's own code. withdrawPoints falls back to
     * order.id when both are null.
     */
    private var sessionCode: String? = null
    private var purchaseAdapter: PurchaseAdapter? = null

    // The add-card form, as the payment methods screen opens it; on return the cards are reloaded
    // and the payment method button enabled again.
    private val addCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Every emission that is not loading launches AddCardEnabler on lifecycleScope, so a
        // second such emission runs it again.
        viewModel?.loadUserPaymentCards()?.observe(this) {
            if (!it.isLoading) lifecycleScope.launch { AddCardEnabler(this@OrderActivity)(this) }
        }
    }

    /**
     * A pre-order is exactly an order with delivery info. The same flag goes to the view model,
     * which validates the order before paying.
     */
    private val isPreOrder get() = order.deliveryInfo != null
    /**
     * Set only when the deferred status reports success, so the screen switches to its paid form
     * before the order object says so.
     */
    private var paidNow = false
    /**
     * The status poll can report the same link many times, and this flag keeps the bank selector
     * from opening more than once.
     */
    private var sbpLinkOpened = false
    /**
     * Paid if any one holds: paid in this session, closed, or a positive paid sum. Example: an
     * open order with paid 0 and paidNow false counts as unpaid, so the pay buttons show.
     */
    private val isPaid get() = paidNow || order.orderStatus == OrderState.CLOSED || order.paid > 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The local shadows the field, and the field is set as well.
        val binding = ActivityOrderBinding.inflate(layoutInflater).also { binding = it }
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }

        val json = intent.getStringExtra("order")
        // The parcelable order2 wins; otherwise the order JSON is parsed as OrderDetails. With
        // neither, the activity finishes and onCreate returns before the view model is built, so
        // nothing reads the unset order.
        order = intent.getParcelableExtra("order2")
            ?: json?.let { Gson().fromJson(it, OrderDetails::class.java) }
            ?: run { finish(); return }
        sessionCode = intent.getStringExtra("tlmr_session_code") ?: order.sessionCode

        // The view model needs constructor arguments: five Koin dependencies, Google services
        // availability and the order's flags. On recreation the provider returns the existing
        // instance without calling the factory.
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = OrderActivityViewModel(
                get(), get(), get(), get(), get(),
                AppInfo.isGoogleServicesAvailable(this@OrderActivity),
                order.isSbpAvailable,
                order.isAltPaymentAvailable,
                isPreOrder
            ) as T
        })[OrderActivityViewModel::class.java]
        this.viewModel = viewModel

        bindCheck()
        refreshLoyaltyViews()
        bindPaymentViews(viewModel)

        if (intent.getBooleanExtra("show_payment_method_dialog", false)) showPaymentCardSheet()
    }

    private fun bindCheck() {
        val binding = binding ?: return
        binding.merchantNameTextview.text = order.merchantName
        // Falls back to the merchant's order number, then to an empty one.
        binding.checkNumberTextview.text = getString(R.string.order_number_symbol_str, order.orderNumber ?: order.merchantOrderNumber ?: "")
        // saleDate is taken as epoch milliseconds and shown day first with a 24-hour clock in the
        // default locale.
        binding.checkDateTextview.text = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(order.saleDate))

        // Only a pre-order carries a currency. For other orders it is null and the fulfillment
        // symbol is empty.
        val currency = order.deliveryInfo?.currency
        purchaseAdapter = PurchaseAdapter(this, emptyList(), currency)
        binding.purchasesListview.layoutManager = LinearLayoutManager(this)
        binding.purchasesListview.adapter = purchaseAdapter
        // Registered before the first updatePositionState call, so the first state reaches the
        // list, the button text and its visibility.
        viewModel?.getOrderPositionStateLiveData()?.observe(this) { state ->
            purchaseAdapter?.setItems(state.orders)
            binding.allPositions.text = state.buttonText
            binding.allPositions.visibility = state.buttonVisibleState
        }
        viewModel?.updatePositionState(this, order.deliveryPurchases)
        binding.allPositions.setOnClickListener { viewModel?.updatePositionState(this, order.deliveryPurchases) }

        binding.preOrderCard.visibility = if (isPreOrder) View.VISIBLE else View.GONE
        order.deliveryInfo?.let { binding.preOrderCard.bind(it, isPaid) }
        // loadTimeSlots ignores the tap for a paid order or for one without an order type.
        binding.preOrderCard.setOnClickListener { loadTimeSlots() }
        (order as? OrderDetails)?.fulfillmentInfo?.let {
            binding.orderCard.bindFulfillmentInfo(it, currency?.symbol ?: "")
        }
    }

    /**
     * The total to pay, with the original sum struck through when points or discounts lower it,
     * and the points block.
     */
    fun refreshLoyaltyViews() {
        val binding = binding ?: return
        // Example: a total of 900 against an original of 1000 shows 900 with 1000 struck through.
        // A total of 1000 equal to the original sets the discount to 0 and shows 1000.
        val discounted = order.total < order.totalOriginal
        binding.orderTotal.setDiscountValue(if (discounted) order.total else 0.0)
        binding.orderTotal.setOriginalValue(if (discounted) order.totalOriginal else order.total)

        val points = order.pointCalcResult
        binding.orderWithdrawPointsValue.text = order.withdrawPoints.toString()
        binding.withdrawPointsLayout.visibility = if (order.withdrawPoints > 0) View.VISIBLE else View.GONE
        // Shown only for an unpaid order with points to use. A missing point calculation counts as
        // zero.
        binding.orderPointsContainer.visibility =
            if (!isPaid && (points?.availablePoints ?: 0) > 0) View.VISIBLE else View.GONE
        // Cashback is truncated, not rounded: 12.9 shows as 12, and no calculation shows 0.
        binding.orderAwardPointsValue.text = (order.cashbackCalcResult?.total ?: 0.0).toInt().toString()
        binding.historyTotal.visibility = if (isPaid) View.VISIBLE else View.GONE
        binding.totalRow.visibility = if (isPaid) View.GONE else View.VISIBLE
        // Right after paying, the local order still holds its old paid sum, so the total is shown.
        // Otherwise the server's paid sum is shown.
        if (isPaid) binding.historyOrderTotal.setOriginalValue(if (paidNow) order.total else order.paid)
    }

    /**
     * Recalculates the order with the points to spend (0 saves them) and hands the new sums on.
     */
    fun withdrawPoints(points: Int, onResult: (OrderLightModel) -> Unit) {
        viewModel?.fetchOrders(CardSessionRequest(sessionCode ?: order.id, points.toLong()))?.observe(this) { resource ->
            val data = resource.data
            // Loading emissions are ignored. Success with data goes to onResult; an error goes to
            // the full-screen error.
            if (resource.isSuccessful && data != null) onResult(data)
            else if (resource.error != null) showFullScreenSomethingWentWrong(resource.error)
        }
    }

    /**
     * Writes the recalculated sums into the shared order. The total and the withdrawn points are
     * always replaced. Each calculation result is replaced only when the answer has one, so a null
     * keeps the previous value.
     */
    fun applyOrderLightData(data: OrderLightModel) {
        order.total = data.total
        order.withdrawPoints = data.withdrawPoints
        data.pointCalcResult?.let { order.pointCalcResult = it }
        data.loyaltyCalcStats?.let { order.loyaltyCalcStats = it }
        data.cashbackCalcResult?.let { order.cashbackCalcResult = it }
    }

    /**
     * Also called after a successful payment, when isPaid is true, to hide the payment buttons.
     */
    private fun bindPaymentViews(viewModel: OrderActivityViewModel) {
        val binding = binding ?: return
        val payable = !isPaid
        binding.buttonsContainer.visibility = if (payable) View.VISIBLE else View.GONE
        binding.paymentCardButton.visibility = if (payable) View.VISIBLE else View.GONE

        // Spending 0 points is how points are saved: the order is recalculated without a
        // withdrawal.
        binding.orderPointsSave.setOnClickListener { withdrawPoints(0) { applyAndRefresh(it) } }
        binding.orderPointsWithdraw.setOnClickListener {
            PointsSpendSheet(this, order, order.isAltPaymentAvailable).apply {
                setListener(object : PointsSpendSheet.AmountListener {
                    override fun onAmountSelected(amount: Int) {
                        withdrawPoints(amount) { applyAndRefresh(it) }
                    }
                })
            }.show()
        }
        binding.promoContainer.setOnClickListener { showPromoCodeSheet(this) }

        viewModel.getSelectedCardLiveData().observe(this) { card ->
            binding.paymentCardButton.bindWithPaymentCard(card)
            binding.nextButton.bindCard(card)
        }
        binding.paymentCardButton.setOnButtonClickListener(object : PaymentCardButtonView.ButtonStateListener {
            override fun onStateApplied(currentState: Int) {}
            override fun onCardClicked(state: Int) = showPaymentCardSheet()
        })
        binding.paymentCardButton.setOnClickListener { showPaymentCardSheet() }
        binding.nextButton.onStateChangeListener = object : PaymentButton.OnStateChangeListener {
            override fun onStateSet(state: Int) {}
            override fun onClick(view: View, buttonState: Int) = pay()
        }
    }

    /**
     * The order must change before the redraw, because refreshLoyaltyViews reads only the order.
     */
    private fun applyAndRefresh(data: OrderLightModel) {
        applyOrderLightData(data)
        refreshLoyaltyViews()
    }

    private fun showPaymentCardSheet() {
        val viewModel = viewModel ?: return
        PaymentCardSheet(this, viewModel.getPaymentCards(), viewModel.getSelectedCard(),
            object : PaymentCardSheet.CardChoiceListener {
                override fun onCardSelected(card: PaymentCard?) = viewModel.setChosenCard(card)
                override fun onAddCardRequested() {
                    // The card button stays disabled until the add-card result reloads the cards
                    // and re-enables it.
                    binding?.paymentCardButton?.isEnabled = false
                    addCardLauncher.launch(Intent(this@OrderActivity, AddCardActivity::class.java).putExtra("fromwallet", true))
                }
            }).show()
    }

    /**
     * Sends the payment with the chosen method (a pre-order is validated first) and polls its
     * deferred status to the end.
     */
    private fun pay() {
        val viewModel = viewModel ?: return
        // Without a chosen card, the tap opens the method sheet instead of paying.
        val card = viewModel.getSelectedCard() ?: return showPaymentCardSheet()
        // The card's id picks the request: cash goes as alt payment, sbp sets the second argument
        // to true, and any other id is sent as the card id.
        val request = when (card.idText) {
            "cash" -> PaymentRequest(null, null).apply { setViaAlt(true) }
            "sbp" -> PaymentRequest(null, true)
            else -> PaymentRequest(card.idText, null)
        }
        // It comes back on a request error, a deferred error or a validation error.
        binding?.nextButton?.isEnabled = false
        // isPreOrder makes the view model validate first. A validation failure goes to
        // onValidationError instead of the first callback.
        viewModel.loadOrderWithValidation(order.id, request, isPreOrder, { payment ->
            payment.observe(this) { resource ->
                val deferredId = resource.data?.deferredId
                // A success without a deferred id does nothing, and loading emissions are skipped.
                if (resource.isSuccessful && deferredId != null) {
                    viewModel.checkDeferredStatus(deferredId).observe(this) { onDeferredStatus(it.data) }
                } else if (resource.error != null) {
                    binding?.nextButton?.isEnabled = true
                    showFullScreenSomethingWentWrong(resource.error)
                }
            }
        }, { error, validationError -> onValidationError(error, validationError) })
    }

    private fun onDeferredStatus(status: DeferredPaymentStatus?) {
        when {
            status == null -> return
            // Success is checked before error and before the link, so a final status wins over a
            // link in the same answer.
            status.isSuccess() -> {
                paidNow = true
                binding?.paymentToast?.visibility = View.VISIBLE
                // Redraws with isPaid now true, which hides the payment buttons and shows the paid
                // total.
                bindPaymentViews(viewModel ?: return)
                refreshLoyaltyViews()
            }
            status.isError() -> {
                binding?.nextButton?.isEnabled = true
                showToast(status.errorMessage)
            }
            status.sbpLink != null && !sbpLinkOpened -> {
                sbpLinkOpened = true
                SbpManager.showBankSelectorBottomSheetDialog(supportFragmentManager, status.sbpLink, this)
            }
        }
    }

    private fun onValidationError(error: Throwable, validationError: OrderValidationError) {
        binding?.nextButton?.isEnabled = true
        // An unavailable pickup time reopens the slot choice; any other failure shows the
        // full-screen error.
        if (validationError == OrderValidationError.PICKUP_TIME_UNAVAILABLE) loadTimeSlots()
        else showFullScreenSomethingWentWrong(error)
    }

    private fun loadTimeSlots() {
        val deliveryInfo = order.deliveryInfo ?: return
        // A paid order's time cannot change, and without an order type there is nothing to load.
        if (isPaid || deliveryInfo.orderType == null) return
        setButtonEnabled(false)
        // Both callbacks are moved onto the main thread through lifecycleScope, so they are tied
        // to the activity's lifecycle.
        viewModel?.getTimeSlots(order.merchantId, order.merchantStore, { slots ->
            lifecycleScope.launch(Dispatchers.Main) { TimeSlotsLoader(this@OrderActivity, slots, true)(this) }
        }, { error ->
            lifecycleScope.launch(Dispatchers.Main) { TimeSlotsErrorHandler(this@OrderActivity, error)(this) }
        })
    }

    private fun showTimeSlots(timeSlots: List<TimeSlotModel>, replace: Boolean) {
        val sheet = TimePickerSheetFragment.newInstance(timeSlots, timeSlots.isEmpty())
        sheet.setOnTimeChosenListener { timeOrAsap, rawDate, _ ->
            sheet.dismiss()
            viewModel?.updatePickupTime(order.id, rawDate)?.observe(this) { resource ->
                if (resource.isSuccessful) {
                    // Stores the server's pickup start time, or the chosen raw date when the
                    // answer has none.
                    order.deliveryInfo?.pickupStartTime = resource.data?.pickupStartTime ?: rawDate
                    if (replace) binding?.preOrderCard?.setTime(timeOrAsap)
                } else if (resource.error != null) {
                    showFullScreenSomethingWentWrong(resource.error)
                }
            }
        }
        sheet.show(supportFragmentManager, "TimePickerSheetFragment")
    }

    private fun setButtonEnabled(enabled: Boolean) {
        binding?.preOrderCard?.isEnabled = enabled
    }

    /**
     * Lets code outside the class reach private members by passing the activity in.
     */
    companion object {
        fun getBinding(activity: OrderActivity): ActivityOrderBinding? = activity.binding

        fun showTimeSlots(activity: OrderActivity, timeSlots: List<TimeSlotModel>, replace: Boolean) =
            activity.showTimeSlots(timeSlots, replace)

        fun setButtonEnabled(activity: OrderActivity, enabled: Boolean) = activity.setButtonEnabled(enabled)
    }
}
