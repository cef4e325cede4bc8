package com.it.swip.scanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.it.swip.model.OrderState
import com.it.swip.model.response.OrderResponse
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.order_activity.OrderActivity
import com.it.swip.ui.activity.scanner.QrScannerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import qrscanner.QrScannerViewModel
import java.util.concurrent.TimeUnit

/**
 * J60: a scanned code, handed on as the scanner hands on a decoded barcode, against the backend
 * stand-in: a store's code waits for the loyalty calculation, then opens the order check; an
 * unknown code shows the scanning error. Without the camera the scanner closes.
 */
@RunWith(RobolectricTestRunner::class)
class QrScannerTest {

    /** Runs the main looper, its clock too (the view model polls once a second), until the check holds. */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aStoresCodeLeadsThroughTheLoyaltyCalculationToTheOrderCheck() {
        val server = StandInUser.register("79001330001")
        val code = server.preOrders.openQrOrder("m-coffee", "s-coffee-arbat", mapOf(11L to 2))
        val scanner = Robolectric.buildActivity(QrScannerActivity::class.java).setup().get()
        // the camera is asked for first (this host has none to give)
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(scanner).nextStartedActivity.action)
        val flow = QrScannerViewModel()

        flow.handleQrResult(code, scanner)
        waitFor("the loyalty calculation") { scanner.supportFragmentManager.findFragmentByTag("discountAwaiting") != null }
        waitFor("the order check") { shadowOf(scanner).peekNextStartedActivity() != null }
        val check = shadowOf(scanner).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, check.component!!.className)
        val order = check.getParcelableExtra<OrderResponse>("order2")!!
        assertEquals(code, order.sessionCode)
        assertEquals(OrderState.OPEN, order.orderStatus)

        flow.reset()
        flow.handleQrResult("00000000", scanner)
        waitFor("the scanning error") { scanner.supportFragmentManager.findFragmentByTag("decline") != null }
    }

    @Test
    fun aDeniedCameraClosesTheScanner() {
        val scanner = Robolectric.buildActivity(QrScannerActivity::class.java).setup().get()
        val request = shadowOf(scanner).nextStartedActivity
        shadowOf(scanner).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.CAMERA))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)))
        assertTrue(scanner.isFinishing)
    }
}
