package com.it.swip.pay

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.checkout.OAuthToken
import backend.pay.PayServiceStandIn
import checkout.Environment
import checkout.PayConfig
import checkout.PayServices
import com.it.swip.R
import com.yandex.pay.core.data.Merchant
import com.yandex.pay.core.di.CoreComponent
import com.yandex.pay.core.ui.YandexPayButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The pay button shows the variant its size and the signed-in user's card and avatar call for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayButtonTest {
    /**
     * Advances the main looper's clock in 20 ms steps, sleeping 5 ms between them so work from
     * other threads can post back, until the condition holds or ten seconds pass. It returns
     * without failing on timeout, so the caller's assertion reports the mismatch. With the default
     * condition it runs exactly one step.
     */
    private fun settle(until: () -> Boolean = { true }) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        } while (!until() && System.currentTimeMillis() < deadline)
    }

    /**
     * Throws if the view has no child with that id; visibility must be exactly VISIBLE, so
     * INVISIBLE and GONE both count as hidden.
     */
    private fun View.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    /**
     * Names the visible parts in this fixed order and joins them with "+", so a button showing the
     * logo and the card number gives "logo+card" whatever its view order. Nothing visible gives an
     * empty string.
     */
    private fun variant(button: View): String = listOf(
        "text" to R.id.yandexpay_pay_none_personalized_text,
        "logo" to R.id.yandexpay_logo,
        "card" to R.id.yandexpay_card_number,
        "avatar" to R.id.yandexpay_avatar,
    ).filter { button.shown(it.second) }.joinToString("+") { it.first }

    @Test
    fun theButtonRendersItsVariants() {
        PayServiceStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        val preferences = app.getSharedPreferences(CoreComponent.PREFERENCES, Context.MODE_PRIVATE)
        // Clearing the stored preferences before initialising keeps anything an earlier test saved
        // there from carrying over into the first, signed-out button.
        preferences.edit().clear().commit()
        PayServices.initialize(app, PayConfig(Merchant("merchant-1", "Coffee Point", "https://shop.example"), Environment.SANDBOX))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val frame = FrameLayout(activity)
        activity.setContentView(frame)

        // Replaces whatever button the frame holds, so each variant is measured alone. The width
        // in dp becomes pixels through the display density, e.g. 400 dp at density 1.0 is 400 px,
        // and the height wraps the content.
        fun attach(widthDp: Int, scheme: YandexPayButton.ColorScheme = YandexPayButton.ColorScheme.LIGHT): YandexPayButton {
            frame.removeAllViews()
            val button = YandexPayButton(activity).apply { colorScheme = scheme }
            frame.addView(button, FrameLayout.LayoutParams((widthDp * activity.resources.displayMetrics.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
            // This is a single looper step; the signed-in case below waits on its own condition,
            // because its parts appear only once more work has run.
            settle()
            return button
        }

        // signed out: the plain "pay with" label and mark
        val plain = attach(400)
        assertEquals("text", variant(plain))
        assertEquals("Pay with", plain.findViewById<TextView>(R.id.yandexpay_pay_none_personalized_text)!!.text.toString())

        // signed in: the last used card (the first of the user's) and the user's picture
        PayServices.get().coreComponent.getOAuthTokenStorage().save(OAuthToken(PayServiceStandIn.signIn("buyer")))
        // The button is attached after the token is saved, so it is built already signed in.
        val large = attach(400)
        // settle does not fail on timeout; the assertion on the next line does.
        settle { variant(large) == "logo+card+avatar" }
        assertEquals("logo+card+avatar", variant(large))
        // The card number shows as two bullets followed by the last four digits.
        assertEquals("•• 1111", large.findViewById<TextView>(R.id.yandexpay_card_number)!!.text.toString())

        // a medium button leaves the picture out, a small one shows the mark alone
        assertEquals("logo+card", variant(attach(260)))
        // At 200 dp only the logo remains, here under the dark scheme.
        assertEquals("logo", variant(attach(200, YandexPayButton.ColorScheme.DARK)))
    }
}
