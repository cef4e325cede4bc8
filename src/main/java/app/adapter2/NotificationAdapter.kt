/*
 * Holds an ordered, duplicate-free list of notification banner kinds and shows each kind with its
 * own layout, chosen by using the enum's value as the view type. addNotification and insertType
 * place a kind at a requested 1-based slot, remove deletes one with a single-item change, and
 * clear empties the list. Each holder's button reports its fixed kind to the listener. Holders
 * copy that listener when they are created, so setListener reaches only holders made afterwards.
 */
package app.adapter2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.NotifEnablingBinding
import app.binding.NotifUpdateAvailableBinding
import notification.view.OnNotificationClickListener

class NotificationAdapter(
    private var onNotificationClickListener: OnNotificationClickListener? = null,
    private val notificationTypes: MutableList<NotificationType> = mutableListOf()
) : RecyclerView.Adapter<NotificationAdapter.NotificationHolder>() {

    /**
     * The value is returned as the view type and mapped back to a layout in onCreateViewHolder, so
     * the values must stay distinct.
     */
    enum class NotificationType(internal val value: Int) {
        UPDATE_APP(0),
        APP_NOTIFICATION(1)
    }

    // Adds the type unless it is already present; a position of -1 appends it.
    private fun insertType(notificationType: NotificationType, pos: Int): Boolean {
        // Compares by reference. A kind that is already present leaves the list unchanged, and the
        // caller then skips the redraw.
        for (c in notificationTypes)
            if (c === notificationType)
                return false
        if (pos == -1) {
            notificationTypes.add(notificationType)
        } else {
            notificationTypes.add(pos, notificationType)
        }
        return true
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addNotification(notificationType: NotificationType, order: Int) {
        // order is 1-based; a position past the end of the list is moved to the end
        var index = order - 1

        // Clamps a slot past the end to the list size, which appends. Example: order 5 on a
        // two-item list gives index 4, then 4 - (4 - 2) = 2. Order 0 yields -1, which insertType
        // also treats as an append.
        if (!this.isEmpty() && notificationTypes.size < index)
            index -= index - notificationTypes.size

        // When the list is empty, the kind is always inserted at 0 and the requested order is
        // ignored.
        if (insertType(notificationType, if (isEmpty()) 0 else index))
            notifyDataSetChanged()

    }

    fun isEmpty(): Boolean {
        return notificationTypes.isEmpty()
    }

    abstract class NotificationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind()
    }

    private class UpdateAppHolder(
        private val binding: NotifUpdateAvailableBinding,
        private var listener: OnNotificationClickListener?
    ) : NotificationHolder(binding.root) {
        private fun handleClick(view: View) {
            listener?.onNotificationClick(NotificationType.UPDATE_APP)
        }

        override fun bind() {
            binding.mainButton.setOnClickListener(::handleClick)
        }
    }

    private class AppNotificationHolder(
        private val binding: NotifEnablingBinding,
        private var listener: OnNotificationClickListener?
    ) :
        NotificationHolder(binding.root) {
        private fun handleClick(view: View) {
            listener?.onNotificationClick(NotificationType.APP_NOTIFICATION)
        }

        override fun bind() {
            binding.mainButton.setOnClickListener(::handleClick)
        }

    }

    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHolder {
        // Any view type other than UPDATE_APP falls through to the enabling layout.
        if (viewType == NotificationType.UPDATE_APP.value) {
            val binding = NotifUpdateAvailableBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return UpdateAppHolder(binding, onNotificationClickListener)
        }
        val binding = NotifEnablingBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AppNotificationHolder(binding, onNotificationClickListener)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        notificationTypes.clear()
        notifyDataSetChanged()
    }

    fun remove(notificationType: NotificationType) {
        val size = notificationTypes.size
        // Stops after the first match. The loop bound was taken before removeAt shrank the list,
        // so continuing would read past its end.
        for (i in 0..<size) {
            if (notificationTypes[i] === notificationType) {
                notificationTypes.removeAt(i)
                notifyItemRemoved(i)
                break
            }
        }
    }

    override fun getItemCount(): Int {
        return notificationTypes.size
    }

    override fun getItemViewType(position: Int): Int {
        return notificationTypes[position].value
    }

    fun setListener(onNotificationClickListener: OnNotificationClickListener) {
        this.onNotificationClickListener = onNotificationClickListener
    }
}
