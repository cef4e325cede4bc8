/*
 * Fills a one-time or buy-N loyalty card from a LoyaltyCondition. The title shows the bonus type
 * name and the percent. The product line joins an optional new-promo label, the product text and a
 * formatted time range. The details button is shown or hidden from the description and schedule
 * data. bind stores the condition, and the details-button click later hands that stored value to
 * the listener, so a click before any non-null bind reports null.
 */
package app.ui.loyalty

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import com.it.swip.R
import com.it.swip.model.LoyaltyCondition
import com.it.swip.model.LoyaltyRuleKind
import app.binding.LoyaltyConditionsOneTimeBinding
import app.display.ScheduleFormatter
import ui.span.RoundedLabelSpan

class BuyNGetConditionViewHolder constructor(
    private val viewBinding: LoyaltyConditionsOneTimeBinding,
        private val listener: StampsViewHolder.OnConditionClickListener?):

        ConditionViewHolder(viewBinding.root) {

  /**
   * Holds the last non-null condition passed to bind, and stays null until then.
   */
  private var condition: LoyaltyCondition? = null

  init {
    viewBinding.detailsButton.setOnClickListener { notifyConditionClick() }
  }

  private fun notifyConditionClick() {
    listener?.onConditionClick(condition)
  }

  override fun bind(loyaltyCondition: LoyaltyCondition?) {
    // A null argument returns early, leaving the views and the stored condition as they were
    // before.
    if (loyaltyCondition == null) {
      return
    }
    this.condition = loyaltyCondition
    // Only ONE_TIME_LOYALTY swaps in the inactive background and text, and other kinds leave these
    // views untouched.
    if (LoyaltyRuleKind.ONE_TIME_LOYALTY == loyaltyCondition.loyaltyConditionType) {
      viewBinding.bgImg.setImageResource(R.drawable.ic_buy_n_get_inactive_bg)
      viewBinding.text.setText(R.string.discount_inactive)
    }

    // The doubled %% prints a literal percent sign, so a loyalty of 5 renders as the bonus type
    // name, a space, then "5%".
    viewBinding.title.text = String.format("%s %s%%",
            ScheduleFormatter.getBonusTypeName(itemView.context, loyaltyCondition.type),
            loyaltyCondition.loyalty)

    val resourceString = StringBuilder()

    // The label goes first, followed by a space, so the span set below can start at index 0 and
    // cover exactly the label's length.
    if (loyaltyCondition.isNewPromo) {
      resourceString.append(viewBinding.root.context.getString(R.string.new_promo))
      resourceString.append(" ")
    }
    resourceString.append(loyaltyCondition.product)
    val timeRestriction = ScheduleFormatter.formatTimeRange(viewBinding.root.context,
            loyaltyCondition.startsAt, loyaltyCondition.finishesAt, loyaltyCondition.finishesOn)
    if (!TextUtils.isEmpty(timeRestriction)) {
      // The newline is added only when text already precedes the time range, which avoids a
      // leading blank line.
      if (resourceString.isNotEmpty()) {
        resourceString.append("\n")
      }
      resourceString.append(timeRestriction)
    }


    // The product view is removed from layout when no label, product text or time range was
    // appended.
    if (TextUtils.isEmpty(resourceString.toString())) {
      viewBinding.product.visibility = View.GONE
    } else {
      if (loyaltyCondition.isNewPromo) {
        val result = SpannableString(resourceString.toString())
        // The span runs from 0 to the label length, so it covers the label only and leaves out the
        // trailing space.
        result.setSpan(
                RoundedLabelSpan(itemView.context),
                0,
                viewBinding.root.context.getString(R.string.new_promo).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        viewBinding.product.setText(result)
      } else {
        viewBinding.product.text = resourceString.toString()
      }
      viewBinding.product.visibility = View.VISIBLE
    }

    //Hide details button if there is no description, schedule days are missing, empty or cover all 7 days, and there are no day-off hours
    val scheduleDays = loyaltyCondition.scheduleDays ?: listOf()
    val hasDayOfOfHours = loyaltyCondition.isForLoyaltyCardHolders
    // All three conditions must hold to hide the button, so a condition with 3 schedule days and
    // no description still shows it.
    if ((TextUtils.isEmpty(loyaltyCondition.fullDescription)
                    && (loyaltyCondition.scheduleDays == null || scheduleDays.isEmpty() || scheduleDays.size == 7)
                    && !hasDayOfOfHours)) {
      viewBinding.detailsButton.visibility = View.GONE
    } else {
      viewBinding.detailsButton.visibility = View.VISIBLE
    }
  }
}
