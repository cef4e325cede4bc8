package com.it.swip.order

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiClient
import app.promo.TextFieldBottomSheet
import app.request2.CardSessionRequest
import app.request2.PaymentRequest
import app.ui.sheets.TimePickerSheetFragment
import backend.BackendServer
import backend.BackendStandIn
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.it.swip.R
import com.it.swip.news.StandInUser
import com.it.swip.model.response.OrderResponse
import com.it.swip.ui.activity.add_bank_card.AddCardActivity
import com.it.swip.ui.activity.order_activity.OrderActivity
import sbp.BankSelectorBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The order check, started with the intent its callers build, against the backend
 * stand-in: a till's order the user scanned, and one placed through checkout.
 */
@RunWith(RobolectricTestRunner::class)
class OrderCheckTest {
    /**
     * Created with each test instance, before the test signs a user up; scanned needs its
     * preOrders to open till orders.
     */
    private val server: BackendServer = BackendStandIn.start()
    /**
     * A getter, so the application is read when used and not when the instance is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A till's order scanned by the user, as the scanner hands it on once its loyalty is worked out. */
    private fun scanned(lines: Map<Long, Int>): Pair<OrderResponse, String> {
        // Lines map item id to quantity: 11 to 2 and 12 to 1 give the two-line order of the first
        // test.
        val code = server.preOrders.openQrOrder("m-coffee", "s-coffee-arbat", lines)
        // The order is first read by its code, then fetched in full by id, because the check takes
        // the OrderResponse shape.
        val bound = ApiClient.endpoint.getOrderNew(CardSessionRequest(code)).execute().body()!!
        return ApiClient.endpoint.getOrderStatus(bound.id).execute().body()!! to code
    }

    /**
     * order2 and tlmr_session_code are the extra keys read by the check; the checkout order passes
     * a null code.
     */
    private fun openCheck(order: OrderResponse, code: String?): OrderActivity =
        Robolectric.buildActivity(OrderActivity::class.java, Intent(app, OrderActivity::class.java).apply {
            putExtra("order2", order)
            putExtra("tlmr_session_code", code)
        }).setup().get()


    private fun OrderActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    /**
     * Only VISIBLE counts as shown: INVISIBLE and GONE are both hidden.
     */
    private fun OrderActivity.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    /** Once the default is loaded, opens the payment-method sheet through the card button. */
    private fun OrderActivity.openPaymentSheet(): BottomSheetDialog {
        // isInitialized becomes true once the LiveData has been given any value, so the click
        // waits for the default to be set at least once.
        StandInUser.awaitWithClock("the default payment method") { viewModel!!.getSelectedCardLiveData().isInitialized }
        findViewById<View>(R.id.payment_card_button)!!.performClick()
        // The cast assumes the sheet is the newest dialog Robolectric has recorded.
        return ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    /** Picks the method in the payment-method sheet; gives the row tapped. */
    private fun OrderActivity.choosePayment(id: String): View {
        val sheet = openPaymentSheet()
        val list = sheet.findViewById<RecyclerView>(R.id.recycler_view)!!
        // A height spec of 0 is UNSPECIFIED, so the list measures to its content; the layout then
        // gives it room for its rows to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1000, 3000)
        // Rows are told apart by adapter view type: cash is 0, sbp is 1, and any other id, such as
        // card, looks for type 3. The first matching child is taken.
        val type = when (id) { "cash" -> 0; "sbp" -> 1; else -> 3 }
        val row = list.getChildAt((0 until list.childCount).first { list.adapter!!.getItemViewType(list.getChildAdapterPosition(list.getChildAt(it))) == type })
        row.performClick()
        // Idling runs the work the tap posted, so the view model holds the new method before the
        // caller reads it.
        ShadowLooper.idleMainLooper()
        return row
    }

    /**
     * Any paid amount above zero counts.
     */
    private fun paid(order: OrderResponse) = ApiClient.endpoint.getOrderStatus(order.id).execute().body()!!.paid > 0

    @Test
    fun scannedOrderShowsItsLinesAndTotalAndIsPaidInCash() {
        StandInUser.register("79008880001")
        val (order, code) = scanned(mapOf(11L to 2, 12L to 1))
        val check = openCheck(order, code)

        assertEquals(order.merchantName, check.text(R.id.merchant_name_textview))
        val lines = check.findViewById<RecyclerView>(R.id.purchases_listview)!!
        // Two distinct item ids give two rows.
        assertEquals(2, lines.adapter!!.itemCount)
        // the stand-in's lines can be had: none is marked unavailable
        lines.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        lines.layout(0, 0, 1000, 3000)
        assertTrue((0 until lines.childCount).none { lines.getChildAt(it).findViewById<TextView>(R.id.modifier_text)!!.text == check.getString(R.string.unavailable) })
        // Only the integer part is compared, as a prefix, so a total of 350.0 passes when the text
        // starts with 350, whatever follows.
        assertTrue(check.text(R.id.order_total).startsWith(order.total.toInt().toString()))

        check.choosePayment("cash")
        assertEquals("cash", check.viewModel!!.getSelectedCard()!!.idText)
        check.findViewById<View>(R.id.next_button)!!.performClick()
        // history_total turns visible on the paid check; the server is asked afterwards to confirm
        // the payment.
        StandInUser.awaitWithClock("the paid check") { check.shown(R.id.history_total) }
        assertTrue(paid(order))
    }

    @Test
    fun aCardAddedFromThePaymentSheetPaysTheScannedOrder() {
        StandInUser.register("79008880006")
        val (order, code) = scanned(mapOf(12L to 2))
        val check = openCheck(order, code)

        // "Add card" in the sheet opens the card form; on return the card bound there is in the sheet
        check.openPaymentSheet().findViewById<View>(R.id.add_card_item)!!.performClick()
        // The sheet's add-card row starts the card form for a result, and its intent is kept so
        // the reply can be routed back.
        val formIntent = shadowOf(check).nextStartedActivityForResult.intent
        val form = Robolectric.buildActivity(AddCardActivity::class.java, formIntent).setup().get()
        form.requireViewById<TextView>(R.id.card_num_edittext).text = "4242 4242 4242 4242"
        form.requireViewById<TextView>(R.id.card_date_edittext).text = "12/30"
        form.requireViewById<TextView>(R.id.card_cvv_edittext).text = "123"
        form.requireViewById<View>(R.id.next_button).performClick()
        // The form finishes only after the card has been bound, which happens asynchronously.
        StandInUser.awaitWithClock("the card bound") { form.isFinishing }
        // Hands the form's result code back to the check as the system would, with no data.
        shadowOf(check).receiveResult(formIntent, shadowOf(form).resultCode, null)
        // The card button becoming enabled is the signal that the reload has finished.
        StandInUser.awaitWithClock("the cards reloaded") { check.findViewById<View>(R.id.payment_card_button)!!.isEnabled }
        check.choosePayment("card")
        // A card was chosen when the selected id is neither of the two fixed methods.
        assertTrue(check.viewModel!!.getSelectedCard()!!.idText !in setOf("cash", "sbp"))
        check.findViewById<View>(R.id.next_button)!!.performClick()
        StandInUser.awaitWithClock("the paid check") { check.shown(R.id.history_total) }
        assertTrue(paid(order))
    }

    @Test
    fun sbpPaymentOpensTheBankChooserWithTheLink() {
        StandInUser.register("79008880007")
        val (order, code) = scanned(mapOf(11L to 1))
        val check = openCheck(order, code)

        check.choosePayment("sbp")
        check.findViewById<View>(R.id.next_button)!!.performClick()
        StandInUser.awaitWithClock("the bank chooser") {
            (check.supportFragmentManager.findFragmentByTag("SbpBankBottomSheet") as BankSelectorBottomSheet?)?.view != null
        }
        val banks = check.supportFragmentManager.findFragmentByTag("SbpBankBottomSheet")!!.requireView().requireViewById<RecyclerView>(R.id.banks_list)
        // Both specs are UNSPECIFIED, so the bank list measures to its content.
        banks.measure(0, 0)
        banks.layout(0, 0, 1080, 4000)
        banks.getChildAt(0).performClick()
        // The bank row is started through the application, so its intent is read from the app's
        // shadow, not the activity's; the link ends with the order id.
        assertEquals("bank100000000001://qr.nspk.ru/pay/${order.id}", shadowOf(app).nextStartedActivity.dataString)
        // The paid state arrives later, so the wait moves the looper clock.
        StandInUser.awaitWithClock("the paid check") { check.shown(R.id.history_total) }
        assertTrue(paid(order))
    }

    @Test
    fun spendingPointsLowersTheTotalThroughTheStandIn() {
        StandInUser.register("79008880002")
        // a first order paid earns the points (5% back)
        val (first, _) = scanned(mapOf(11L to 10))
        val deferred = ApiClient.endpoint.paymentsOrderNewPost(first.id, PaymentRequest(null, null).apply { setViaAlt(true) }).execute().body()!!.deferredId!!
        // The deferred payment completes on the second status check, so the status is checked
        // twice.
        repeat(2) { ApiClient.endpoint.checkDeferredStatusCall(deferred).execute() }
        assertTrue(paid(first))

        val (order, code) = scanned(mapOf(11L to 1))
        val check = openCheck(order, code)
        // Totals are compared as shown text, so any change in the displayed total counts as
        // recalculated.
        val before = check.text(R.id.order_total)
        check.findViewById<View>(R.id.order_points_withdraw)!!.performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The sheet is applied as it opens; the test checks only that some points are withdrawn,
        // not how many.
        sheet.findViewById<View>(R.id.points_sheet_apply)!!.performClick()
        StandInUser.awaitWithClock("the recalculated total") { check.text(R.id.order_total) != before }
        assertTrue(check.shown(R.id.withdraw_points_layout))
        assertNotEquals("0", check.text(R.id.order_withdraw_points_value))
    }

    @Test
    fun promoCodeIsAppliedAndAWrongOneShowsTheServersError() {
        StandInUser.register("79008880003")
        val (order, code) = scanned(mapOf(11L to 2))
        val check = openCheck(order, code)
        val before = check.text(R.id.order_total)

        check.findViewById<View>(R.id.promo_container)!!.performClick()
        // Idling lets the sheet fragment be committed, so it can be found by its tag.
        ShadowLooper.idleMainLooper()
        val sheet = check.supportFragmentManager.findFragmentByTag("TextFieldBottomSheet") as TextFieldBottomSheet
        val field = sheet.requireView().findViewById<TextView>(R.id.promo_edit_text)!!
        field.text = "NOSUCHCODE"
        sheet.requireView().findViewById<View>(R.id.activate_button)!!.performClick()
        val error = sheet.requireView().findViewById<TextView>(R.id.error_text)!!
        // The error becomes visible only after the server has answered.
        StandInUser.awaitWithClock("the server's error") { error.visibility == View.VISIBLE }
        assertEquals(check.getString(R.string.promo_code_not_found), error.text.toString())

        field.text = "WELCOME10"
        sheet.requireView().findViewById<View>(R.id.activate_button)!!.performClick()
        StandInUser.awaitWithClock("the discounted total") { check.text(R.id.order_total) != before }
        // After a valid code the sheet closes, so it is either being removed or already gone.
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }

    @Test
    fun paymentMethodSwitchesAmongCashSbpAndACard() {
        StandInUser.register("79008880004")
        val (order, code) = scanned(mapOf(11L to 1))
        val check = openCheck(order, code)

        // each row is named as the payment methods screen names it
        val type = { row: View -> row.findViewById<TextView>(R.id.type)!!.text.toString() }
        // choosePayment returns the tapped row, so each switch checks both the row's label and the
        // selected id, first sbp and then cash.
        assertEquals(check.getString(R.string.sbp), type(check.choosePayment("sbp")))
        assertEquals("sbp", check.viewModel!!.getSelectedCard()!!.idText)
        assertEquals(check.getString(R.string.payment_method_cash), type(check.choosePayment("cash")))
        assertEquals("cash", check.viewModel!!.getSelectedCard()!!.idText)
    }

    @Test
    fun pickupTimeOfACheckoutOrderIsChanged() {
        StandInUser.register("79008880005")
        val placed = StandInUser.placePickupOrder()
        val check = openCheck(placed, null)
        // The pre-order card is expected on the checkout order, which was opened without a session
        // code.
        assertTrue(check.shown(R.id.pre_order_card))

        check.findViewById<View>(R.id.pre_order_card)!!.performClick()
        StandInUser.awaitWithClock("the time slots") { check.supportFragmentManager.findFragmentByTag("TimePickerSheetFragment") != null }
        val picker = check.supportFragmentManager.findFragmentByTag("TimePickerSheetFragment") as TimePickerSheetFragment
        val slots = picker.requireView().findViewById<RecyclerView>(R.id.time_list)!!
        slots.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        slots.layout(0, 0, 1000, 3000)
        // The pickup time is read from the server on each call, so the wait ends only once the
        // change has been saved there.
        val pickupTime = { kotlinx.coroutines.runBlocking { ApiClient.preOrderEndpoint.orderDetails(placed.id).body()!!.deliveryInfo.pickupStartTime } }
        val before = pickupTime()
        // The tap goes to the last row laid out in the list's frame.
        slots.getChildAt(slots.childCount - 1).performClick()
        StandInUser.awaitWithClock("the new pickup time") { pickupTime() != before }
    }
}
