/*
 * Rebuilds the notification list shown on the main screen. setupMainScreenDebug first empties the
 * list through the NotificationViewContract. It then either inserts both notification types
 * directly when the debug flag is set, or derives them from live state: the system notification
 * permission and an update check run through AppUpdater. getSettings and getDebugSettings just
 * return the two constructor dependencies, and every other method reaches them through these
 * getters.
 */
package usecases

import app.update.AppUpdater
import app.update.UpdateCallback
import com.it.swip.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notification.view.NotificationViewContract
import permissions.NotificationPermissions
import presenters.SettingsView
import app.adapter2.NotificationAdapter.NotificationType

class NotifyUseCaseImpl(
    private val updateManager: AppUpdater,
    private val appNotificationsManager: NotificationViewContract
) : SettingsView {

    override fun getSettings(): AppUpdater {
        return updateManager
    }

    override fun getDebugSettings(): NotificationViewContract {
        return appNotificationsManager
    }

    private fun syncAppNotificationState() {
        // When the system has notifications turned off, APP_NOTIFICATION is inserted with 2;
        // otherwise showNotification is called for it instead.
        if (!NotificationPermissions.areNotificationsEnabled(App.getContext())) {
            getDebugSettings()
                .insertNotification(NotificationType.APP_NOTIFICATION, 2)
        } else getDebugSettings().showNotification(NotificationType.APP_NOTIFICATION)
    }

    private fun checkNotificationForUpdateAppNotification() {
        // Runs on a new IO scope that nothing keeps or cancels, and which UPDATE_APP call is made
        // depends on the callback AppUpdater invokes.
        CoroutineScope(Dispatchers.IO).launch {
            getSettings().checkForUpdate(App.getContext(), object : UpdateCallback {
                override fun onUpdateAvailable() {
                    getDebugSettings().insertNotification(NotificationType.UPDATE_APP, 1)
                }

                override fun onUpdateUnavailable() {
                    getDebugSettings().showNotification(NotificationType.UPDATE_APP)
                }
            })
        }
    }

    override fun setupMainScreenDebug(
        isMainScreenDebugNotify: Boolean,
        addOrderTypes: (Boolean) -> Unit) {
        getDebugSettings().removeAll()
        if (isMainScreenDebugNotify) {
            getDebugSettings().insertNotification(NotificationType.UPDATE_APP, 1)
            getDebugSettings().insertNotification(NotificationType.APP_NOTIFICATION, 2)
        } else {
            checkNotificationForUpdateAppNotification()
            syncAppNotificationState()
        }
        // Called at once in both branches, without waiting for the update check launched above.
        addOrderTypes(isMainScreenDebugNotify)
    }
}
