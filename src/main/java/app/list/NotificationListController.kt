/*
 * Holds one adapter that setup attaches to a RecyclerView, and switches a placeholder view between
 * visible and gone. Call setup first; until then the placeholder calls do nothing because the view
 * is null.
 */
package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.OrderTypeAdapter
import app.order2.FulfillmentType
import app.order2.OrderNotificationListener

class NotificationListController {

    private val adapter = OrderTypeAdapter()

    private var recyclerView: RecyclerView? = null

    private var placeholder: View? = null

    /**
     * Each call hides the placeholder and appends the type to the adapter, so the placeholder
     * stays hidden once anything is shown.
     */
    fun showNotifications(notificationType: FulfillmentType) {

        hidePlaceholder()

        adapter.addOrderType(notificationType)
    }

    fun setup(
        recyclerView: RecyclerView,
        placeholder: View,
    ) {
        this.recyclerView = recyclerView

        recyclerView.adapter = adapter

        this.placeholder = placeholder

        showPlaceholder()
    }

    fun hidePlaceholder() {
        placeholder?.visibility = View.GONE
    }

    fun showPlaceholder() {
        placeholder?.visibility = View.VISIBLE
    }

    fun setOnOrderTypeClickListener(listener: OrderNotificationListener) {
        adapter.setListener(listener)
    }
}
