package com.it.swip.support

import com.it.swip.log.LogManager
import com.it.swip.news.StandInUser
import com.it.swip.news.StandInUser.await
import com.it.swip.ui.activity.main_activity.MoneyActivity
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** J70: five quick taps on the drawer's phone number send the log file. */
@RunWith(RobolectricTestRunner::class)
class LogReportTest {
    @Test
    fun fiveQuickTapsSendTheLogFile() {
        val server = StandInUser.register("79017770003")
        val file = File(RuntimeEnvironment.getApplication().filesDir, "app_logs.txt")
        LogManager.log("before the report")
        await("the log line") { file.exists() && file.length() > 0 }
        val home = Robolectric.buildActivity(MoneyActivity::class.java).setup().get()
        StandInUser.settle()
        val phone = home.binding.navigationDrawer.phoneNumber
        repeat(4) { phone.performClick() }
        StandInUser.settle()
        assertTrue(server.support.uploads().none { it.description.orEmpty().startsWith("logs") })

        phone.performClick()
        await("the log file at the stand-in") { server.support.uploads().any { it.description.orEmpty().startsWith("logs ") } }
        val sent = String(server.support.uploads().single { it.description.orEmpty().startsWith("logs ") }.bytes)
        assertTrue(sent.isNotEmpty() && file.readText().startsWith(sent))
        await("the toast") { ShadowToast.getTextOfLatestToast() == "Логи успешно отправлены!" }
    }
}
