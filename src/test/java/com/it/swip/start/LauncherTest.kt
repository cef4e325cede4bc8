package com.it.swip.start

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.TextView
import app.db.AppSettings
import app.device.PreferenceStore
import app.dialog.FragmentDialog
import app.inject2.AppInfo
import app.sheet.InvitationSheet
import backend.BackendServer
import backend.BackendStandIn
import com.it.swip.R
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.PinActivity
import com.it.swip.ui.activity.launcher_activity.LauncherActivity
import com.it.swip.ui.activity.main_activity.MoneyActivity
import com.it.swip.ui.activity.phone.PhoneActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The launcher's location request, version gate, auto-login and kept deep link. */
@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = BackendStandIn.start()
        AppSettings.clear()
    }

    @After
    fun restoreVersion() {
        // outdatedAppShowsUpdateDialog raises this minimum to 400, so it is set back to 370 after
        // every test.
        server.catalogue.minimumVersions["ANDROID"] = 370
    }

    /** A new user is asked for location; refused, the app still goes on to the phone screen. */
    @Test
    fun newUserRefusingLocationGetsPhoneScreen() {
        val launcher = launch(Intent(app, LauncherActivity::class.java))
        // launch leaves location ungranted, so by the time setup() returns the launcher has
        // already asked for both permissions.
        val request = shadowOf(launcher).lastRequestedPermission
        assertEquals(listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), request.requestedPermissions.toList())
        // Robolectric records the permission prompt as a started activity with this action, and
        // nextStartedActivity removes it. That leaves the launcher's own next screen for
        // awaitNext.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).nextStartedActivity.action)
        // The request code and permissions are echoed back, with one DENIED result for each of the
        // two permissions.
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(2) { PackageManager.PERMISSION_DENIED })
        assertEquals(PhoneActivity::class.java.name, awaitNext().component?.className)
        // Request log entries are strings beginning with the method and path, so a version check
        // counts even after location was refused.
        assertTrue(server.requests().any { it.startsWith("GET /version") })
    }

    /** Above the app's version the server's minimum shows the update dialog and nothing else. */
    @Test
    fun outdatedAppShowsUpdateDialog() {
        server.catalogue.minimumVersions["ANDROID"] = 400
        AppSettings.setEmail("stored@example")
        val launcher = launchAllowed(Intent(app, LauncherActivity::class.java))
        waitFor { launcher.supportFragmentManager.fragments.any { it is FragmentDialog } }
        // Peeking without removing the start: null means no activity was started while the dialog
        // is up.
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    /** A stored account whose PIN is its own (the default one is refused) opens the PIN screen. */
    @Test
    fun storedAccountWithOwnPinOpensPinScreen() {
        StandInUser.register("79001120001")
        server.accounts.user("79001120001")!!.password = AppInfo.hashPin("2580")
        AppSettings.applyIncognitoEnabled(true)
        PreferenceStore.putValue("HAS_PIN", false)
        launchAllowed(Intent(app, LauncherActivity::class.java))
        val next = awaitNext()
        assertEquals(PinActivity::class.java.name, next.component?.className)
        // The launcher passes the PIN mode in the pinType extra; this path expects justPin.
        assertEquals("justPin", next.getStringExtra("pinType"))
    }

    /**
     * The data of a VIEW intent (a friend's referral link) is kept for the home screen, which
     * asks the stand-in for the relation, shows the invitation and drops the link.
     */
    @Test
    fun referralLinkIsKeptAndTheHomeScreenShowsTheInvitation() {
        StandInUser.register("79001120002")
        // The friend's account id is used as the referrer parameter of the link.
        val friend = server.accounts.user("79001120002")!!.id
        StandInUser.register("79001120003")
        val link = Uri.parse("https://api.example/invite?referrer=$friend&mid=m-coffee&sid=s-coffee-arbat&pid=ref-m-coffee")
        launchAllowed(Intent(Intent.ACTION_VIEW, link, app, LauncherActivity::class.java))
        val next = awaitNext()
        // The launcher stored the VIEW intent's whole data URI before starting MoneyActivity.
        assertEquals(link, AppSettings.getImageUri())
        assertEquals(MoneyActivity::class.java.name, next.component?.className)

        // MoneyActivity is built from the intent the launcher started, so it runs with the stored
        // link still in AppSettings.
        Robolectric.buildActivity(MoneyActivity::class.java, next).setup()
        waitFor { ShadowDialog.getLatestDialog() is InvitationSheet }
        val sheet = ShadowDialog.getLatestDialog() as InvitationSheet
        assertEquals("You are invited to Coffee Corner", sheet.requireViewById<TextView>(R.id.title).text.toString())
        // Log entries for completed requests end with the status, here "-> 200".
        assertTrue(server.requests().contains("POST /referral-relationships -> 200"))
        // Once the invitation has been shown, the stored link is cleared, so a later start does
        // not find it.
        assertNull(AppSettings.getImageUri())
    }

    /**
     * setup() runs create, start and resume, so the launcher's start-up work has run before this
     * returns.
     */
    private fun launch(intent: Intent): LauncherActivity =
        Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().get()

    private fun launchAllowed(intent: Intent): LauncherActivity {
        // Granted before the launch, so no permission prompt is recorded as a started activity.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        return launch(intent)
    }

    private fun awaitNext(): Intent {
        // Peeking keeps the start queued until it appears, and the next line takes it off.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    private fun waitFor(condition: () -> Boolean) = StandInUser.awaitWithClock("the screen", condition)
}
