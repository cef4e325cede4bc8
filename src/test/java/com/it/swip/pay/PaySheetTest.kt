package com.it.swip.pay

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.card.CardNetwork
import app.checkout.AuthMethod
import app.checkout.CountryCode
import app.checkout.CurrencyCode
import app.checkout.PaymentSheet
import backend.pay.PayServiceStandIn
import backend.pay.SignInDevice
import checkout.Environment
import checkout.PayConfig
import checkout.PayServices
import checkout.YandexPayContract
import com.it.swip.R
import com.yandex.pay.core.YandexPayResult
import com.yandex.pay.core.data.Merchant
import com.yandex.pay.core.data.Order
import com.yandex.pay.core.data.OrderDetails
import com.yandex.pay.core.data.PaymentMethod
import com.yandex.pay.core.di.CoreComponent
import com.yandex.pay.core.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The pay sheet behind the caller's contract, against the pay service and sign-in stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaySheetTest {
    /**
     * The order used by every test: one payment method accepting Visa, Mastercard and Mir with
     * PAN-only authorisation, for "150.00" in roubles.
     */
    private val merchant = Merchant("merchant-1", "Coffee Point", "https://shop.example")
    private val details = OrderDetails(
        merchant,
        PaymentSheet(
            Order("order-1", "150.00"),
            CurrencyCode.RUB,
            CountryCode.RU,
            listOf(PaymentMethod(listOf(AuthMethod.PanOnly), listOf(CardNetwork.visa, CardNetwork.masterCard, CardNetwork.mir), "gateway", "gw-merchant")),
        ),
    )
    /**
     * Held as a field so that the intent and the parsed result pass through the same contract
     * instance.
     */
    private val contract = YandexPayContract()
    /**
     * Set only by open; calling result, cards or pay before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sheet: ActivityController<MainActivity>

    @Before
    fun setUp() {
        PayServiceStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        // Clears the core component's stored preferences before initialising, so nothing an
        // earlier test left there carries over.
        app.getSharedPreferences(CoreComponent.PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit()
        PayServices.initialize(app, PayConfig(merchant, Environment.SANDBOX))
    }

    /** The caller's launch: the contract's intent opens the sheet, and its result is parsed back. */
    private fun open() {
        val intent = contract.createIntent(RuntimeEnvironment.getApplication(), details)
        // setup runs the activity through create, start and resume, so the sheet begins its own
        // first requests here.
        sheet = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    private fun result(): YandexPayResult {
        val shadow = shadowOf(sheet.get())
        // Asserts the sheet is finishing first, so a result is only read once the sheet has closed
        // itself.
        assertTrue(sheet.get().isFinishing)
        return contract.parseResult(shadow.resultCode, shadow.resultIntent)
    }

    /**
     * Unlike settle in the button test, this fails with the given description once ten seconds
     * pass. Each round runs all due main-looper tasks and sleeps 10 ms so background work can post
     * back.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun cards(): List<RadioButton> {
        // Before the sheet shows its card list the group is absent, so this returns an empty list
        // instead of failing. Each child is cast to RadioButton, so a child of any other type
        // would throw.
        val group = sheet.get().findViewById<RadioGroup>(R.id.yandexpay_payment_cards) ?: return emptyList()
        return (0 until group.childCount).map { group.getChildAt(it) as RadioButton }
    }

    private fun signInAndShowCards(): List<RadioButton> {
        open()
        await("the sign-in request") { SignInDevice.pending(sheet.get()) }
        SignInDevice.signIn(sheet.get(), "buyer")
        // Returns as soon as at least one card is shown, and the list is read again after the
        // wait.
        await("the stand-in's cards") { cards().isNotEmpty() }
        return cards()
    }

    private fun pay(card: RadioButton) {
        // Selects the card and lets the looper handle the selection before pressing pay, so the
        // press sees the new choice.
        card.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        sheet.get().findViewById<View>(R.id.yandexpay_payment_pay)!!.performClick()
    }

    @Test
    fun signedInThePayerPaysWithAChosenCardAndTheCallerGetsSuccess() {
        val cards = signInAndShowCards()
        assertEquals(listOf("•• 1111", "•• 4444", "•• 0002"), cards.map { it.text.toString().substringBefore("  ") })
        assertTrue(cards[0].isChecked)

        // The second card, ending 4444, is paid with rather than the preselected first.
        pay(cards[1])
        await("the sheet to close") { sheet.get().isFinishing }

        val success = result() as YandexPayResult.Success
        // The caller receives the chosen card's last four digits and its network in the checkout
        // API's own enum.
        assertEquals("4444", success.lastFourDigits)
        assertEquals(app.checkout.CardNetwork.MasterCard, success.cardNetwork)
        assertTrue(PayServiceStandIn.payments().any { it.get("payment_token").asString == success.paymentToken.value })
    }

    @Test
    fun closingTheSheetReturnsCancelled() {
        open()
        // No sign-in is done; the close button alone finishes the sheet.
        sheet.get().findViewById<View>(R.id.close_button)!!.performClick()
        await("the sheet to close") { sheet.get().isFinishing }
        assertEquals(YandexPayResult.Cancelled, result())
    }

    @Test
    fun aCardTheServiceRefusesShowsTheSheetsError() {
        val cards = signInAndShowCards()
        pay(cards[2])
        val error = sheet.get().findViewById<TextView>(R.id.yandexpay_payment_error)!!
        await("the error") { error.visibility == View.VISIBLE }
        assertEquals("Unknown API Error", error.text.toString())
        assertTrue(!sheet.get().isFinishing)
    }

    @Test
    fun aCardBoundInTheSheetJoinsThePayersCards() {
        signInAndShowCards()
        sheet.get().findViewById<View>(R.id.yandexpay_payment_add_card)!!.performClick()
        // The bind form is detected by its save button appearing among the activity's views.
        await("the card form") { sheet.get().findViewById<View>(R.id.yandexpay_bind_card_save) != null }
        // Fills number, month, year and CVN as text; the number is entered with spaces between its
        // groups.
        sheet.get().findViewById<TextView>(R.id.yandexpay_bind_card_number)!!.text = "4242 4242 4242 4242"
        sheet.get().findViewById<TextView>(R.id.yandexpay_bind_card_month)!!.text = "12"
        sheet.get().findViewById<TextView>(R.id.yandexpay_bind_card_year)!!.text = "30"
        sheet.get().findViewById<TextView>(R.id.yandexpay_bind_card_cvn)!!.text = "123"
        sheet.get().findViewById<View>(R.id.yandexpay_bind_card_save)!!.performClick()
        // The wait ends when a fourth card appears, and the new card is expected last.
        await("the new card among the cards") { cards().size == 4 }
        assertEquals("•• 4242", cards()[3].text.toString().substringBefore("  "))
    }
}
