package com.it.swip.paycards

import android.view.View
import app.inject2.AppInfo
import com.it.swip.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * J35 in restricted mode: no "add card" and only the local methods. This runs in a sandbox of its
 * own (the shadow below), so it leaves the backend stand-in alone: the list is what the screen
 * shows from the local store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RestrictedModeTest.RestrictedMode::class], instrumentedPackages = ["app.inject2"])
class RestrictedModeTest {

    @Test
    fun addCardIsHiddenAndOnlyCashAndSbpAreListed() {
        val activity = openPaymentMethods().get()
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.add_card).visibility)
        assertEquals(listOf("Sbp", "Cash*"), rows(activity))
    }

    /** A build in restricted mode (cash, SBP and Google Pay only). */
    @Implements(AppInfo::class)
    class RestrictedMode {
        @Implementation
        fun isRestrictedMode(): Boolean = true
    }
}
