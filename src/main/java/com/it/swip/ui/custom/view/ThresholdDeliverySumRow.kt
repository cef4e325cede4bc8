/*
 * Shows progress toward a minimum order sum: a bar animates to the share of the minimum already
 * reached, and a text states the amount still missing. applyProgress does the work; showMinOrder
 * and updateProgressInt only convert their arguments for it. The animation shows the row when it
 * starts below 100 and hides it when it ends at 100. Every visibility change, including these,
 * goes to the listener from setVisibilityListener, which DeliverySumRow uses to pad its icon.
 */
package com.it.swip.ui.custom.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.binding.ThresholdDeliverySumBinding
import com.it.swip.R
import app.currency.Currency
class ThresholdDeliverySumRow @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var visibilityListener: ((Int) -> Unit)? = null
    private val binding by lazy { inflateBinding(context, this) }

    init {
        gravity = Gravity.START
        orientation = HORIZONTAL
    }

    private fun inflateBinding(context: Context, row: ViewGroup): ThresholdDeliverySumBinding =
            ThresholdDeliverySumBinding.inflate(LayoutInflater.from(context), row)

    fun showMinOrder(minimumOrderPrice: Int, currency: Currency, isHideMinDeliverySum: Boolean) {
        // With a zero total the bar goes to 0 and the text shows the full minimum, unless the
        // minimum is 0, which makes progress 100.
        applyProgress(
                totalPrice = .0,
                minimumOrderPrice = minimumOrderPrice.toDouble(),
                remained = 0,
                currency = currency,
                isHideMinDeliverySum
        )
    }

    fun setVisibilityListener(listener: (Int) -> Unit) {
        visibilityListener = listener
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        visibilityListener?.invoke(visibility)
    }

    fun updateProgressInt(totalPrice: Int, minimumOrderPrice: Int, remained: Int, currency: Currency) {
        applyProgress(
                totalPrice.toDouble(),
                minimumOrderPrice.toDouble(),
                remained,
                currency
        )
    }

    fun applyProgress(
            totalPrice: Double,
            minimumOrderPrice: Double,
            remained: Int,
            currency: Currency,
            isHideMinDeliverySum: Boolean = false
    ): Unit = with(binding) {
        val calculatedProgress = computeProgress(totalPrice, minimumOrderPrice)
        // Skips work when the bar is already full and stays full, or already shows the same
        // nonzero value; a zero result is always redrawn.
        if ((thresholdProgress.progress == 100 && calculatedProgress >= 100) ||
                (calculatedProgress != 0 && thresholdProgress.progress == calculatedProgress)) {
            return
        }

        val progress = if (calculatedProgress > 100) 100 else calculatedProgress
        // Hiding the bar leaves the previous text in thresholdSum unchanged.
        if (isHideMinDeliverySum) {
            thresholdProgress.visibility = View.GONE
        } else {
            // At 0 the whole minimum is shown, at 100 zero, and in between the caller's remained
            // value, which is not checked against the computed progress.
            thresholdSum.text = when (progress) {
                0 -> buildMinOrderText(amount = minimumOrderPrice.toInt().toString(), currencySymbol = currency.symbol)
                100 -> buildMinOrderText(amount = "0", currencySymbol = currency.symbol)
                else -> buildMinOrderText(amount = remained.toString(), currencySymbol = currency.symbol)
            }
        }

        val animator = ObjectAnimator.ofInt(thresholdProgress, "progress", progress)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                if (!isHideMinDeliverySum && progress in 0..99 &&
                        this@ThresholdDeliverySumRow.visibility == View.GONE) {
                    this@ThresholdDeliverySumRow.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                // Hiding here goes through the overridden setVisibility, so the visibility
                // listener fires as well.
                if (progress == 100 || isHideMinDeliverySum) this@ThresholdDeliverySumRow.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.duration = 250
        animator.start()
    }

    private fun buildMinOrderText(amount: String, currencySymbol: String): Spannable {
        val textColor = resources.getColor(R.color.text_color_gray)
        val str = resources.getString(R.string.min_order_price, "$amount $currencySymbol")
        // The string needs at least three space-separated words, or the destructuring throws.
        // Coloring starts after the first three words rejoined with single spaces, so for "A B C
        // D" only " D" is gray.
        val (minText, space, minPrice) = str.split(" ")
        val priceMinText = "$minText $space $minPrice"
        return SpannableString(str).apply {
            setSpan(ForegroundColorSpan(textColor), priceMinText.length, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * A zero minimum counts as reached. Otherwise 250 of 1000 gives 25, and 1500 of 1000 gives
     * 150, which applyProgress clamps to 100.
     */
    private fun computeProgress(totalPrice: Double, minimumOrderPrice: Double): Int = if (minimumOrderPrice == 0.0)
        100 else (totalPrice * 100 / minimumOrderPrice).toInt()
}
