/*
 * Binds a stamp-card loyalty condition. It shows a black title from the bonus type name and
 * percentage, an optional formatted description, and a product line that may start with a
 * highlighted new-promo label and end with a time range. It also shows a row of stamp icons, a
 * details button, a new-promo marker and a tier icon. bind stores the condition before calling
 * bindStamps, which reads that field rather than an argument. The nested OnConditionClickListener
 * is the click callback shared by the condition holders in this package.
 */
package app.ui.loyalty

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.it.swip.R
import com.it.swip.model.IconType
import com.it.swip.model.LoyaltyCondition
import app.binding.ItemLoyaltyConditionBinding
import app.display.ScheduleFormatter
import app.inject2.AppInfo
import segment.Segment
import ui.span.RoundedLabelSpan

class StampsViewHolder(
    private val binding: ItemLoyaltyConditionBinding,
    private val listener: OnConditionClickListener?
) : ConditionViewHolder(binding.root) {
    private var condition: LoyaltyCondition? = null

    init {
        binding.detailsBtn.setOnClickListener {
            listener?.onConditionClick(condition)
        }
    }

    /**
     * Creates a bare ImageView; callers decide its layout params.
     */
    private fun createIcon(@DrawableRes imageResId: Int): ImageView {
        val imageView = ImageView(itemView.context)
        imageView.setImageResource(imageResId)
        return imageView
    }


    private fun bindPromo(promoCode: String?) {
        if (promoCode.isNullOrBlank()) {
            binding.promoCode.root.visibility = View.GONE
            return
        }

        binding.promoCode.apply {
            root.visibility = View.VISIBLE
            textTag.text = promoCode
        }
    }

    /**
     * Clears and rebuilds the stamp row from the stored condition. A missing offer or a required
     * count of 0 leaves the row empty. Cup offers use coffee icons, and any other icon type uses
     * smile icons.
     */
    private fun bindStamps() {
        binding.loyaltyItems.removeAllViews()
        val visits = condition?.countBasedOffer

        val visitsCountToBuy = visits?.required ?: 0
        val visitsCountPurchased = visits?.current ?: 0

        if (visitsCountToBuy == 0) {
            return
        }

        val purchasedIconResId: Int
        val emptyIconResId: Int
        val iconType = visits?.getIconType()
        if (iconType == IconType.CUP) {
            purchasedIconResId = R.drawable.icon_coffee
            emptyIconResId = R.drawable.icon_coffee_empty
        } else {
            purchasedIconResId = R.drawable.icon_smile
            emptyIconResId = R.drawable.icon_smile_empty
        }

        val context = binding.loyaltyItems.context
        // One params object is shared by every filled and empty icon, so setting the weight below
        // stretches all of them together.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // Stretch the icons when they do not fit into the screen width
        val screenWidth = context.resources.configuration.screenWidthDp - 80
        // Assumes 40 dp per icon: a 360 dp wide screen gives 280 / 40 = 7 icons, so a card
        // requiring 8 turns on weight 1.
        val maxVisits = screenWidth / 40
        if (visitsCountToBuy > maxVisits) {
            layoutParams.weight = 1.0f
        }

        // Required 6 with 2 purchased gives 2 filled icons, 6 - 2 - 1 = 3 empty icons and the
        // gift, 6 slots in all. Once purchased reaches the required count, the empty loop's range
        // is empty.
        for (i in 0 until visitsCountPurchased) {
            val imageView = createIcon(purchasedIconResId)
            imageView.layoutParams = layoutParams
            binding.loyaltyItems.addView(imageView)
        }

        // The last slot is taken by the gift icon
        for (i in 0 until visitsCountToBuy - visitsCountPurchased - 1) {
            val imageView = createIcon(emptyIconResId)
            imageView.layoutParams = layoutParams
            binding.loyaltyItems.addView(imageView)
        }

        // The gift icon is added without the shared params, so it gets the container's default
        // params and no weight.
        val birthdayGift = createIcon(R.drawable.icon_gift)
        binding.loyaltyItems.addView(birthdayGift)
    }
    /**
     * No segment hides the icon. Mass, mass affluent and affluent map to the bronze, silver and
     * gold minis; platinum and diamond hide it again after it was made visible.
     */
    private fun bindTierIcon(item: LoyaltyCondition, imageView: ImageView) {
        val segment = item.currentSegment ?: run {
            imageView.visibility = View.GONE
            return
        }

        imageView.visibility = View.VISIBLE
        when (segment) {
            Segment.MASS -> imageView.setImageResource(R.drawable.ic_bronze_mini)
            Segment.MASS_AFFLUENT -> imageView.setImageResource(R.drawable.ic_silver_mini)
            Segment.AFFLUENT -> imageView.setImageResource(R.drawable.ic_gold_mini)
            Segment.PLATINUM -> imageView.visibility = View.GONE
            Segment.DIAMOND -> imageView.visibility = View.GONE
        }
    }

    override fun bind(item: LoyaltyCondition?) {
        item ?: return

        // Must be assigned before bindStamps runs, since bindStamps reads this field.
        condition = item
        bindPromo(item.promoCode)

        binding.title.setTextColor(Color.BLACK)
        binding.title.text = "${
            ScheduleFormatter.getBonusTypeName(
                itemView.context,
                item.type
            )
        } ${item.loyalty}%"


        if (!TextUtils.isEmpty(item.description)) {
            binding.description.visibility = View.VISIBLE
            binding.description.text = AppInfo.instance.formatText(item.description ?: "")
        } else {
            binding.description.visibility = View.GONE
        }

        // The label prefix is the new_promo string plus a space, so the span below covers exactly
        // the label's length from index 0.
        val paramsBuilder = StringBuilder()
        if (item.isNewPromo) {
            paramsBuilder.append(binding.root.context.getString(R.string.new_promo))
            paramsBuilder.append(" ")
        }
        paramsBuilder.append(item.product)
        val timeRange = ScheduleFormatter.formatTimeRange(
            binding.root.context,
            item.startsAt,
            item.finishesAt,
            item.finishesOn
        )
        if (!TextUtils.isEmpty(timeRange)) {
            // A newline separates the range only when something precedes it.
            if (paramsBuilder.isNotEmpty()) {
                paramsBuilder.append("\n")
            }
            paramsBuilder.append(timeRange)
        }
        if (TextUtils.isEmpty(paramsBuilder.toString())) {
            binding.product.visibility = View.GONE
        } else {
            if (item.isNewPromo) {
                val text = paramsBuilder.toString()
                val spannableString = SpannableString(text)
                val span: Any = RoundedLabelSpan(
                    itemView.context
                )
                spannableString.setSpan(
                    span, 0,
                    binding.root.context.getString(R.string.new_promo).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.product.text = spannableString
            } else {
                binding.product.text = paramsBuilder.toString()
            }
            binding.product.visibility = View.VISIBLE
        }
        val requiredCount = item.countBasedOffer?.required ?: 0
        // The stamp row shows only for an offer with a positive required count.
        if (item.countBasedOffer != null && requiredCount > 0) {
            binding.loyaltyItems.visibility = View.VISIBLE
            bindStamps()
        } else {
            binding.loyaltyItems.visibility = View.GONE
        }
        val isDescriptionEmpty = TextUtils.isEmpty(item.fullDescription)
        val days = item.scheduleDays ?: listOf()
        // Details show for a full description, a non-empty schedule that is not all seven days
        // (for example five days), or a card-holder offer. A seven-day schedule on its own hides
        // the button.
        val showDetails = (!isDescriptionEmpty || item.scheduleDays != null && days.isNotEmpty() && days.size != 7) || item.isForLoyaltyCardHolders
        binding.detailsBtn.visibility = if (showDetails) View.VISIBLE else View.GONE
        val showNew = item.isNewPromo
        binding.loyaltyNewPromo.visibility = if (showNew) View.VISIBLE else View.GONE
        bindTierIcon(item, binding.iconSegment)
    }

    /**
     * Receives the stored condition, which is null if the button is clicked before any bind.
     */
    interface OnConditionClickListener {
        fun onConditionClick(condition: LoyaltyCondition?)
    }
}
