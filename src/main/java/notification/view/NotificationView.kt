/*
 * Notification list view that owns a NotificationAdapter and drives a RecyclerView and a
 * placeholder view that bind supplies later. Every view reference is nullable and accessed with
 * safe calls, so calls made before bind still change the adapter but touch no view. After each
 * adapter change, updatePlaceholderVisibility hides the RecyclerView when the adapter is empty and
 * shows it otherwise.
 */
package notification.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.NotificationAdapter
import app.binding.MoneyNotificationsBinding

class NotificationView : NotificationViewContract {
    private var recyclerView: RecyclerView? = null
    private var placeholderView: View? = null
    private var dotsLayout: MoneyNotificationsBinding? = null
    private val adapter = NotificationAdapter()

    override fun showNotification(notificationType: NotificationAdapter.NotificationType) {
        hidePlaceholder()
        adapter.remove(notificationType)
        updatePlaceholderVisibility()
    }

    override fun bind(
        recyclerView: RecyclerView,
        placeholder: View,
        dotsLayout: MoneyNotificationsBinding
    ) {
        this.recyclerView = recyclerView
        this.recyclerView?.adapter = adapter
        this.placeholderView = placeholder
        this.dotsLayout = dotsLayout
        // bind leaves the placeholder visible; insertNotification and showNotification hide it,
        // while removeAll does not change placeholder visibility.
        showPlaceholder()
    }

    override fun hidePlaceholder() {
        placeholderView?.visibility = View.GONE
    }

    override fun setOnNotificationClickListener(onNotificationClickListener: OnNotificationClickListener) {
        adapter.setListener(onNotificationClickListener)
    }

    override fun insertNotification(
        notificationType: NotificationAdapter.NotificationType,
        order: Int
    ) {
        hidePlaceholder()
        adapter.addNotification(notificationType, order)
        updatePlaceholderVisibility()
    }

    fun showPlaceholder() {
        placeholderView?.visibility = View.VISIBLE
    }

    override fun removeAll() {
        adapter.clear()
        updatePlaceholderVisibility()
    }

    private fun updatePlaceholderVisibility() {
        if (adapter.isEmpty()) {
            recyclerView?.visibility = View.GONE
        } else {
            recyclerView?.visibility = View.VISIBLE
        }
    }
}
