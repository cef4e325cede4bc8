package com.it.swip.merchant

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.app.AlertDialog
import app.braveto.BraveToFragment
import app.network.ApiClient
import backend.BackendServer
import backend.BackendStandIn
import com.it.swip.R
import com.it.swip.model.DiscountCard
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.emit_card_user_details.WelvoLinUserDetails
import com.rengwuxian.materialedittext.MaterialEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The user-details form that activates a merchant's loyalty card, started with the intent
 * the merchant screen builds from the offer, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ActivateCardTest {
    /**
     * JUnit builds a new instance for each test, so this runs once per test; the second test reads
     * this server's request log.
     */
    private val server: BackendServer = BackendStandIn.start()

    /** The intent MerchantViewModel's offer callback builds for the merchant's offer. */
    private fun openForm(merchantId: String): WelvoLinUserDetails = formScreen(merchantId).get()

    private fun formScreen(merchantId: String): ActivityController<WelvoLinUserDetails> {
        val offer = ApiClient.endpoint.getOffer(merchantId).execute().body()!!
        val intent = Intent(RuntimeEnvironment.getApplication(), WelvoLinUserDetails::class.java)
            .putExtra("offer_form", offer.form)
            .putExtra("merchant_offer", offer)
            .putExtra("merchantId", merchantId)
            .putExtra("activate_loyalty_card", true)
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test reads them.
        return Robolectric.buildActivity(WelvoLinUserDetails::class.java, intent).setup()
    }

    /** The form's fields by their titles. */
    private fun fields(activity: Activity): Map<String, MaterialEditText> {
        val container = activity.findViewById<LinearLayout>(R.id.fields_container)!!
        // Only direct MaterialEditText children are collected, keyed by hint text; if two fields
        // shared a hint, associateBy would keep the later one.
        return (0 until container.childCount).map { container.getChildAt(it) }
            .filterIsInstance<MaterialEditText>().associateBy { it.hint.toString() }
    }

    private fun proceed(activity: Activity) = activity.findViewById<View>(R.id.proceed_btn)!!

    private fun waitFor(condition: () -> Boolean) {
        StandInUser.await("the screen", condition)
        // Idling after the poll runs whatever the awaited work posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pickBirthday(field: MaterialEditText) {
        val t = SystemClock.uptimeMillis()
        // A down event on the birthday field opens its date dialog. Confirming with the positive
        // button accepts the date the dialog already holds, which the first test expects to read
        // back as 01.02.1999.
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theFilledFormActivatesTheCard() {
        StandInUser.register("79002220001", "Anna")
        val activity = openForm("m-coffee")
        val fields = fields(activity)
        // The form fills itself from the kept profile first (off the main thread).
        waitFor { fields.getValue("Name").text.toString() == "Anna" }
        fields.getValue("E-mail").setText("anna@example.com")
        pickBirthday(fields.getValue("Birthday"))
        assertEquals("01.02.1999", fields.getValue("Birthday").text.toString())
        assertTrue(proceed(activity).isEnabled)
        proceed(activity).performClick()

        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val card = ApiClient.endpoint.merchantLoyaltyCards.execute().body()!!.single()
        assertEquals("m-coffee", card.merchantId)
        assertTrue(card.isActivated)
    }

    @Test
    fun aRequiredFieldLeftEmptyGetsTheFormsError() {
        StandInUser.register("79002220002", "Boris")
        val activity = openForm("m-coffee")
        val fields = fields(activity)
        waitFor { fields.getValue("Name").text.toString() == "Boris" }
        fields.getValue("E-mail").setText("boris@")
        // The incomplete address "boris@" disables proceed and puts enter_correct_email on the
        // field.
        waitFor { !proceed(activity).isEnabled }
        assertFalse(proceed(activity).isEnabled)
        assertEquals(activity.getString(R.string.enter_correct_email), fields.getValue("E-mail").error)

        // The birthday is optional on the form but required by the offer: the answer's error shows.
        fields.getValue("E-mail").setText("")
        waitFor { proceed(activity).isEnabled }
        assertTrue(proceed(activity).isEnabled)
        proceed(activity).performClick()
        waitFor { activity.isErrorFragmentShown() }
        assertTrue(activity.isErrorFragmentShown())
        // Log entries read "METHOD path -> status", so this matches the activation call answered
        // with 400. The next line checks that no card was created.
        assertTrue(server.requests().contains("POST /merchant-loyalty-cards/m-coffee/actions/activate -> 400"))
        assertTrue(ApiClient.endpoint.merchantLoyaltyCards.execute().body()!!.isEmpty())
    }

    /** The new level's dialog shown while the form is recreated keeps its text, and its button still ends the form with RESULT_OK. */
    @Test
    fun theLevelShownWhileTheFormIsRecreatedKeepsItsTextAndEndsTheForm() {
        StandInUser.register("79002220003", "Anna")
        val form = formScreen("m-coffee")
        // The title checked after recreation is built from these values, as "You get a 5% discount
        // at Coffee Corner".
        val update = DiscountCard.CustomerSegmentUpdate().apply { merchantName = "Coffee Corner"; percent = 5; segment = "AFFLUENT" }
        form.get().showFragment(BraveToFragment.fromUpdate(update))
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() destroys the activity and builds a new one. single() checks that the fragment
        // manager restored exactly one BraveToFragment.
        val again = form.recreate().get()
        val level = again.supportFragmentManager.fragments.filterIsInstance<BraveToFragment>().single().requireView()
        assertEquals("You get a 5% discount at Coffee Corner", level.requireViewById<TextView>(R.id.title).text.toString())
        level.requireViewById<View>(R.id.btn).performClick()
        assertTrue(again.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
    }
}
