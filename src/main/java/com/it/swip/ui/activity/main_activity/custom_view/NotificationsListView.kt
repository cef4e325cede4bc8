/*
 * Hosts a horizontal notifications list inside a flat card. The binding is inflated in init, so
 * both public methods can use it at once. setupRecyclerView sets the list's layout and spacing,
 * then passes the list, the skeleton root and the binding to the caller, who attaches the adapter.
 * showCard only makes the skeleton visible.
 */
package com.it.swip.ui.activity.main_activity.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MoneyNotificationsBinding
import recycler.decoration.EdgeSpacingDecoration

class NotificationsListView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    /**
     * Set once in init; each method reaches it through a safe call, so a null binding makes the
     * method do nothing.
     */
    private var binding: MoneyNotificationsBinding? = null

    init {
        inflateBinding(context)
    }

    private fun inflateBinding(context: Context) {
        binding = MoneyNotificationsBinding.inflate(LayoutInflater.from(context), this, true)
        setCardElevation(0f)
    }

    fun setupRecyclerView(context: Context, attachRecyclerView: (RecyclerView, View, MoneyNotificationsBinding) -> Unit) {
        binding?.let { b ->
            with(b) {
                notificationsList.layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL, false
                )
                notificationsList.addItemDecoration(
                    EdgeSpacingDecoration(context, 5, 10, 5)
                )
                // The callback runs after the layout manager and decoration are in place, so any
                // adapter it sets sees a configured list.
                attachRecyclerView(notificationsList, skeletonNotificationList.root, b)
            }
        }
    }

    fun showCard(){
        binding?.skeletonNotificationList?.root?.visibility = View.VISIBLE
    }
}
