/*
 * Renders a compact merchant loyalty card from a MerchantProgram. bind fills in the balance, the
 * name and the tint, then switches between two layouts. The active layout shows a segment badge,
 * progress to the next segment, and current and future cashback. The inactive layout shows an
 * activate button. Every setter writes through the binding inflated in the constructor.
 * applyVisibilities sets a baseline that the later setters in bind override, so their call order
 * decides what stays visible, and the public setters let callers toggle single bonus views
 * afterwards.
 */
package com.it.swip.ui.custom.view.cards

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import app.binding.MerchantLoyaltyCardMiniBinding
import app.display.PriceFormatter
import app.loyalty.MerchantProgram
import app.loyalty.UpgradeStats
import segment.Segment
import com.it.swip.R

class MerchantLoyaltyCardViewMini : CardView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    /**
     * Set in initView after inflation and read by the text setters for strings; setSegment instead
     * calls the View's own getContext().
     */
    private var context: Context? = null
    private var binding: MerchantLoyaltyCardMiniBinding? = null

    private fun initView(context: Context) {
        // Inflates with attachToParent true, so the layout's views become children of this card
        // and binding is non-null once construction ends.
        binding = MerchantLoyaltyCardMiniBinding.inflate(LayoutInflater.from(context), this, true)
        cardElevation = 0f
        this.context = context
    }

    /**
     * A null color, or one Color.parseColor rejects, falls back to the parser's fixed default, so
     * a bad logoHex never throws here.
     */
    fun setBackgroundColor(color: String?) {
        val hexColor = hexColorParser.parseHexColor(color)
        binding?.cardColor?.setBackgroundColor(hexColor)
    }

    fun setSectionVisibility(state: Int) {
        binding?.externalBonusUnavailable?.visibility = state
    }

    fun setBonusAmountVisibility(state: Int) {
        binding?.bonusAmount?.visibility = state
    }

    fun setBonusTotalAmountVisibility(state: Int) {
        binding?.bonusTotalAmount?.visibility = state
    }

    fun setBonusDetailsImageVisibility(state: Int) {
        binding?.bonusDetailsImage?.visibility = state
    }

    /**
     * Exposes the image view itself so callers can do more with it than change its visibility.
     */
    val bonusDetailsImage get() = binding?.bonusDetailsImage

    fun setBonusAmountText(text: String) {
        binding?.bonusAmount?.text = text
    }

    fun setBonusTotalAmountText(text: String) {
        binding?.bonusTotalAmount?.text = text
    }

    fun bind(loyaltyCard: MerchantProgram, alwaysActive: Boolean) = loyaltyCard.let {
        setBalance(it.balance)
        setMerchantName(it.merchantName)
        setBackgroundColor(it.logoHex)
        // alwaysActive forces the active layout even for cards that are not activated. On this
        // path currentPct must be non-null and nextPct must be non-null, or the !! checks throw.
        if (it.isActivated || alwaysActive) {
            showActiveLayout()
            setRemaining(it.upgradeStats)
            setSegment(it.segment)
            // True only when a next segment exists and is already reached; a null upgradeStats
            // counts as not reached.
            val nextReached = it.upgradeStats?.let { s -> s.hasNextSegment() && s.isNextSegmentReached } == true
            // Runs after setRemaining, which may have made futureLoyalty visible, so this choice
            // is final. Example: currentPct 3 and nextPct 5, not reached, shows 5; nextPct 3, or a
            // reached segment, hides it.
            if (it.nextPct!! > 0 && it.nextPct!! > it.currentPct!! && !nextReached) setFutureLoyalty(it.nextPct) else hideFutureLoyalty()
            if (it.currentPct!! > 0) setCurrentLoyalty(it.currentPct)
            else hideCurrentLoyalty()
        } else {
            showInactiveLayout()
            // The activate button gets a listener that only consumes the click.
            binding?.buttonActivate?.setOnClickListener(this::onDetailsClick)
        }
    }

    private fun hideCurrentLoyalty() {
        binding?.currentLoyalty?.visibility = View.GONE
    }

    private fun hideFutureLoyalty() {
        binding?.futureLoyalty?.visibility = View.GONE
    }


    private fun setSegment(segmentModel: Segment?) {
        val binding = this.binding ?: return
        // A null segment hides both badge views with INVISIBLE, keeping their space in the layout.
        if (segmentModel == null) {
            binding.segmentLevel.visibility = View.INVISIBLE
            binding.segmentIcon.visibility = View.INVISIBLE
        } else {
            val name = segmentModel.getLocalizedName(getContext())
            binding.segmentLevel.let {
                it.visibility = View.VISIBLE
                it.text = name
            }
            // The icon shows only when the localized name is non-empty. The when is an expression,
            // so it must cover every Segment value, and a new value fails compilation until it is
            // mapped.
            binding.segmentIcon
                .also { it.visibility = if (name.isNotEmpty()) View.VISIBLE else View.INVISIBLE }
                .setImageResource(
                    when (segmentModel) {
                        Segment.MASS -> R.drawable.ic_white_star_17dp
                        Segment.MASS_AFFLUENT -> R.drawable.ic_white_medium_wreath_16dp
                        Segment.AFFLUENT -> R.drawable.ic_white_wreath_16dp
                        Segment.PLATINUM -> R.drawable.ic_white_full_wreath_16dp
                        Segment.DIAMOND -> R.drawable.ic_white_diamond_16dp
                    }
                )
        }
    }

    fun setMerchantName(nameValue: String?) {
        // A null name leaves the name views untouched; a blank name hides the whole wrapper.
        if (nameValue == null) return
        binding?.apply {
            if (nameValue.isNotBlank()) {
                wrapperName.visibility = View.VISIBLE
                name.text = nameValue
            } else wrapperName.visibility = View.GONE
        }
    }

    private fun setBalance(balanceValue: Int?) {
        // A null balance leaves the balance and its title as the layout defines them.
        if (balanceValue == null) return
        binding?.apply {
            balance.visibility = View.VISIBLE
            titleBalance.visibility = View.VISIBLE
            balance.text = balanceValue.toString()
        }
    }

    private fun setRemaining(stats: UpgradeStats?) {
        binding?.apply {
            // Null stats change nothing, so lcRemaining keeps the VISIBLE that showActiveLayout
            // set; with no next segment it becomes INVISIBLE.
            if (stats != null) if (stats.hasNextSegment()) {
                lcRemaining.visibility = View.VISIBLE
                if (stats.hasNextSegmentCnt()) {
                    // Count mode: nextSegmentCnt 10 and spentCnt 7 give 3, which both picks the
                    // plural form and fills the format argument.
                    val remaining = stats.nextSegmentCnt!!.toLong() - stats.spentCnt!!.toLong()
                    lcRemaining.text = context?.resources?.getQuantityString(
                        R.plurals.remaining_purchases, remaining.toInt(), remaining
                    )
                } else {
                    // Sum mode: 5000 minus 3200.5 gives 1799.5, which PriceFormatter formats into
                    // the remaining_countable template; without a context the template is empty.
                    val remaining = stats.nextSegmentSum!!.toDouble() - stats.spentSum!!.toDouble()
                    lcRemaining.text = String.format(
                        context?.getString(R.string.remaining_countable) ?: "",
                        PriceFormatter.format(remaining)
                    )
                }
                if (stats.isNextSegmentReached) {
                    lcRemaining.visibility = View.GONE
                    futureLoyalty.visibility = View.GONE
                } else {
                    lcRemaining.visibility = View.VISIBLE
                    futureLoyalty.visibility = View.VISIBLE

                }
            } else {
                lcRemaining.visibility = View.INVISIBLE
            }


        }
    }


    private fun setCurrentLoyalty(percent: Int?) {
        if (percent == null) return
        binding?.currentLoyalty?.let {
            it.visibility = View.VISIBLE
            // Without a context the format string is empty, so the text becomes empty.
            it.text = String.format(context?.getString(R.string.cashback_percent) ?: "", percent)
        }
    }

    private fun setFutureLoyalty(percent: Int?) {
        if (percent == null) return
        binding?.futureLoyalty?.let {
            it.visibility = View.VISIBLE
            it.text = String.format(context?.getString(R.string.future_loyalty) ?: "", percent)
        }
    }

    /**
     * Baseline for bind's active path, which setRemaining, setSegment and the percent setters then
     * narrow.
     */
    fun showActiveLayout() {
        applyVisibilities(
            wrapperActivateVisibility = View.GONE,
            segmentVisibility = View.VISIBLE,
            lcRemainingVisibility = View.VISIBLE,
            currentLoyaltyVisibility = View.VISIBLE,
            futureLoyaltyVisibility = View.VISIBLE,
        )
    }

    private fun showInactiveLayout() {
        applyVisibilities(
            wrapperActivateVisibility = View.VISIBLE,
            segmentVisibility = View.INVISIBLE,
            lcRemainingVisibility = View.INVISIBLE,
            currentLoyaltyVisibility = View.GONE,
            futureLoyaltyVisibility = View.GONE,
        )
    }

    fun setNameVisibility(visibility: Int) {
        binding?.apply {
            name.visibility = visibility
            wrapperName.visibility = visibility
            // Hiding with GONE also drops the wrapper background, and a later visible call does
            // not restore it.
            if (visibility == View.GONE) wrapperName.background = null
        }
    }

    private fun applyVisibilities(
        wrapperActivateVisibility: Int,
        segmentVisibility: Int,
        lcRemainingVisibility: Int,
        currentLoyaltyVisibility: Int,
        futureLoyaltyVisibility: Int,
    ) {
        binding?.apply {
            wrapperActivate.visibility = wrapperActivateVisibility
            // segmentLevel and segmentIcon always share one visibility here.
            segmentLevel.visibility = segmentVisibility
            segmentIcon.visibility = segmentVisibility
            lcRemaining.visibility = lcRemainingVisibility
            currentLoyalty.visibility = currentLoyaltyVisibility
            futureLoyalty.visibility = futureLoyaltyVisibility
        }
    }

    private fun onDetailsClick(v: View) {
        // The click is consumed without further action
    }

    class HexColorParser {
        fun parseHexColor(hex: String?): Int {
            // Color.parseColor throws for null or malformed input, and any exception yields the
            // fixed fallback color.
            return try {
                Color.parseColor(hex)
            } catch (e: Exception) {
                Color.parseColor("#4CAF50")
            }
        }
    }

    companion object {
        /**
         * One stateless parser shared by every card instance.
         */
        val hexColorParser = HexColorParser()
    }

}
