/*
 * Bottom sheet for choosing how many loyalty points to spend on an order. It reads the total,
 * available points, point rate and minimum-price flag from the OrderResponse. A seek bar from
 * minPoints to maxPoints starts at the maximum, and each move updates the amount field and the
 * discounted total. The apply button passes the selection to an AmountListener, which must be set
 * through setListener after construction; without one, tapping apply does nothing and the sheet
 * stays open.
 */
package app.sheet

import android.content.Context
import android.view.View
import android.widget.SeekBar
import app.binding.BottomPointsWithdrawalBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.response.OrderResponse
import app.analytics.Analytics
class PointsSpendSheet(
    context: Context,
    orderResponse: OrderResponse,
    private val viaAlt: Boolean
) : BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme) {

    private var listener: AmountListener? = null

    private var binding: BottomPointsWithdrawalBinding? = null
    private val total: Double = orderResponse.total
    /**
     * A null point count becomes 0.
     */
    private val maxPoints: Int = orderResponse.pointCalcResult.availablePoints ?: 0
    /**
     * A null rate is treated as 0.0 in every calculation, so the shown price then equals the
     * total.
     */
    private val pointsRate: Double? = orderResponse.pointCalcResult.pointRate
    private val hasMinimum: Boolean = orderResponse.pointCalcResult.limitedByMinimumOrderPrice ?: false
    private val minPoints: Int = 1
    /**
     * The selection starts at the full available amount.
     */
    private var selected: Int = maxPoints

    init {
        setupViews()
    }

    private fun setupViews() {
        val view = BottomPointsWithdrawalBinding.inflate(layoutInflater).also {
            binding = it
        }
        setContentView(view.root)

        view.pointsSheetApply.apply {
            if (viaAlt) {
                text = context.getString(R.string.order_confirm)
            }

            setOnClickListener { onBuyClicked(it) }
        }
        if (hasMinimum) {
            view.limitedByMinimumPrice.apply {
                text = context.getString(R.string.limited_by_minimum_price_message, maxPoints)
                visibility = View.VISIBLE
            }
        }
        view.pointsSheetTotal.apply {
            Analytics.tag("dev_user").log("!!!!!! pointsSheetTotal pointsRateValue: $pointsRate")
            setOriginalValue(total)
            // This value is replaced at once by updateDiscount(selected) below.
            setDiscountValue(maxPoints * (pointsRate ?: 0.0))
        }
        view.pointsSheetCancel.setOnClickListener { onCloseClicked(it) }
        view.pointsSheetMaxValue.text = maxPoints.toString()
        // Example: total 500.0, rate 1.0 and selected 120 give a shown price of 500.0 - 120 * 1.0
        // = 380.0.
        updateDiscount(selected)
        view.pointsSheetSeekbar.apply {
            min = minPoints
            max = maxPoints
            // progress is set before the change listener is attached, so this first value triggers
            // no callback; the amount text is filled in separately at the end.
            progress = selected
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // A zero position falls back to the minimum amount
                    val p = if (progress == 0) {
                        minPoints
                    } else {
                        progress
                    }
                    view.pointsSheetAmount.setText(p.toString())
                    selected = p
                    updateDiscount(p)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })
        }
        // Shows the starting selection, since the seek bar listener has not fired for it.
        view.pointsSheetAmount.setText(selected.toString())
    }

    private fun onBuyClicked(view: View?) {
        confirmPurchase()
    }

    private fun onCloseClicked(view: View?) {
        dismiss()
    }

    /**
     * Any exception from the listener is logged and not rethrown, and in that case dismiss is
     * skipped.
     */
    private fun confirmPurchase() {
        try {
            listener?.let {
                it.onAmountSelected(selected)
                dismiss()
            }
        } catch (e: Exception) {
            LogManager.logError("onClickedBuy error $e")
        }
    }

    private fun updateDiscount(progress: Int) {
        // A selection of 0 is possible only when maxPoints is 0, and it shows a price of 0.0
        // instead of the total.
        val price = if (progress != 0) {
            total - progress * (pointsRate ?: 0.0)
        } else {
            0.0
        }
        binding?.pointsSheetTotal?.setDiscountValue(price)
    }

    /**
     * Replaces any earlier listener; passing null makes apply do nothing.
     */
    fun setListener(listener: AmountListener?) {
        this.listener = listener
    }

    interface AmountListener {
        fun onAmountSelected(amount: Int)
    }
}
