package com.it.swip.scanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.loading.LoadingFragment
import com.it.swip.R
import com.it.swip.model.OrderState
import com.it.swip.model.response.OrderResponse
import com.it.swip.news.StandInUser
import com.it.swip.news.StandInUser.awaitWithClock
import com.it.swip.ui.activity.main_activity.MoneyActivity
import com.it.swip.ui.activity.order_activity.OrderActivity
import com.it.swip.ui.activity.scanner.QrScannerActivity
import device.ScannerStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The scanner with the camera allowed, its stand-in camera and detector (stubs/device)
 * showing a code, against the backend stand-in: a store's code waits for the loyalty calculation,
 * then opens the order check (or the success sheet with points when the till took the payment);
 * a vending machine's code waits on its terminal; a self-service code binds the order and the
 * home screen shows the result, or the retry sheet for a code without an order; an unknown code
 * shows the scanning error. Without the camera the scanner closes.
 */
@RunWith(RobolectricTestRunner::class)
class QrScannerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the scanner (with [intent], as its caller starts it) while the camera shows [payload]. */
    private fun scan(payload: String, intent: Intent? = null): QrScannerActivity {
        // Granted before the activity is built. Without it the scanner starts a permission request
        // instead, as the last test shows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A JVM-wide property, so it stays set until the next scan overwrites it.
        System.setProperty(ScannerStandIn.PAYLOAD, payload)
        return Robolectric.buildActivity(QrScannerActivity::class.java, intent).setup().get()
    }

    /**
     * True only once the fragment has a view, not merely when it has been added.
     */
    private fun FragmentActivity.shown(tag: String) = supportFragmentManager.findFragmentByTag(tag)?.view != null

    @Test
    fun aStoresCodeLeadsThroughTheLoyaltyCalculationToTheOrderCheck() {
        val server = StandInUser.register("79001330001")
        val code = server.preOrders.openQrOrder("m-coffee", "s-coffee-arbat", mapOf(11L to 2))
        val scanner = scan(code)

        // The discountAwaiting fragment appears first; the order check activity is started after
        // it.
        awaitWithClock("the loyalty calculation") { scanner.supportFragmentManager.findFragmentByTag("discountAwaiting") != null }
        awaitWithClock("the order check") { shadowOf(scanner).peekNextStartedActivity() != null }
        val check = shadowOf(scanner).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, check.component!!.className)
        // The "order2" extra carries the order with the scanned session code, still OPEN.
        val order = check.getParcelableExtra<OrderResponse>("order2")!!
        assertEquals(code, order.sessionCode)
        assertEquals(OrderState.OPEN, order.orderStatus)

        // A second scanner in the same test gets a payload that matches no order, and it must show
        // the fragment tagged "decline".
        val unknown = scan("00000000")
        awaitWithClock("the scanning error") { unknown.supportFragmentManager.findFragmentByTag("decline") != null }
    }

    @Test
    fun anOrderPaidAtTheTillShowsTheSuccessSheetWithItsPoints() {
        val server = StandInUser.register("79001330002")
        val code = server.preOrders.openQrOrder("m-coffee", "s-coffee-arbat", mapOf(11L to 4))
        val scanner = scan(code)
        awaitWithClock("the loyalty calculation") { scanner.supportFragmentManager.findFragmentByTag("discountAwaiting") != null }

        // The till payment comes while the loyalty fragment is waiting, and that is what makes the
        // success sheet appear.
        server.preOrders.payAtTill(code)
        awaitWithClock("the success sheet") { scanner.shown("success") }
        val earned = server.preOrders.orders.values.first { it.sessionCode == code }.earnedPoints
        assertTrue(earned > 0)
        val points = scanner.supportFragmentManager.findFragmentByTag("success")!!.requireView().requireViewById<TextView>(R.id.award_points_amount)
        assertEquals(scanner.getString(R.string.loyalty_calculation_points, earned), points.text.toString())
    }

    @Test
    fun aVendingCodeShowsTheTerminalLoadingAndDismissingItStopsVending() {
        val server = StandInUser.register("79001330003")
        val code = server.preOrders.openQrOrder("m-coffee", "s-coffee-arbat", mapOf(11L to 1), vending = true)
        val scanner = scan(code)
        awaitWithClock("the terminal loading") { scanner.shown("terminal_loading") }

        (scanner.supportFragmentManager.findFragmentByTag("terminal_loading") as LoadingFragment)
            .requireView().requireViewById<View>(R.id.button_cancel).performClick()
        val order = server.preOrders.orders.values.first { it.sessionCode == code }
        awaitWithClock("vending stopped at the stand-in") { order.fixedStatus == "CANCELLED" }
    }

    /** Scans [payload] with the scanner the home screen's scan tab opens; the home screen gets its result. */
    private fun scanFromHome(payload: String): Pair<MoneyActivity, QrScannerActivity> {
        val home = Robolectric.buildActivity(MoneyActivity::class.java).setup().get()
        home.binding.bottom.item2.performClick()
        // Drains the started-for-result activities until the scanner's request is found. The
        // sequence ends at the first null, and first() throws if no scanner request was started.
        val request = generateSequence { shadowOf(home).nextStartedActivityForResult }
            .first { it.intent.component?.className == QrScannerActivity::class.java.name }
        // Built with the home screen's own request intent, so the scanner runs as it does when
        // home starts it.
        val scanner = scan(payload, request.intent)
        awaitWithClock("the scanner's result") { scanner.isFinishing }
        // Hands the scanner's result code and intent to home, as the framework would do once the
        // scanner finishes.
        shadowOf(home).receiveResult(request.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        return home to scanner
    }

    @Test
    fun aSelfServiceCodeBindsTheOrderAndTheHomeScreenShowsTheSuccessSheet() {
        val server = StandInUser.register("79001330004")
        val code = server.preOrders.openQrOrder("m-coffee", "s-coffee-arbat", mapOf(11L to 1))
        val order = server.preOrders.orders.values.first { it.sessionCode == code }
        val (home, scanner) = scanFromHome("https://api.example/self-service?flow=POS_CONTROLLED&o=${order.id}")
        assertEquals(server.accounts.user("79001330004")!!.id, order.userIdBound)
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        awaitWithClock("the success sheet") { home.supportFragmentManager.findFragmentByTag("success_sheet") != null }
    }

    @Test
    fun aSelfServiceCodeWithoutAnOrderShowsTheRetrySheetOnTheHomeScreen() {
        StandInUser.register("79001330005")
        // The same link without "o" gives the result that home turns into the retry sheet.
        val (home, _) = scanFromHome("https://api.example/self-service?flow=POS_CONTROLLED")
        awaitWithClock("the retry sheet") { home.supportFragmentManager.findFragmentByTag("error_sheet") != null }
    }

    @Test
    fun aDeniedCameraClosesTheScanner() {
        // With no grant, the scanner's first started intent is the permission request; answering
        // it with CAMERA denied must finish the scanner.
        val scanner = Robolectric.buildActivity(QrScannerActivity::class.java).setup().get()
        val request = shadowOf(scanner).nextStartedActivity
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.action)
        shadowOf(scanner).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.CAMERA))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)))
        assertTrue(scanner.isFinishing)
    }
}
