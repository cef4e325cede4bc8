/*
 * Fills the map's store sheet from a PickupLocation in one bind call and enables ordering only
 * when the store's schedule allows service. bind first runs setupStore, which fills the name,
 * category, address, distance and logo and wires the return-to-list button. It then runs
 * setupOrderButton, which sets the order button's label, enabled state and click callback. Unlike
 * BottomSheetStoreMap, taps and swipes here never hide the layout themselves, so dismissal is left
 * to the callbacks. An empty category or address collapses its view, and an empty logo id keeps
 * whatever image was loaded before.
 */
package com.it.swip.ui.activity.map_store.bottom_sheets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.cardview.widget.CardView

import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.WorkState
import com.it.swip.model.WorkStateInfo

import merchant.pickup.PickupLocation

import app.binding.BottomSheetStoreMapBinding

import app.display.DistanceFormatter
import app.display.ImageLoader
import app.display.SwipeTouchListener

import app.network.ApiClient

class BottomSheetStoreMapNew(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    private var binding: BottomSheetStoreMapBinding? = null

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        binding = BottomSheetStoreMapBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundColor(Color.TRANSPARENT)

        // The inflated root is also made transparent and is drawn on a hardware layer, separately
        // from the card's own background.
        binding?.root?.let { root ->
            root.setBackgroundColor(Color.TRANSPARENT)
            root.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }

        cardElevation = 0F
    }

    private fun isServiceAvailable(schedule: WorkStateInfo?): Boolean {

        // Without a schedule the store counts as available
        if (schedule == null) return true

        // The state string is mapped to a WorkState, and a null state is looked up as an empty
        // string. Only NONE and NO_SERVICE disable ordering; every other result keeps the button
        // enabled.
        return when (
            WorkState.findByValue(schedule.state.orEmpty())
        ) {
            WorkState.NONE, WorkState.NO_SERVICE -> false
            else -> true
        }
    }

    private fun setupStore(
        context: Context,
        merchantName: String,
        merchantLogoId: String,
        storeModel: PickupLocation,
        categoryName: String,
        returnListClicked: () -> Unit
    ) {
        binding?.apply {
            bottomInfoName.text = merchantName
            setupCategory(categoryName)
            setupAddress(storeModel.address)
            // The installed listener's swipe-down handler is empty, so a downward swipe neither
            // hides this sheet nor calls back.
            bottomInfoView.setOnTouchListener(NewSwipeListener(context))

            // The return button is not hidden here, so it stays as the layout or an earlier call
            // left it.
            returnListButton.setOnClickListener {
                returnListClicked()
            }
        }

        setDistanceText(storeModel.distanceFromCustomer)
        setLogo(merchantLogoId, context)
    }

    private fun setupOrderButton(
        isServiceAvailable: Boolean,
        context: Context,
        infoButtonClick: () -> Unit
    ) {
        binding?.bottomInfoButton?.apply {
            // A disabled button ignores clicks, so infoButtonClick runs only for available stores.
            // The label and listener are set again on every bind.
            isEnabled = isServiceAvailable
            text = context.getString(R.string.make_order)
            setOnClickListener { infoButtonClick() }
        }
    }

    private fun setupAddress(address: String?) {
        binding?.apply {
            if (address.isNullOrEmpty()) {
                bottomInfoAddress.visibility = View.GONE
            } else {
                bottomInfoAddress.visibility = View.VISIBLE
                bottomInfoAddress.text = address
            }
        }
    }

    private fun setupCategory(categoryName: String?) {
        binding?.bottomInfoCategory?.apply {
            if (categoryName.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = categoryName
            }
        }
    }

    private fun setLogo(logoId: String?, context: Context) {
        try {
            binding?.bottomInfoImage?.apply {
                // An empty or null id skips loading. Errors are logged rather than thrown.
                if (!logoId.isNullOrEmpty()) {
                    ImageLoader.loadImage(context, ApiClient.uploadsUrl + logoId, this)
                }
            }
        } catch (e: Exception) {
            LogManager.logError(
                "BottomSheetStoreMap setImage error $e storeLogoId $logoId binding is Null ${binding?.bottomInfoImage == null}"
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setDistanceText(newDistance: Int?) {
        binding?.bottomInfoDistance?.apply {
            if (newDistance == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                // Distance is in whole meters from distanceFromCustomer, and null hides the view.
                text = DistanceFormatter.formatMetersInt(newDistance)
            }
        }
    }

    fun bind(
        context: Context,
        merchantName: String,
        merchantLogoId: String,
        storeModel: PickupLocation,
        categoryName: String,
        infoButtonClick: () -> Unit,
        returnListClicked: () -> Unit
    ) {
        setupStore(context, merchantName, merchantLogoId, storeModel, categoryName, returnListClicked)
        // Availability comes from storeModel.schedule, so a store with no schedule gets an enabled
        // order button.
        setupOrderButton(isServiceAvailable(storeModel.schedule), context, infoButtonClick)
    }

    private class NewSwipeListener(context: Context) : SwipeTouchListener(context) {

        override fun onSwipeDown() {}
    }
}
