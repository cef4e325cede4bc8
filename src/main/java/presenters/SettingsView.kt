/*
 * Declares getters for an AppUpdater and a NotificationViewContract, plus a debug setup that takes
 * a Boolean lambda.
 */
package presenters

import app.update.AppUpdater
import notification.view.NotificationViewContract

interface SettingsView {
    fun getSettings(): AppUpdater
    fun setupMainScreenDebug(isMainScreenDebugNotify: Boolean, addOrderTypes: (Boolean) -> Unit)
    fun getDebugSettings(): NotificationViewContract
}
