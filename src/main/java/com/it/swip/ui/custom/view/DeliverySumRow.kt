/*
 * Displays a cart's delivery price line and a details button. updateCart picks the text: a min–max
 * range from the delivery constraints while the cart has no items, otherwise the cart's own
 * delivery price, with zero as the fallback. Each branch also sets the details button, which is
 * visible only for a real range. Taps on that button are throttled and passed to the callback from
 * setClickListener. A linked ThresholdDeliverySumRow reports its visibility changes here to pad
 * the delivery icon, and getDeliveryPriceString reads the shown price back.
 */
package com.it.swip.ui.custom.view

import app.analytics.Analytics
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.binding.DeliverySumBinding
import app.cart.model.DeliveryConstraints
import app.cart.model.UpdateCartResponseModel
import com.it.swip.R
import app.currency.Currency
import app.display.ThrottledClickListener

class DeliverySumRow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Inflated on first access, which happens in init, so the binding's views are attached to this
     * row before any public method runs.
     */
    val viewBinding: DeliverySumBinding by lazy { inflateBinding(context, this) }
    private var visibilityListener: ((Boolean) -> Unit)? = null
    private var clickListener: (() -> Unit)? = null

    init {
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        // Taps go to whatever callback setClickListener stored last; taps before that do nothing.
        viewBinding.detailsButton.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                clickListener?.invoke()
            }
        })
    }

    private fun inflateBinding(context: Context, row: ViewGroup): DeliverySumBinding =
            DeliverySumBinding.inflate(LayoutInflater.from(context), row)


    private fun setThresholdVisibility(visibility: Boolean) = with(viewBinding) {
        // Padding is in raw pixels: 5 on each side while the threshold row is visible, 0
        // otherwise.
        val padding = if (visibility) 5 else 0
        this.deliveryIcon.setPadding(padding, padding, padding, padding)
    }

    /**
     * After this call, every setVisibility on the threshold row re-pads the delivery icon, and it
     * replaces any listener that row held before.
     */
    fun setThresholdListener(thresholdWrapper: ThresholdDeliverySumRow) {
        thresholdWrapper.setVisibilityListener(::onThresholdVisibilityChanged)
    }

    /**
     * Returns the shown text from its first space onward, keeping that space, so "X 150$" yields "
     * 150$". Empty text comes back as is. Text without a space makes substring fail at index -1,
     * which is reported and returns an empty string.
     */
    fun getDeliveryPriceString(): String {
        return try {
            val result = viewBinding.deliveryPriceValue.text.toString()
            if (result.isEmpty()) {
                result
            } else {
                result.substring(result.indexOf(' '), result.length)
            }
        } catch (e: Throwable) {
            Analytics.instance.report(e)
            ""
        }
    }

    fun setClickListener(listener: () -> Unit) {
        this.clickListener = listener
    }

    private fun onThresholdVisibilityChanged(visibility: Int) {
        setThresholdVisibility(visibility == View.VISIBLE)
    }

    private fun updateDetailsButton(newState: Boolean, detailsBtnVisibility: Int) = with(viewBinding) {
        visibilityListener?.invoke(newState)
        detailsButton.visibility = detailsBtnVisibility
    }

    fun updateCart(
        cartContent: UpdateCartResponseModel,
        currency: Currency,
        deliveryConstraints: DeliveryConstraints? = null
    ) = with(viewBinding) {
        // toInt truncates the prices, so 149.9 becomes 149.
        val minimumDeliveryPrice = deliveryConstraints?.minimumDeliveryPrice?.toInt()
        val maximumDeliveryPrice = deliveryConstraints?.maximumDeliveryPrice?.toInt()
        val basketItems = cartContent.items
        // The delivery price range is only shown while the cart has no items
        val isShowDeliveryRange = basketItems.isNullOrEmpty()
        // The range text needs both bounds and a null or empty item list; otherwise the cart's own
        // delivery price decides.
        val text = if (minimumDeliveryPrice != null && maximumDeliveryPrice != null && isShowDeliveryRange) {
            formatDeliveryRangeText(
                minimumDeliveryPrice = minimumDeliveryPrice,
                maximumDeliveryPrice = maximumDeliveryPrice,
                currency = currency.symbol,
            )
        } else {
            formatCartDeliveryText(
                cartContent = cartContent,
                currency = currency.symbol
            )
        }
        deliveryPriceValue.text = text
    }

    private fun formatDeliveryRangeText(
        minimumDeliveryPrice: Int,
        maximumDeliveryPrice: Int,
        currency: String
    ): String {
        // isPriceRange is tested first. Min 0 and max 300 give a range, 150 and 150 give a single
        // price, and 0 and 0 or a negative min fall through to the zero default.
        val isSinglePrice = minimumDeliveryPrice == maximumDeliveryPrice && minimumDeliveryPrice > 0
        val isPriceRange =
            minimumDeliveryPrice >= 0 && maximumDeliveryPrice > 0 && minimumDeliveryPrice != maximumDeliveryPrice
        return when {
            isPriceRange -> {
                updateDetailsButton(newState = true, detailsBtnVisibility = VISIBLE)
                resources.getString(
                    R.string.delivery_price_range,
                    minimumDeliveryPrice.toString(),
                    "$maximumDeliveryPrice$currency",
                )
            }

            isSinglePrice -> {
                updateDetailsButton(newState = false, detailsBtnVisibility = GONE)
                resources.getString(
                    R.string.delivery_price, "$maximumDeliveryPrice$currency"
                )
            }

            else -> getDefaultDeliveryText(currency)
        }
    }

    private fun formatCartDeliveryText(cartContent: UpdateCartResponseModel, currency: String): String {
        val price = cartContent.conditions?.deliveryPrice?.toInt()
        return if (price != null) {
            updateDetailsButton(newState = false, detailsBtnVisibility = GONE)
            resources.getString(R.string.delivery_price, price.toString() + currency)
        } else {
            getDefaultDeliveryText(currency)
        }
    }

    private fun getDefaultDeliveryText(currency: String): String {
        updateDetailsButton(newState = false, detailsBtnVisibility = GONE)
        return resources.getString(R.string.delivery_price, "0" + currency)
    }
}
