/*
 * Shows a store's name, address, category, distance and logo in a transparent card on the map,
 * with gestures that dismiss it. initListeners must run before the sheet reacts to input. After
 * that, a downward swipe on the info view or a tap on the info button first hides the inflated
 * layout and then calls the matching callback. setMerchantInfo sets the layout back to visible, so
 * it is the call that reopens the sheet after either dismissal. Distance can be given as whole or
 * fractional meters, and both setters hide the distance view when given null.
 */
package com.it.swip.ui.activity.map_store.bottom_sheets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.cardview.widget.CardView

import com.it.swip.log.LogManager

import app.binding.BottomSheetStoreMapBinding

import app.display.DistanceFormatter
import app.display.ImageLoader
import app.display.SwipeTouchListener

import app.network.ApiClient

class BottomSheetStoreMap(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    private var binding: BottomSheetStoreMapBinding? = null

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        // The layout is attached to this card, and with a transparent background and zero
        // elevation the card itself draws no fill or shadow.
        binding = BottomSheetStoreMapBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundColor(Color.TRANSPARENT)
        cardElevation = 0F
    }

    private fun hideContent() {
        // Hides the inflated layout rather than the card itself; setMerchantInfo is what makes it
        // visible again.
        binding?.root?.visibility = View.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeListener(context: Context, swipeBottom: () -> Unit) {
        binding?.apply {
            // The return-to-list button is hidden whenever the swipe listener is installed, so
            // this sheet never offers it.
            returnListButton.visibility = View.GONE
            bottomInfoView.setOnTouchListener(object : SwipeTouchListener(context) {
                override fun onSwipeDown() {
                    hideContent()
                    swipeBottom()
                }
            })
        }
    }

    private fun setupClickListeners(infoButtonClick: () -> Unit) {
        binding?.bottomInfoButton?.setOnClickListener {
            hideContent()
            infoButtonClick()
        }
    }

    fun initListeners(
        context: Context,
        swipeBottom: () -> Unit,
        infoButtonClick: () -> Unit
    ) {
        setupSwipeListener(context, swipeBottom)
        setupClickListeners(infoButtonClick)
    }

    fun setStoreImage(storeLogoId: String?, merchantLogoId: String?, context: Context) {
        try {
            binding?.bottomInfoImage?.apply {
                // The store logo wins over the merchant logo. A null or empty storeLogoId falls
                // back to merchantLogoId, e.g. (null, "m1") loads uploadsUrl + "m1".
                if (storeLogoId.isNullOrEmpty()) {
                    ImageLoader.loadImage(context, ApiClient.uploadsUrl + merchantLogoId, this)
                } else {
                    ImageLoader.loadImage(context, ApiClient.uploadsUrl + storeLogoId, this)
                }
            }
        } catch (e: Exception) {
            // Failures are only logged, together with both ids and whether the image view was
            // missing, and the view keeps its previous image.
            LogManager.logError(
                "BottomSheetStoreMap setImage error $e " +
                        "storeLogoId $storeLogoId merchantLogoId $merchantLogoId " +
                        "binding is Null ${binding?.bottomInfoImage == null}"
            )
        }
    }

    fun setMerchantInfo(
        merchantName: String?,
        storeAddress: String?,
        categoryName: String?,
        distance: Int?
    ) {
        binding?.apply {
            root.visibility = View.VISIBLE

            // Name and category are assigned even when null or empty; only the address view is
            // collapsed for empty input.
            bottomInfoAddress.text = storeAddress
            bottomInfoName.text = merchantName
            bottomInfoCategory.text = categoryName

            bottomInfoAddress.visibility =
                if (storeAddress.isNullOrEmpty()) View.GONE else View.VISIBLE

            // Distance goes through setDistance, so a null value hides the distance view here as
            // well.
            setDistance(distance)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setDistanceValue(newDistance: Float?) {
        binding?.bottomInfoDistance?.apply {
            if (newDistance == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = DistanceFormatter.formatMeters(newDistance)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setDistance(distance: Int?) {
        binding?.bottomInfoDistance?.apply {
            if (distance == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = DistanceFormatter.formatMetersInt(distance)
            }
        }
    }

    // Intentionally does nothing
    @Suppress("UNUSED_PARAMETER")
    fun setPaddingItemVisibility(visibility: Int) {

    }
}
