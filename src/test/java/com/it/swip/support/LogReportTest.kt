package com.it.swip.support

import com.it.swip.log.LogManager
import com.it.swip.news.StandInUser
import com.it.swip.news.StandInUser.await
import app.db.AppSettings
import backend.BackendStandIn
import com.it.swip.R
import com.it.swip.ui.activity.main_activity.MoneyActivity
import com.it.swip.ui.activity.phone.PhoneActivity
import android.view.View
import android.widget.EditText
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Five quick taps on the drawer's phone number, or before sign-in on the phone screen's icon, send the log file. */
@RunWith(RobolectricTestRunner::class)
class LogReportTest {
    @Test
    fun fiveQuickTapsSendTheLogFile() {
        val server = StandInUser.register("79017770003")
        val file = File(RuntimeEnvironment.getApplication().filesDir, "app_logs.txt")
        LogManager.log("before the report")
        // Waits until the logged line has reached app_logs.txt, so the upload cannot be empty.
        await("the log line") { file.exists() && file.length() > 0 }
        val home = Robolectric.buildActivity(MoneyActivity::class.java).setup().get()
        StandInUser.settle()
        val phone = home.binding.navigationDrawer.phoneNumber
        // Four taps, then settling, and no upload yet: fewer than five taps send nothing.
        repeat(4) { phone.performClick() }
        StandInUser.settle()
        val mine = { u: backend.Support.Upload -> u.description.orEmpty().startsWith("logs +79017770003 ") }
        assertTrue(server.support.uploads().none(mine))

        phone.performClick()
        await("the log file at the stand-in") { server.support.uploads().any(mine) }
        val sent = String(server.support.uploads().single(mine).bytes)
        // startsWith rather than equals, because the file may gain lines after the upload is
        // taken.
        assertTrue(sent.isNotEmpty() && file.readText().startsWith(sent))
        await("the toast") { ShadowToast.getTextOfLatestToast() == "Логи успешно отправлены!" }
    }

    @Test
    fun fiveQuickTapsOnThePhoneScreenSendTheLogFileBeforeSignIn() {
        val server = BackendStandIn.start()
        AppSettings.clear()
        LogManager.log("before sign-in")
        val screen = Robolectric.buildActivity(PhoneActivity::class.java).setup().get()
        screen.requireViewById<EditText>(R.id.phone_edit).setText("79034000002")
        // The number is typed first because the upload's description carries it; userId stays null
        // without a sign-in.
        repeat(5) { screen.requireViewById<View>(R.id.phone_icon).performClick() }
        await("the log file at the stand-in") {
            server.support.uploads().any { it.description.orEmpty().startsWith("logs +79034000002 ") && it.userId == null }
        }
    }
}
