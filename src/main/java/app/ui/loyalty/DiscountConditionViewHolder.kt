/*
 * Fills a personal-discount card. The title is the discount_for_you string with the loyalty value,
 * and the product line is the formatted description followed by the time range. The details button
 * passes the condition stored by the last non-null bind to the listener.
 */
package app.ui.loyalty

import com.it.swip.R
import com.it.swip.model.LoyaltyCondition
import app.binding.LoyaltyConditionalPersonalBinding
import app.display.ScheduleFormatter
import app.inject2.AppInfo

class DiscountConditionViewHolder constructor(
    private val viewBinding: LoyaltyConditionalPersonalBinding,
        private val listener: StampsViewHolder.OnConditionClickListener?)

    : ConditionViewHolder(viewBinding.root) {

  private var condition: LoyaltyCondition? = null

  init {
    viewBinding.detailsButton.setOnClickListener { notifyConditionClick() }
  }

  private fun notifyConditionClick() {
    listener?.onConditionClick(condition)
  }

  override fun bind(loyaltyCondition: LoyaltyCondition?) {
    // A null argument returns early, so the views keep their previous content.
    if (loyaltyCondition == null) {
      return
    }
    this.condition = loyaltyCondition
    // product field text
    val product = ScheduleFormatter.formatTimeRange(viewBinding.root.context,
            loyaltyCondition.startsAt, loyaltyCondition.finishesAt, loyaltyCondition.finishesOn)

    // A null description is formatted as an empty string, so the line then begins with ". "
    // directly before the time range.
    viewBinding.product.text = StringBuilder().append(AppInfo.formatDescription(loyaltyCondition.fullDescription ?: "")).append(". ").append(product)

    viewBinding.title.text = itemView.context.getString(R.string.discount_for_you, loyaltyCondition.loyalty)
  }
}
