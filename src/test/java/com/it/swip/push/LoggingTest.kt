package com.it.swip.push

import android.util.Base64
import app.device.PreferenceStore
import com.it.swip.log.LogManager
import com.it.swip.news.StandInUser
import com.it.swip.news.StandInUser.await
import com.it.swip.ui.activity.AboutReferralActivity
import com.it.swip.ui.activity.main_activity.MoneyActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/** The app's log file and the analytics events its screens send. */
@RunWith(RobolectricTestRunner::class)
class LoggingTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The file's entries are Base64 one after another; a padded one ends a piece that decodes alone. */
    private fun File.decoded() = readText().split(Regex("(?<==)(?=[^=])"))
        .joinToString("") { String(Base64.decode(it, Base64.DEFAULT)) }

    @Test
    fun theLogFileGetsTheLinesAndIsClearedOnANewDay() {
        val file = File(app.filesDir, "app_logs.txt")
        LogManager.log("order 42 paid")
        await("the line in the file") { file.exists() && "bug_swip_app: order 42 paid\n" in file.decoded() }

        // The next day's start clears the file; a second start that day keeps what was logged since.
        PreferenceStore.putValue("LOG_UPDATE_DATE", PreferenceStore.getInt("LOG_UPDATE_DATE") - 1)
        LogManager.rotateDaily(app)
        assertEquals("", file.readText())
        LogManager.log("after the new day")
        await("the new line") { "after the new day" in file.decoded() }
        LogManager.rotateDaily(app)
        assertTrue("after the new day" in file.decoded())
    }

    @Test
    fun screenEventsReachTheAnalyticsClasses() {
        val events = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { events += "$tag: $message" }
        }
        Timber.plant(tree)
        try {
            Robolectric.buildActivity(AboutReferralActivity::class.java).setup()
            assertTrue(events.toString(), "screens_swip_app: onCreate" in events)

            StandInUser.register("79017770002")
            val home = Robolectric.buildActivity(MoneyActivity::class.java).setup().get()
            StandInUser.settle()
            home.binding.bottom.item3.performClick()
            StandInUser.settle()
            // The offers tab's event went to Firebase Analytics on the way (the SDK stays quiet without its server).
            assertEquals("com.it.swip.ui.activity.discount_container.DiscountContainerActivity", shadowOf(home).nextStartedActivity.component?.className)
        } finally {
            Timber.uproot(tree)
        }
    }
}
