package com.it.swip.paycards

import android.view.View
import app.inject2.AppInfo
import backend.BackendStandIn
import com.it.swip.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The payment methods screen in restricted mode: no "add card", and of the user's methods only the local ones are listed
 * (the shadow below makes this a sandbox of its own).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RestrictedModeTest.RestrictedMode::class], instrumentedPackages = ["app.inject2"])
class RestrictedModeTest {

    @Test
    fun addCardIsHiddenAndOnlyCashAndSbpAreListed() {
        register(BackendStandIn.start(), "79007780001")
        bindCard("4242424242424242")
        val activity = openPaymentMethods().get()
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.add_card).visibility)
        // the bound card (the default at the stand-in) is left out with its star
        assertEquals(listOf("SBP", "Cash"), rows(activity))
    }

    /** A build in restricted mode (cash, SBP and Google Pay only). */
    @Implements(AppInfo::class)
    class RestrictedMode {
        @Implementation
        fun isRestrictedMode(): Boolean = true
    }
}
