package com.it.swip.paycards

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiClient
import app.request2.CardBindRequest
import backend.BackendServer
import com.it.swip.R
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.bank_cards_activity.BankCardsActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import ru.cloudpayments.sdk.card.Card

/** A signed-in account on the backend stand-in, as sign-up by code leaves it; returns its user id. */
fun register(server: BackendServer, phone: String): String {
    StandInUser.register(phone)
    return server.accounts.user(phone)!!.id
}

/** Binds a card on the stand-in as the app's client does (cryptogram, then the status polls). */
fun bindCard(pan: String) {
    val key = ApiClient.endpoint.getCryptogramPublicKey().execute().body()!!.publicKey
    val deferred = ApiClient.endpoint.paymentCards(CardBindRequest(true, Card.cardCryptogram(pan, "12/30", "123", key)))
        .execute().body()!!.deferredId
    repeat(2) { ApiClient.endpoint.checkDeferredStatusCall(deferred).execute() }
}

/** Runs the main looper (and the time the app's own requests take) until the condition holds. */
fun waitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
}

/** The payment methods screen as the drawer opens it, once its list has loaded. */
fun openPaymentMethods(): ActivityController<BankCardsActivity> {
    val intent = Intent(RuntimeEnvironment.getApplication(), BankCardsActivity::class.java)
    val controller = Robolectric.buildActivity(BankCardsActivity::class.java, intent).setup()
    waitUntil("the payment methods") { rows(controller.get()).isNotEmpty() }
    return controller
}

fun recycler(activity: Activity): RecyclerView = activity.requireViewById<RecyclerView>(R.id.recycler_view).apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    layout(0, 0, 1080, measuredHeight.coerceAtLeast(4000))
}

/** Each row's label (a card's masked number), with "*" after the checked one. */
fun rows(activity: Activity): List<String> {
    val list = recycler(activity)
    return (0 until list.childCount).map { i ->
        val row = list.getChildAt(i)
        val label = (row.findViewById<TextView>(R.id.pan) ?: row.requireViewById<TextView>(R.id.type)).text.toString()
        val checked = row.requireViewById<android.widget.RadioButton>(R.id.checkbox).isChecked
        if (checked) "$label*" else label
    }
}

fun row(activity: Activity, label: String): View {
    val list = recycler(activity)
    return (0 until list.childCount).map { list.getChildAt(it) }.first { row ->
        (row.findViewById<TextView>(R.id.pan) ?: row.requireViewById<TextView>(R.id.type)).text.toString() == label
    }
}
