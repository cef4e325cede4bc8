package storefinder

import android.app.Activity
import android.content.Intent
import android.provider.Settings

/**
 * Opens the system settings where the user turns this app's notifications on.
 */
object NotificationHelper {

    fun openNotifications(activity: Activity) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        activity.startActivity(intent)
    }
}
