/*
 * Binds a loyalty condition to the item layout. It fills a promo code chip, a header title from
 * the condition type, the description and a product line with an optional time range. It also
 * shows a progress badge that BadgeBinder builds from the count and loyalty values, and an icon
 * with a fallback drawable. The details click, set once in init, reports the condition stored by
 * the latest bind.
 */
package app.ui.loyalty

import android.text.TextUtils
import android.view.View
import app.ui.loyalty.StampsViewHolder.OnConditionClickListener
import com.it.swip.R
import com.it.swip.model.LoyaltyCondition
import app.binding.LoyaltyConditionItemBinding
import app.display.ScheduleFormatter
import app.sheet.BadgeBinder
import app.analytics.Analytics
class PromoInfoViewHolder(
    private val binding: LoyaltyConditionItemBinding,
    private val listener: OnConditionClickListener?
) : ConditionViewHolder(binding.root) {
    private var condition: LoyaltyCondition? = null

    init {
        binding.detailsBtn.setOnClickListener {
            listener?.onConditionClick(condition)
        }
    }

    /**
     * Logs every call with its code; a null or blank code hides the whole promo block.
     */
    private fun bindPromo(promoCode: String?) {
        Analytics.instance.withTag("dev42")
            .log("NPurchasesLoyaltyConditionItemViewHolder setPromoCode promoCode $promoCode")
        if (promoCode.isNullOrBlank()) {
            binding.promoCode.root.visibility = View.GONE
            return
        }

        binding.promoCode.apply {
            root.visibility = View.VISIBLE
            textTag.text = promoCode
        }
    }

    override fun bind(item: LoyaltyCondition?) {
        item ?: return
        bindPromo(item.promoCode)
        // Cleared first so a recycled holder shows no stale title when the type or its header id
        // is null.
        binding.title.text = null
        if (item.type != null) {
            item.type?.headerId?.let { binding.title.text = itemView.context.getString(it) }
        }
        condition = item
        binding.description.text = item.description
        val timeRange = ScheduleFormatter.formatTimeRange(
            itemView.context,
            item.startsAt,
            item.finishesAt,
            item.finishesOn
        )
        if (!TextUtils.isEmpty(timeRange)) {
            // Product and time range go on two lines; without a range only the product is shown.
            binding.product.text = String.format("%s\n%s", item.product, timeRange)
        } else {
            binding.product.text = item.product
        }

        BadgeBinder.bind(
            itemView.context,
            binding.progressLayout,
            item.requiredCount,
            item.purchasesCount,
            item.fpLoyalty,
            item.loyalty
        )

        val loyaltyIcon = item.icon
        if (loyaltyIcon != null) {
            binding.image.setImageResource(loyaltyIcon.drawable)
        } else {
            binding.image.setImageResource(R.drawable.ic_other_loyalty)
        }
    }
}
