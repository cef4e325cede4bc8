/*
 * Binds a loyalty condition to the combo layout. It shows a title made of the bonus type name and
 * the loyalty amount in rubles, a new-promo label, a time range line, one inflated chip per
 * product category icon, and a details button. Each bind stores the condition, so the details
 * click, wired once in init, reports the latest item to the shared listener.
 */
package app.ui.loyalty

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.loyalty.StampsViewHolder.OnConditionClickListener
import com.it.swip.model.LoyaltyCondition
import app.binding.ItemComboViewBinding
import app.binding.LoyaltyConditionComboBinding
import app.display.ScheduleFormatter

class BenefitsViewHolder(
    private val binding: LoyaltyConditionComboBinding,
    private val listener: OnConditionClickListener?
) : ConditionViewHolder(binding.root) {
    /**
     * Replaced on every bind; a click before the first bind passes null.
     */
    private var condition: LoyaltyCondition? = null

    init {
        binding.detailsButton.setOnClickListener {
            listener?.onConditionClick(condition)
        }
    }

    override fun bind(item: LoyaltyCondition?) {
        item ?: return

        condition = item
        binding.title.text = "${
            ScheduleFormatter.getBonusTypeName(
                itemView.context,
                item.type
            )
        } за ${item.loyalty} ₽"

        binding.newLabelGroup.visibility = if (item.isNewPromo) View.VISIBLE else View.GONE
        val timeRange = ScheduleFormatter.formatTimeRange(
            binding.root.context,
            item.startsAt,
            item.finishesAt,
            item.finishesOn
        )
        // Cleared when empty so a recycled holder never keeps the previous item's range.
        if (!TextUtils.isEmpty(timeRange)) {
            binding.product.text = timeRange
        } else {
            binding.product.text = ""
        }

        binding.items.removeAllViews()

        // A child is inflated and attached for every entry, null ones included, and null entries
        // keep the layout's default icon and text. The chip root background must be a
        // GradientDrawable, or the cast throws.
        item.productCategoryIcons?.forEach {
            val bindingChild =
                ItemComboViewBinding.inflate(LayoutInflater.from(itemView.context), binding.items, true)

            it?.let {
                bindingChild.icon.setImageResource(it.icon)
                bindingChild.name.text = it.name

                with(bindingChild.root.background as GradientDrawable) {
                    setColor(it.color)
                }
            }
        }

        val visibleItemsCount = binding.items.childCount
        // With more than three chips the last one loses its right margin; four chips leave the
        // fourth with a right margin of 0.
        if (visibleItemsCount > 3) {
            val view = binding.items.getChildAt(visibleItemsCount - 1)
            val layoutParams = view.layoutParams as LinearLayout.LayoutParams
            layoutParams.rightMargin = 0
        }

        val isDescriptionEmpty = TextUtils.isEmpty(item.fullDescription)
        val days = item.scheduleDays ?: listOf()
        val showDetails =
            (!isDescriptionEmpty || item.scheduleDays != null && days.isNotEmpty() && days.size != 7) || item.isForLoyaltyCardHolders

        if (showDetails) {
            binding.detailsButton.visibility = View.VISIBLE
        } else {
            binding.detailsButton.visibility = View.GONE
        }
    }
}
