package com.it.swip.signin

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.GridLayout
import android.widget.TextView
import app.db.AppSettings
import app.network.ApiClient
import app.request2.CodeRequest
import backend.BackendServer
import backend.BackendStandIn
import com.it.swip.R
import com.it.swip.ui.AfterRegistrationActivity
import com.it.swip.ui.activity.PinActivity
import com.it.swip.ui.activity.add_bank_card.AddCardActivity
import com.it.swip.ui.activity.code_screen.CodeActivity
import com.it.swip.ui.activity.main_activity.MoneyActivity
import com.it.swip.ui.activity.phone.PhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import com.it.swip.news.StandInUser
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Sign-in against the backend stand-in, from the launcher's first screen on: the phone
 * screen, the code screen, the PIN screen, the payment-method screen after sign-up and the token
 * refresh behind every authorised request.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = BackendStandIn.start()
        AppSettings.clear()
        // The launcher's location request is answered before the screens start.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
    }

    /** A new number gets a code, the code signs the user up, then the payment choice. */
    @Test
    fun newNumberGetsCodeAndSignsUp() {
        signUp("79004440001")
        assertNotNull(server.accounts.user("79004440001"))
        assertTrue(AppSettings.getUserId().isNotEmpty())
        assertTrue(AppSettings.getEmail().isNotEmpty())
    }

    /**
     * A wrong code is shown under the field with the attempts left; the fifth is the last
     * try and the right code is then refused. The code sent again after the wait is taken while
     * tries are left.
     */
    @Test
    fun wrongCodesShowAttemptsLeftThenResentCodeSignsUp() {
        val code = requestCode("79004440002")
        val field = code.requireViewById<EditText>(R.id.code_edit)
        val error = code.requireViewById<TextView>(R.id.error_text)
        val first = server.lastCode("79004440002")!!
        wrongCodes(field, error, first, 5)
        field.setText(first)
        waitFor { field.text.isEmpty() }
        assertTrue(server.requests().last { it.startsWith("POST /v2/signup-verifications") }.endsWith("-> 400"))
        assertNull(shadowOf(app).peekNextStartedActivity())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        val again = code.requireViewById<View>(R.id.next_button)
        again.performClick()
        waitFor { !again.isEnabled }
        val resent = server.lastCode("79004440002")!!
        wrongCodes(field, error, resent, 4)
        field.setText(resent)
        assertTrue(awaitNext(AfterRegistrationActivity::class.java).intent.getBooleanExtra("new_user", false))
    }

    /** An empty or short number keeps the button from sending; eleven digits enable it. */
    @Test
    fun shortNumberKeepsButtonFromSending() {
        val phone = startAtPhoneScreen()
        val edit = phone.requireViewById<EditText>(R.id.phone_edit)
        val button = phone.requireViewById<View>(R.id.next_button)
        val signUps = server.requests().count { it.startsWith("POST /v2/signups") }
        assertFalse(button.isEnabled)
        edit.setText("7900111")
        assertFalse(button.isEnabled)
        button.performClick()
        edit.setText("79004440003")
        assertTrue(button.isEnabled)
        assertEquals(signUps, server.requests().count { it.startsWith("POST /v2/signups") })
    }

    /** The right PIN opens the home screen, the third wrong one the phone screen. */
    @Test
    fun pinLoginRightAndThirdWrong() {
        signUp("79004440004")
        val enable = Robolectric.buildActivity(
            PinActivity::class.java,
            Intent(app, PinActivity::class.java).putExtra("pinType", "enablePin")
        ).setup().get()
        typePin(enable, "1234")
        typePin(enable, "1234")
        waitFor { enable.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(enable).resultCode)

        val login = openPinLogin()
        typePin(login, "1234")
        awaitNext(MoneyActivity::class.java)

        val wrong = openPinLogin()
        repeat(3) {
            typePin(wrong, "9999")
            waitFor { wrong.requireViewById<TextView>(R.id.error).text.isNotEmpty() || wrong.isFinishing }
        }
        awaitNext(PhoneActivity::class.java)
        assertTrue(AppSettings.getUserId().isEmpty())
    }

    /**
     * A known number on a new device gets error 4 for the code screen's sign-in and is asked
     * for its PIN (pinType=auth), where a wrong PIN is shown as such and the right one signs in; a
     * new number's PIN screen (pinType=reg) registers the PIN.
     */
    @Test
    fun pinAfterCodeSignsInANewDeviceOrRegisters() {
        StandInUser.register("79004440009")
        server.accounts.user("79004440009")!!.password = "1234" // the PIN set on the user's other phone
        AppSettings.clear()
        requestCode("79004440009").requireViewById<EditText>(R.id.code_edit).setText(server.lastCode("79004440009"))
        val auth = awaitNext(PinActivity::class.java)
        assertEquals("auth", auth.intent.getStringExtra("pinType"))
        typePin(auth, "9999")
        val error = auth.requireViewById<TextView>(R.id.error)
        waitFor { error.text.isNotEmpty() }
        assertEquals(app.getString(R.string.pin_wrong_code), error.text.toString())
        typePin(auth, "1234")
        assertTrue(awaitIntent(MoneyActivity::class.java).getBooleanExtra("show_thanks_dialog_v1", false))

        AppSettings.clear()
        requestCode("79004440010")
        Thread { ApiClient.endpoint.code(CodeRequest(server.lastCode("79004440010"))).execute() }.apply { start(); join() }
        val reg = Robolectric.buildActivity(
            PinActivity::class.java,
            Intent(app, PinActivity::class.java).putExtra("pinType", "reg").putExtra("save_pin", true)
        ).setup().get()
        typePin(reg, "5678")
        typePin(reg, "5678")
        awaitIntent(MoneyActivity::class.java)
        assertEquals("5678", server.accounts.user("79004440010")!!.password)
    }

    /** After sign-up, paying cash opts the user out and opens the home screen as a new user. */
    @Test
    fun paymentChoiceCashOptsOut() {
        val after = signUp("79004440006")
        after.requireViewById<View>(R.id.cash).performClick()
        assertTrue(awaitIntent(MoneyActivity::class.java).getBooleanExtra("new_user", false))
        assertTrue(AppSettings.isOptOut())
    }

    /** After sign-up, the card choice binds a card through the form, then the home screen says so. */
    @Test
    fun paymentChoiceCardAddsCardThenHome() {
        signUp("79035000001").requireViewById<View>(R.id.payment_card).performClick()
        val form = awaitNext(AddCardActivity::class.java)
        form.requireViewById<TextView>(R.id.card_num_edittext).text = "5555 5555 5555 4444"
        form.requireViewById<TextView>(R.id.card_date_edittext).text = "12/30"
        form.requireViewById<TextView>(R.id.card_cvv_edittext).text = "123"
        form.requireViewById<View>(R.id.next_button).performClick()
        assertTrue(awaitIntent(MoneyActivity::class.java).getBooleanExtra("show_card_added", false))
        assertEquals(1, server.payments.cardsOf(server.accounts.user("79035000001")!!.id).size)
    }

    /** The code screen in its STP mode sets the selfie-to-pay PIN. */
    @Test
    fun stpCodeIsSet() {
        signUp("79004440007")
        val stp = Robolectric.buildActivity(
            CodeActivity::class.java,
            Intent(app, CodeActivity::class.java).putExtra("stp_code_reset", true)
        ).setup().get()
        stp.requireViewById<EditText>(R.id.code_edit).setText("4321")
        waitFor { server.accounts.user("79004440007")!!.stpPin == "4321" }
    }

    /**
     * "Forgot PIN" asks for a reset code and opens the code screen in its reset mode; the code
     * signs the user in without the old PIN.
     */
    @Test
    fun forgotPinCodeSignsInWithoutOldPin() {
        signUp("79004440008")
        server.accounts.user("79004440008")!!.password = "1234"
        val pin = openPinLogin()
        val keypad = pin.requireViewById<GridLayout>(R.id.pin_keyboard)
        waitFor { keypad.getChildAt(0).hasOnClickListeners() }
        pin.requireViewById<View>(R.id.pin_reset).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val code = awaitNext(CodeActivity::class.java)
        assertTrue(code.intent.getBooleanExtra("from_pin_reset", false))
        code.requireViewById<EditText>(R.id.code_edit).setText(server.lastCode("79004440008"))
        assertTrue(awaitIntent(MoneyActivity::class.java).getBooleanExtra("show_thanks_dialog_v1", false))
        assertNotEquals("1234", server.accounts.user("79004440008")!!.password)
    }

    /** A request with an expired access token is refreshed once and then answered. */
    @Test
    fun expiredAccessTokenIsRefreshedOnce() {
        signUp("79004440005")
        val before = AppSettings.getUserId()
        server.accounts.expireAccessTokens()
        val refreshes = server.requests().count { it.startsWith("PUT /auth") }
        var code = 0
        Thread { code = ApiClient.endpoint.profile().execute().code() }.apply { start(); join() }
        assertEquals(200, code)
        assertEquals(refreshes + 1, server.requests().count { it.startsWith("PUT /auth") })
        assertNotEquals(before, AppSettings.getUserId())
    }

    // ---- helpers ----

    private fun startAtPhoneScreen(): PhoneActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val name = launch.component!!.className
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(name) as Class<out Activity>, launch).setup()
        return awaitNext(PhoneActivity::class.java)
    }

    private fun requestCode(number: String): CodeActivity {
        val phone = startAtPhoneScreen()
        phone.requireViewById<EditText>(R.id.phone_edit).setText(number)
        phone.requireViewById<View>(R.id.next_button).performClick()
        val code = awaitNext(CodeActivity::class.java)
        assertNotNull(server.lastCode(number))
        return code
    }

    private fun signUp(number: String): AfterRegistrationActivity {
        val code = requestCode(number)
        code.requireViewById<EditText>(R.id.code_edit).setText(server.lastCode(number))
        val after = awaitNext(AfterRegistrationActivity::class.java)
        assertTrue(after.intent.getBooleanExtra("new_user", false))
        return after
    }

    /** Types [count] wrong codes, each shown with the attempts left, from four down. */
    private fun wrongCodes(field: EditText, error: TextView, right: String, count: Int) {
        val wrong = (0..9).map { "$it".repeat(4) }.filter { it != right }
        for (i in 1..count) {
            field.setText(wrong[i])
            waitFor { error.text.toString() == app.getString(R.string.you_have_attempts, "${5 - i}") }
        }
    }

    private fun openPinLogin(): PinActivity = Robolectric.buildActivity(
        PinActivity::class.java,
        Intent(app, PinActivity::class.java).putExtra("pinType", "justPin").putExtra("save_pin", true)
    ).setup().get()

    private fun typePin(activity: PinActivity, pin: String) {
        val keypad = activity.requireViewById<GridLayout>(R.id.pin_keyboard)
        waitFor { keypad.getChildAt(0).hasOnClickListeners() }
        for (digit in pin) {
            (0 until keypad.childCount).map { keypad.getChildAt(it) as TextView }
                .first { it.text.toString() == digit.toString() }.performClick()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun <T : Activity> awaitNext(type: Class<T>): T =
        Robolectric.buildActivity(type, awaitIntent(type)).setup().get()

    private fun awaitIntent(type: Class<out Activity>): Intent {
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return intent
    }

    private fun waitFor(condition: () -> Boolean) = StandInUser.awaitWithClock("the screen", condition)
}
