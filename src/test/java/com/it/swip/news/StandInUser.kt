package com.it.swip.news

import android.os.Looper
import app.crypto.pem.RsaEncryptor
import app.db.AppSettings
import app.db.RealmController
import app.display.AppHelper
import app.inject2.AppInfo
import app.cart.model.NewCartBodyModel
import app.cart.model.ProductCardModel
import app.cart.model.ProductsModel
import app.network.ApiClient
import app.request2.CardSessionRequest
import app.request2.CodeRequest
import app.request2.NewPhoneRequest
import app.request2.PaymentRequest
import app.request2.RegistrationRequest
import app.types.ActiveState
import backend.BackendServer
import backend.BackendStandIn
import com.it.swip.model.UserProfile
import kotlinx.coroutines.runBlocking
import order.Order2
import order.OrderType
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone

/**
 * Signs a new user up at the backend stand-in through the app's own client, as the sign-in screens
 * do, and keeps the profile as the launcher does after sign-in.
 */
object StandInUser {
    fun register(phone: String, firstName: String? = null): BackendServer {
        // The stand-in opens its stores by the local clock (08:00 to 22:00): the run is set at
        // their midday, whatever the hour.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)))
        val server = BackendStandIn.start()
        val deviceId = AppInfo.getDeviceId(RuntimeEnvironment.getApplication())
        AppSettings.setUserId("")
        val key = ApiClient.endpoint.publicKeyGet.execute().body()!!.string().replace(Regex("\\s+"), "")
        val token = RsaEncryptor.buildEncryptedToken(
            phone, deviceId, AppHelper.getEncryptedValue(ActiveState.JOIN), key, ActiveState.JOIN
        )
        AppSettings.setUserId(ApiClient.endpoint.phone(NewPhoneRequest(token, "SMS")).execute().body()?.userId)
        ApiClient.endpoint.code(CodeRequest(server.lastCode(phone))).execute()
        val auth = ApiClient.endpoint.reg(RegistrationRequest(phone, deviceId, firstName, null)).execute().body()!!
        AppSettings.setUserId(auth.userId)
        AppSettings.setEmail(auth.email)
        AppSettings.setNickname(phone)
        val profile = ApiClient.endpoint.profile().execute().body()
        runBlocking { RealmController.getInstance().updateProfile(UserProfile.fromDto(profile)) }
        return server
    }

    /** A pickup order of one large cappuccino placed at the coffee shop, as the menu's checkout places it. */
    fun placePickupOrder() = runBlocking {
        val api = ApiClient.preOrderEndpoint
        val cart = api.createCartPost(NewCartBodyModel("m-coffee", "s-coffee-arbat", OrderType.PICKUP, null, null)).body()!!
        api.updateInCart(cart.id!!, ProductsModel(listOf(ProductCardModel(11, 1, listOf<Long>(), 112))))
        api.createOrder(Order2(null, null, null, "s-coffee-arbat", null, OrderType.PICKUP, true)).body()!!
    }

    /** A till's order with [lines] scanned and paid in cash (the payment completes on the second poll). */
    fun payAtTill(server: BackendServer, merchantId: String, storeId: String, lines: Map<Long, Int>) {
        val code = server.preOrders.openQrOrder(merchantId, storeId, lines)
        val order = ApiClient.endpoint.getOrderNew(CardSessionRequest(code)).execute().body()!!
        val payment = PaymentRequest(null, null).apply { setViaAlt(true) }
        val deferred = ApiClient.endpoint.paymentsOrderNewPost(order.id, payment).execute().body()!!.deferredId!!
        repeat(2) { ApiClient.endpoint.checkDeferredStatusCall(deferred).execute() }
    }

    /** Runs the main looper for a while, so answers already on their way are handled. */
    fun settle(ms: Long = 500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    /** As [await], with the main looper's clock moving too (for delays and polling the screens post). */
    fun awaitWithClock(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Runs the main looper until the condition holds (the app's calls answer on other threads). */
    fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
