/*
 * Shows a merchant's loyalty program on a card: balance, name and brand color, then either an
 * activation prompt or the customer's segment, cashback percentages and progress toward the next
 * segment. bindLoyaltyCard fills the common fields and picks the active or inactive layout through
 * one visibility helper. In the active case, setRemaining runs before the future-percentage check,
 * so that check has the final say over futureLoyalty's visibility. Callers set the banner, the
 * activation listener and the background color separately. The layout is inflated once in init,
 * and every helper reads it through the nullable binding.
 */
package com.it.swip.ui.custom.view.cards

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import app.binding.MerchantLoyaltyCardViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.it.swip.R
import app.display.PriceFormatter
import app.loyalty.MerchantProgram
import app.loyalty.UpgradeStats
import segment.Segment

class MerchantLoyaltyCardView(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs) {

    interface OnActivateListener {
        fun onActivate()
    }

    companion object {
        /**
         * Returns the parsed color, or a fixed fallback color whenever Color.parseColor throws for
         * the given string.
         */
        fun parseHexColor(hexColor: String?): Int {
            return try {
                Color.parseColor(hexColor)
            } catch (e: Exception) {
                Color.parseColor("#4CAF50")
            }
        }
    }
    
    private var binding: MerchantLoyaltyCardViewBinding? = null
    private var activateListener: OnActivateListener? = null

    init  { initView(context) }

    private fun initView(context: Context) {
        binding = MerchantLoyaltyCardViewBinding.inflate(
            LayoutInflater.from(context), this@MerchantLoyaltyCardView, true)
        // Setting elevation to zero removes the card's shadow.
        cardElevation = 0f
    }

    fun bindLoyaltyCard(loyaltyCard: MerchantProgram, alwaysActive: Boolean = false) {
        setBalance(loyaltyCard.balance)
        setMerchantName(loyaltyCard.merchantName)
        setBackgroundColor(loyaltyCard.logoHex)

        // alwaysActive forces the active layout even for a program that has not been activated.
        if (loyaltyCard.isActivated || alwaysActive) {
            showActive()
            setRemaining(loyaltyCard.upgradeStats)
            setSegment(loyaltyCard.segment)

            // The next percentage is shown only when it is positive and above the current one,
            // e.g. 5 vs 3 shows and 3 vs 3 hides, and the next segment is not reached yet.
            val nextReached = loyaltyCard.upgradeStats?.let { it.hasNextSegment() && it.isNextSegmentReached } == true
            if (loyaltyCard.nextPct > 0 && loyaltyCard.nextPct > loyaltyCard.currentPct && !nextReached) {
                setFutureLoyalty(loyaltyCard.nextPct)
            } else {
                hideFutureLoyalty()
            }

            // A percentage of zero or less hides the current cashback text instead of formatting
            // it.
            if (loyaltyCard.currentPct > 0) {
                setCurrentLoyalty(loyaltyCard.currentPct)
            } else {
                hideCurrentLoyalty()
            }
        } else {
            showInactive()
            // The handler reads activateListener when clicked, so setActivateListener may be
            // called before or after binding.
            binding?.buttonActivate?.setOnClickListener {
                activateListener?.onActivate()
            }
        }
    }

    private fun hideFutureLoyalty() {
        binding?.futureLoyalty?.visibility = GONE
    }

    private fun hideCurrentLoyalty() {
        binding?.currentLoyalty?.visibility = GONE
    }

    /**
     * Argument order follows setVisibilities: activate wrapper, inactive card, segment, remaining
     * text, current loyalty, future loyalty. The active layout hides the activate wrapper and
     * shows the rest.
     */
    fun showActive() = setVisibilities(
        GONE, GONE, VISIBLE, VISIBLE, VISIBLE, VISIBLE
    )

    /**
     * INVISIBLE keeps the space of the segment and remaining text, while the percentages use GONE
     * and collapse.
     */
    private fun showInactive() = setVisibilities(
        VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, GONE, GONE
    )

    private fun setVisibilities(buttonActive: Int, cardInactive: Int,
                                segment: Int, lcRemaining: Int,
                                currentLoyalty: Int, futureLoyalty: Int) {
        // Every view is set only if the binding exists, because each access goes through
        // this@with?.
        with(binding) {
            this@with?.wrapperActivate?.visibility = buttonActive
            this@with?.segment?.visibility = segment
            this@with?.lcRemaining?.visibility = lcRemaining
            this@with?.currentLoyalty?.visibility = currentLoyalty
            this@with?.futureLoyalty?.visibility = futureLoyalty
        }
    }

    /**
     * A null balance leaves the balance views as the previous bind set them; a value shows both
     * the title and the number.
     */
    private fun setBalance(balanceValue: Int?) {
        balanceValue?.let {
            with(binding) {
                this@with?.balance?.visibility = VISIBLE
                this@with?.titleBalance?.visibility = VISIBLE
                this@with?.balance?.text = it.toString()
            }
        }
    }

    private fun setCurrentLoyalty(loyaltyPercent: Int?) {
        loyaltyPercent?.let {
            with(binding) {
                this@with?.currentLoyalty?.visibility = VISIBLE
                // The resource string is used as a format pattern, with the percentage as its only
                // argument.
                val text = context.getString(R.string.cashback_percent)
                this@with?.currentLoyalty?.text = String.format(text, it)
            }
        }
    }

    private fun setFutureLoyalty(loyaltyPercent: Int?) {
        loyaltyPercent?.let {
            with(binding) {
                this@with?.futureLoyalty?.visibility = VISIBLE
                val text = context.getString(R.string.future_loyalty)
                this@with?.futureLoyalty?.text = String.format(text, it)
            }
        }
    }

    private fun setRemaining(upgradeStats: UpgradeStats?) {
        // Null stats leave the remaining-text view untouched.
        if (upgradeStats == null) return

        with(binding) {
            if (this@with == null) return
            val lcr = this@with.lcRemaining

            if (upgradeStats.hasNextSegment()) {
                lcr.visibility = VISIBLE

                if (upgradeStats.hasNextSegmentCnt()) {
                    // Count mode gives remaining purchases as the threshold minus purchases made;
                    // for example, 10 - 7 = 3. The result is computed as a Long and narrowed to
                    // Int only to pick the plural form.
                    val nextSegmentCount = upgradeStats.nextSegmentCnt.toLong()
                    val spentCount = upgradeStats.spentCnt.toLong()
                    val left = nextSegmentCount - spentCount

                    lcr.text = context.resources.getQuantityString(
                        R.plurals.remaining_purchases, left.toInt(), left)
                } else {
                    // Sum mode drops any fractional part of the threshold through toLong before
                    // subtracting; for example, 1500 - 1200.5 = 299.5, which PriceFormatter then
                    // formats.
                    val nextSegmentSum: Double = upgradeStats.nextSegmentSum.toLong().toDouble()
                    val spentSum: Double = upgradeStats.spentSum.toDouble()
                    val remaining = nextSegmentSum - spentSum
                    val text = context.getString(R.string.remaining_countable)

                    lcr.text = String.format(text, PriceFormatter.format(remaining))
                }

                // Reaching the next segment hides both the remaining text and the future
                // percentage. Otherwise both are shown, though bindLoyaltyCard may still hide the
                // future percentage afterwards.
                if (upgradeStats.isNextSegmentReached) {
                    lcr.visibility = GONE
                    this@with.futureLoyalty.visibility = GONE
                } else {
                    lcr.visibility = VISIBLE
                    this@with.futureLoyalty.visibility = VISIBLE
                }
            } else {
                // With no next segment, INVISIBLE hides the text but keeps its space in the
                // layout.
                lcr.visibility = INVISIBLE
            }
        }
    }

    private fun setSegment(segmentModel: Segment?) {
        segmentModel?.let {
            with(binding) {
                this@with?.segment?.visibility = VISIBLE
                // The text comes from the localized name, and the icon goes at the start position.
                // A segment value not listed below keeps whatever drawable was set before.
                this@with?.segment?.text = segmentModel.getLocalizedName(context)

                when (segmentModel) {
                    Segment.MASS -> {
                        this@with?.segment?.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_white_star_17dp, 0, 0, 0)
                    }
                    Segment.MASS_AFFLUENT -> {
                        this@with?.segment?.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_white_medium_wreath_16dp, 0, 0, 0)
                    }
                    Segment.AFFLUENT -> {
                        this@with?.segment?.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_white_wreath_16dp, 0, 0, 0)
                    }
                    Segment.PLATINUM -> {
                        this@with?.segment?.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_white_full_wreath_16dp, 0, 0, 0)
                    }
                    Segment.DIAMOND -> {
                        this@with?.segment?.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_white_diamond_16dp, 0, 0, 0)
                    }
                }
            }
        }
    }
    
    /**
     * Glide uses the context passed in. A null URL or a thrown exception shows the bottom-mask
     * image instead, and loaded banners are center-cropped and not cached on disk.
     */
    fun loadBanner(context: Context, bannerUrl: String?) {
        with(binding) {
            try {
                if (this@with != null) {
                    if (bannerUrl != null) {
                        Glide.with(context)
                            .applyDefaultRequestOptions(RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.card_mask_bottom)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                            .load(bannerUrl)
                            .into(cardImage)
                    } else {
                        cardImage.setImageResource(R.drawable.card_mask_bottom)
                    }
                }
            } catch (e: Exception) {
                this@with?.cardImage?.setImageResource(R.drawable.card_mask_bottom)
            }
        }
    }

    fun setActivateListener(listener: OnActivateListener?) {
        activateListener = listener
    }

    fun setBackgroundColor(hexColor: String?) {
        // A missing or invalid color string falls back through parseHexColor.
        binding?.container?.setBackgroundColor(parseHexColor(hexColor))
    }

    fun setMerchantName(nameValue: String?) {
        // A null name changes nothing; a blank name hides the name wrapper, and any other name
        // shows it with the text.
        nameValue?.let {
            with(binding) {
                if (this@with != null) {
                    if (it.isNotBlank()) {
                        this@with.wrapperName.visibility = VISIBLE
                        this@with.name.text = nameValue
                    } else {
                        this@with.wrapperName.visibility = GONE
                    }
                }
            }
        }
    }
}
