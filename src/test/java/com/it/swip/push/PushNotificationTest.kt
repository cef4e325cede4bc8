package com.it.swip.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.content.pm.ApplicationInfo
import app.db.AppSettings
import com.google.firebase.messaging.FirebaseMessaging
import com.it.swip.App
import com.it.swip.news.StandInUser
import com.google.firebase.messaging.RemoteMessage
import com.it.swip.receiver.PushNotificationsReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push handed to the service the manifest registers for Firebase's messaging event; the push token at start. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Returns every notification posted so far, not only the ones from this push. The single() in
     * the first test relies on nothing else posting a notification in that test.
     */
    private fun push(title: String, body: String): List<Notification> {
        val resolved = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0
        )
        // single() throws if zero services, or more than one, handle the action.
        assertEquals(PushNotificationsReceiver::class.java.name, resolved.single().serviceInfo.name)
        val service = Robolectric.buildService(PushNotificationsReceiver::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            // "gcm.n.e" set to "1" marks the bundle as a notification message. The title and body
            // go under the keys that RemoteMessage reads for its notification.
            putString("gcm.n.e", "1"); putString("gcm.n.title", title); putString("gcm.n.body", body)
        }))
        return shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
    }

    /** The settings as the app reads them at its start (notifications are on unless stored off). */
    private fun reloadSettings(notificationsOn: Boolean) {
        // commit() writes synchronously, so the reload that follows sees the new value; the key
        // name is used as it stands.
        app.getSharedPreferences("user_preferences", 0).edit().putBoolean("k5", notificationsOn).commit()
        // loadPreferences is private, so it is invoked through reflection on the AppSettings
        // object itself.
        AppSettings::class.java.getDeclaredMethod("loadPreferences").apply { isAccessible = true }.invoke(AppSettings)
    }

    @Test
    fun aPushShowsItsTitleAndBody() {
        reloadSettings(true)
        val shown = push("Order ready", "Your coffee is waiting").single()
        assertEquals("Order ready", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your coffee is waiting", shown.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("Default", shown.channelId)
    }

    @Test
    fun noneWhileNotificationsAreOff() {
        reloadSettings(false)
        try {
            assertTrue(push("Order ready", "Your coffee is waiting").isEmpty())
        } finally {
            // Restored in finally, so a failed assertion still leaves notifications on.
            reloadSettings(true)
        }
    }

    /**
     * A debug build sends the device's push token at start. Play services, which hands out the
     * token on a device, is not here: the token it gave earlier stands in Firebase's own token store.
     */
    @Test
    fun aDebugBuildSendsThePushTokenAtStart() {
        val server = StandInUser.register("79017770001")
        // The debuggable flag is set because the token is sent only by a debug build.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // getStore is a private static method of FirebaseMessaging, hence invoke with a null
        // receiver. saveToken then stores "device-token-1" under the sender id from resources.
        val store = FirebaseMessaging::class.java.getDeclaredMethod("getStore", Context::class.java)
            .apply { isAccessible = true }.invoke(null, app)
        store.javaClass.getMethod("saveToken", String::class.java, String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(store, "", app.getString(com.it.swip.R.string.gcm_defaultSenderId), "device-token-1", "376")
        (app as App).onCreate()
        StandInUser.await("the push token") { server.accounts.user("79017770001")!!.pushToken != null }
        val sent = server.accounts.user("79017770001")!!.pushToken!!
        assertEquals("device-token-1", sent.get("token").asString)
        assertEquals("8.7.0", sent.get("versionName").asString)
    }
}
