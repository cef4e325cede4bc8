/*
 * Shows a list of loyalty conditions in a RecyclerView, choosing a layout and view holder for each
 * rule kind. getItemViewType maps an item's loyaltyConditionType to an integer code, and
 * RecyclerView passes that code to onCreateViewHolder. onCreateViewHolder inflates the matching
 * binding and builds the holder, and onBindViewHolder hands the item to that holder's bind. The
 * click listener reaches holders only when they are created, so setListener must be called before
 * the list is first laid out for the holders to receive it.
 */
package app.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CertificateItemBinding
import app.binding.ItemLoyaltyConditionBinding
import app.binding.LoyaltyConditionComboBinding
import app.binding.LoyaltyConditionItemBinding
import app.binding.LoyaltyConditionalPersonalBinding
import app.binding.LoyaltyConditionsOneTimeBinding
import app.ui.loyalty.BenefitsViewHolder
import app.ui.loyalty.BuyNGetConditionViewHolder
import app.ui.loyalty.CertificateViewHolder
import app.ui.loyalty.ConditionViewHolder
import app.ui.loyalty.DiscountConditionViewHolder
import app.ui.loyalty.PromoInfoViewHolder
import app.ui.loyalty.StampsViewHolder
import com.it.swip.model.LoyaltyCondition
import com.it.swip.model.LoyaltyRuleKind

class StoreItemsAdapter :
    RecyclerView.Adapter<ConditionViewHolder>() {

    /**
     * View type codes. 0 and any code not matched below fall into the else branch of
     * onCreateViewHolder, which builds a StampsViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_COMBO = 1
        private const val VIEW_TYPE_N_PURCHASES = 2
        private const val VIEW_TYPE_ANALYTICS_BASED = 3
        private const val VIEW_TYPE_ONE_TIME_LOYALTY = 4
        private const val VIEW_TYPE_BUDGET = 5
        private const val VIEW_TYPE_DEFAULT = 0
    }

    /**
     * Read only in onCreateViewHolder; holders that already exist keep the value they were built
     * with.
     */
    private var listener: StampsViewHolder.OnConditionClickListener? = null

    private var items: MutableList<LoyaltyCondition> = mutableListOf()

    override fun onBindViewHolder(holder: ConditionViewHolder, position: Int) {
        val item = items[position]

        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConditionViewHolder {
        return when (viewType) {

            VIEW_TYPE_COMBO -> {
                val binding = LoyaltyConditionComboBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                BenefitsViewHolder(binding, listener)
            }

            VIEW_TYPE_N_PURCHASES -> {
                val binding = LoyaltyConditionItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                PromoInfoViewHolder(binding, listener)
            }

            VIEW_TYPE_ANALYTICS_BASED -> {
                val binding = LoyaltyConditionalPersonalBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                DiscountConditionViewHolder(binding, listener)
            }

            VIEW_TYPE_ONE_TIME_LOYALTY -> {
                val binding = LoyaltyConditionsOneTimeBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                BuyNGetConditionViewHolder(binding, listener)
            }

            VIEW_TYPE_BUDGET -> {
                val binding = CertificateItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                CertificateViewHolder(binding, listener)
            }

            else -> {
                val binding = ItemLoyaltyConditionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                StampsViewHolder(binding, listener)
            }
        }
    }

    /**
     * Keeps a reference to the caller's list, not a copy, so later changes the caller makes to
     * that list are read by this adapter.
     */
    fun setItems(items: MutableList<LoyaltyCondition>) {
        this.items = items
    }

    override fun getItemCount() = items.size

    /**
     * For example, an item of kind BUDGET yields 5, which makes onCreateViewHolder inflate
     * CertificateItemBinding and create a CertificateViewHolder. Any kind not listed yields 0 and
     * gets the stamps layout.
     */
    override fun getItemViewType(position: Int) = when (items[position].loyaltyConditionType) {
        LoyaltyRuleKind.COMBO -> VIEW_TYPE_COMBO
        LoyaltyRuleKind.N_PURCHASES -> VIEW_TYPE_N_PURCHASES
        LoyaltyRuleKind.ANALYTICS_BASED -> VIEW_TYPE_ANALYTICS_BASED
        LoyaltyRuleKind.ONE_TIME_LOYALTY -> VIEW_TYPE_ONE_TIME_LOYALTY
        LoyaltyRuleKind.BUDGET -> VIEW_TYPE_BUDGET
        else -> VIEW_TYPE_DEFAULT
    }

    fun setListener(listener: StampsViewHolder.OnConditionClickListener?) {
        this.listener = listener
    }
}
