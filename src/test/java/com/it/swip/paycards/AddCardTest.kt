package com.it.swip.paycards

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import backend.BackendStandIn
import com.it.swip.R
import com.it.swip.ui.activity.WebViewActivity
import com.it.swip.ui.activity.add_bank_card.AddCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/** Adding a bank card from the payment methods screen, through the 3-D Secure page. */
@RunWith(RobolectricTestRunner::class)
class AddCardTest {
    private val server = BackendStandIn.start()
    /**
     * Kept so the form's result can later be delivered to the screen against the same intent.
     */
    private lateinit var formIntent: Intent

    /** The add-card form as the payment methods screen starts it, filled with the given card. */
    private fun fillForm(bank: Activity, pan: String): AddCardActivity {
        bank.requireViewById<View>(R.id.add_card).performClick()
        // Takes the intent of the next activity the screen started for a result.
        formIntent = shadowOf(bank).nextStartedActivityForResult.intent
        val form = Robolectric.buildActivity(AddCardActivity::class.java, formIntent).setup().get()
        // The expiry "12/30" and CVV "123" are the same in both tests, so only the number varies.
        form.requireViewById<TextView>(R.id.card_num_edittext).text = pan
        form.requireViewById<TextView>(R.id.card_date_edittext).text = "12/30"
        form.requireViewById<TextView>(R.id.card_cvv_edittext).text = "123"
        form.requireViewById<View>(R.id.next_button).performClick()
        return form
    }

    @Test
    fun aValidCardGoesThroughThe3dsPageAndIsListed() {
        val userId = register(server, "79007790001")
        val screen = openPaymentMethods()
        val form = fillForm(screen.get(), "4111 1111 1111 1111")

        // the stand-in's bank asks this card for 3-D Secure: its page opens once the status says so
        var page: Intent? = null
        // Takes the first activity the form starts for a result as the page, keeping its intent.
        waitUntil("the 3-D Secure page") { shadowOf(form).nextStartedActivityForResult?.also { page = it.intent } != null }
        val web = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get()
        val webView = web.requireViewById<WebView>(R.id.web_view)
        // the page's form posts back to the callback URL, as the browser does on load
        val action = Regex("action=\"([^\"]+)\"").find(shadowOf(webView).lastLoadDataWithBaseURL.data)!!.groupValues[1]
        (URL(action).openConnection() as HttpsURLConnection).run { requestMethod = "POST"; doOutput = true; outputStream.close(); assertEquals(200, responseCode) }
        shadowOf(webView).webViewClient.onPageFinished(webView, action)
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)

        // The form receives the page's result code with no data, then is expected to finish once
        // its status poll completes.
        shadowOf(form).receiveResult(page, shadowOf(web).resultCode, null)
        waitUntil("the status poll to finish the form") { form.isFinishing }
        // The screen receives the form's result code under the intent it started, and the success
        // toast is expected afterwards.
        shadowOf(screen.get()).receiveResult(formIntent, shadowOf(form).resultCode, null)
        assertEquals("Card successfully added", ShadowToast.getLatestToast().view!!.requireViewById<TextView>(R.id.message).text)
        // Pausing and resuming the screen gives it the chance to reload its list, which the wait
        // below watches for the new card.
        screen.pause().resume()
        waitUntil("the new card listed") { rows(screen.get()).any { it.startsWith("**** 1111") } }
        assertEquals(listOf("**** 1111"), server.payments.cardsOf(userId).map { "**** " + it.pan.takeLast(4) })
    }

    @Test
    fun anInvalidNumberIsRefusedByTheForm() {
        val userId = register(server, "79007790002")
        // The number differs from the valid one only in its last digit.
        val form = fillForm(openPaymentMethods().get(), "4111 1111 1111 1112")
        val error = form.requireViewById<TextView>(R.id.error_message)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(form.getString(R.string.add_card_invalid_number), error.text.toString())
        assertTrue(server.payments.deferred.values.none { it.userId == userId })
    }
}
