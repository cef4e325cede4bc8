package notification.view

import app.adapter2.NotificationAdapter

/**
 * Callback that receives the NotificationAdapter.NotificationType of a clicked notification.
 */
interface OnNotificationClickListener {
    fun onNotificationClick(notificationType: NotificationAdapter.NotificationType)
}
