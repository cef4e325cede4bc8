package notification.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.NotificationAdapter
import app.binding.MoneyNotificationsBinding

/**
 * Contract for a notification view: bind attaches the RecyclerView, placeholder and dots binding,
 * and the other methods change the list's contents or placeholder state or set the click listener.
 */
interface NotificationViewContract {
    fun removeAll()
    fun bind(
        recyclerView: RecyclerView,
        placeholder: View,
        dotsLayout: MoneyNotificationsBinding
    )

    fun insertNotification(notificationType: NotificationAdapter.NotificationType, order: Int)
    fun setOnNotificationClickListener(onNotificationClickListener: OnNotificationClickListener)
    fun hidePlaceholder()
    fun showNotification(notificationType: NotificationAdapter.NotificationType)
}
