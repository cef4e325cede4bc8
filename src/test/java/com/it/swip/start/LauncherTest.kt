// Pending: moves to src/test/java/com/it/swip/start/ once the launcher and sign-in screens are in the build (with
// MoneyActivity and AddCardActivity: drop their eight lines from build/left-out.txt). It passed
// against the backend stand-in with only those two classes stubbed.
package com.it.swip.start

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import app.crypto.pem.RsaEncryptor
import app.db.AppSettings
import app.device.PreferenceStore
import app.dialog.FragmentDialog
import app.display.AppHelper
import app.inject2.AppInfo
import app.network.ApiClient
import app.request2.CodeRequest
import app.request2.NewPhoneRequest
import app.request2.RegistrationRequest
import app.types.ActiveState
import backend.BackendServer
import backend.BackendStandIn
import com.it.swip.ui.activity.PinActivity
import com.it.swip.ui.activity.launcher_activity.LauncherActivity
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
import java.time.Duration

/** J01-J03: the launcher's location request, version gate, auto-login and kept deep link. */
@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Retrofit answers on the main thread as on Android (see SignInTest).
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
        server = BackendStandIn.start()
        AppSettings.clear()
    }

    @After
    fun restoreVersion() {
        server.catalogue.minimumVersions["ANDROID"] = 370
    }

    /** J01, J02: a new user is asked for location; refused, the app still goes on to the phone screen. */
    @Test
    fun newUserRefusingLocationGetsPhoneScreen() {
        val launcher = launch(Intent(app, LauncherActivity::class.java))
        val request = shadowOf(launcher).lastRequestedPermission
        assertEquals(listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), request.requestedPermissions.toList())
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).nextStartedActivity.action)
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(2) { PackageManager.PERMISSION_DENIED })
        assertEquals(PhoneActivity::class.java.name, awaitNext().component?.className)
        assertTrue(server.requests().any { it.startsWith("GET /version") })
    }

    /** J02: above the app's version the server's minimum shows the update dialog and nothing else. */
    @Test
    fun outdatedAppShowsUpdateDialog() {
        server.catalogue.minimumVersions["ANDROID"] = 400
        AppSettings.setEmail("stored@example")
        val launcher = launchAllowed(Intent(app, LauncherActivity::class.java))
        waitFor { launcher.supportFragmentManager.fragments.any { it is FragmentDialog } }
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    /** J02: a stored account whose PIN is its own (the default one is refused) opens the PIN screen. */
    @Test
    fun storedAccountWithOwnPinOpensPinScreen() {
        register("79001120001")
        server.accounts.user("79001120001")!!.password = AppInfo.hashPin("2580")
        AppSettings.setNickname("79001120001")
        AppSettings.applyIncognitoEnabled(true)
        PreferenceStore.putValue("HAS_PIN", false)
        launchAllowed(Intent(app, LauncherActivity::class.java))
        val next = awaitNext()
        assertEquals(PinActivity::class.java.name, next.component?.className)
        assertEquals("justPin", next.getStringExtra("pinType"))
    }

    /** J03: the data of a VIEW intent (a referral link) is kept for the home screen. */
    @Test
    fun viewIntentDataIsKept() {
        val link = Uri.parse("https://api.example/invite?promoId=77")
        launchAllowed(Intent(Intent.ACTION_VIEW, link, app, LauncherActivity::class.java))
        awaitNext()
        assertEquals(link, AppSettings.getImageUri())
    }

    private fun launch(intent: Intent): LauncherActivity =
        Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().get()

    private fun launchAllowed(intent: Intent): LauncherActivity {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        return launch(intent)
    }

    /** An account made as the phone and code screens make it; the settings keep it as they do. */
    private fun register(phone: String) {
        val deviceId = AppInfo.getDeviceId(app)
        val key = ApiClient.endpoint.publicKeyGet.execute().body()!!.string().replace(Regex("\\s+"), "")
        val token = RsaEncryptor.buildEncryptedToken(
            phone, deviceId, AppHelper.getEncryptedValue(ActiveState.JOIN), key, ActiveState.JOIN
        )
        AppSettings.setUserId(ApiClient.endpoint.phone(NewPhoneRequest(token, "SMS")).execute().body()?.userId)
        ApiClient.endpoint.code(CodeRequest(server.lastCode(phone))).execute()
        val auth = ApiClient.endpoint.reg(RegistrationRequest(phone, deviceId, null, null)).execute().body()!!
        AppSettings.setUserId(auth.userId)
        AppSettings.setEmail(auth.email)
    }

    private fun awaitNext(): Intent {
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    private fun waitFor(condition: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
