/*
 * Shows a horizontal list of order types in a flat card. setupRecyclerView sets a horizontal
 * layout, lets the caller attach an adapter using the list and the skeleton root, makes the list
 * visible, then hides the skeleton.
 */
package com.it.swip.ui.activity.main_activity.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MoneyOrderTypesBinding

class OrderTypesView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    private var binding: MoneyOrderTypesBinding? = null

    init {
        inflateBinding(context)
    }

    private fun inflateBinding(context: Context) {
        binding = MoneyOrderTypesBinding.inflate(LayoutInflater.from(context), this, true)
        setCardElevation(0f)
    }

    fun setupRecyclerView(context: Context, attachRecyclerView: (RecyclerView, View) -> Unit) {
        binding?.let { b ->
            with(b) {
                orderTypesList.layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL, false
                )
                // The caller receives the skeleton root before it is hidden, so it can still read
                // or change it.
                attachRecyclerView(orderTypesList, b.skeletonOrderTypes.root)
                orderTypesList.visibility = View.VISIBLE
            }
        }
        // Runs outside the binding check, so the skeleton is hidden once the list setup is done.
        hideRoot()
    }

    fun hideRoot() {
        binding?.skeletonOrderTypes?.root?.visibility = View.GONE
    }

    fun reset() {
    }
}
