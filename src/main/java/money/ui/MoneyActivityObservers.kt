/*
 * Wires MoneyActivity's notifications area to its view model. The notifications list container's
 * recycler, skeleton and dots binding are handed to notificationSettings.bind through applyDots. A
 * click listener is registered that routes each notification type to an action.
 */
package money.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.NotificationAdapter
import app.binding.MoneyNotificationsBinding
import com.it.swip.ui.activity.main_activity.MoneyActivity
import notification.view.OnNotificationClickListener
import storefinder.NotificationHelper

/**
 * Observers related to [MoneyActivity] notifications.
 */
fun MoneyActivity.observe() {
    // The notifications view passes its list, its skeleton and the dots binding to the
    // notifications controller through applyDots.
    getBinding().notificationsListContainer.setupRecyclerView(this) { notificationRecycler: RecyclerView, skeleton: View, dots: MoneyNotificationsBinding ->
        this.applyDots(notificationRecycler, skeleton, dots)
    }

    // Inside the object expression, this is the listener, so this@observe passes the activity.
    // UPDATE_APP asks the notify config to open the store, and APP_NOTIFICATION calls
    // NotificationHelper.openNotifications.
    getViewModel().notificationSettings.setOnNotificationClickListener(object : OnNotificationClickListener {
        override fun onNotificationClick(notificationType: NotificationAdapter.NotificationType) {
            when (notificationType) {
                NotificationAdapter.NotificationType.UPDATE_APP -> {
                    getViewModel().getNotifyConfig().openStore(this@observe)
                }
                NotificationAdapter.NotificationType.APP_NOTIFICATION -> {
                    NotificationHelper.openNotifications(this@observe)
                }
            }
        }
    })
}

private fun MoneyActivity.applyDots(
    notificationRecycler: RecyclerView,
    skeleton: View,
    dots: MoneyNotificationsBinding
) {
    getViewModel().notificationSettings.bind(notificationRecycler, skeleton, dots)
}
