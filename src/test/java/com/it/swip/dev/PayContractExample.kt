package com.it.swip.dev

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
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
import com.yandex.pay.core.data.Merchant
import com.yandex.pay.core.data.Order
import com.yandex.pay.core.data.OrderDetails
import com.yandex.pay.core.data.PaymentMethod
import com.yandex.pay.core.di.CoreComponent
import com.yandex.pay.core.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The pay sheet's caller, as an app that takes payments with it would be: it sets the sheet up
 * with its merchant, launches YandexPayContract with the order and prints the result the contract
 * returns. Around it, this runner plays the user (signs in as the stand-in's "buyer", pays with
 * the first card) and prints each screen of the sheet. Run with:
 *   mvn -q test -Dtest=PayContractExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayContractExample {
    @Test
    fun payAnOrder() {
        PayServiceStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(CoreComponent.PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit()

        // the caller's part: set up, launch with the order, print what comes back
        val merchant = Merchant("merchant-1", "Coffee Point", "https://shop.example")
        PayServices.initialize(app, PayConfig(merchant, Environment.SANDBOX))
        val callerController = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val caller = callerController.get()
        val launcher = caller.registerForActivityResult(YandexPayContract()) { result -> println("\n== caller got: $result") }
        callerController.start().resume()
        launcher.launch(
            OrderDetails(
                merchant,
                PaymentSheet(
                    Order("order-1", "150.00", "Cappuccino"),
                    CurrencyCode.RUB,
                    CountryCode.RU,
                    listOf(PaymentMethod(listOf(AuthMethod.PanOnly), listOf(CardNetwork.visa, CardNetwork.masterCard, CardNetwork.mir), "gateway", "gw-merchant")),
                ),
            )
        )

        // the system's part: start the sheet the caller asked for, and hand its result back
        val request = shadowOf(caller).nextStartedActivityForResult
        val sheet = Robolectric.buildActivity(MainActivity::class.java, request.intent).setup().get()
        settle { SignInDevice.pending(sheet) }
        printScreen(sheet)
        SignInDevice.signIn(sheet, "buyer")
        settle { (sheet.findViewById<ViewGroup>(R.id.yandexpay_payment_cards)?.childCount ?: 0) > 0 }
        printScreen(sheet)
        sheet.findViewById<View>(R.id.yandexpay_payment_pay)!!.performClick()
        settle { sheet.isFinishing }
        printScreen(sheet)
        shadowOf(caller).receiveResult(request.intent, shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent)
        settle()
    }

    private fun settle(until: () -> Boolean = { true }) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (!until() && System.currentTimeMillis() < deadline)
    }

    private fun printScreen(activity: android.app.Activity) {
        println("\n== screen ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        dump(activity.window.decorView, "  ")
    }

    private fun dump(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID && view.id ushr 24 != 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        if (id.isNotEmpty() || text.isNotEmpty()) println("$indent${view.javaClass.simpleName}$id$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }
}
