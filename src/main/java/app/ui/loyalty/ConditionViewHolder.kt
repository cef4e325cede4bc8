/*
 * Base holder that lets one adapter bind any loyalty condition layout through bind.
 */
package app.ui.loyalty

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.it.swip.model.LoyaltyCondition

abstract class ConditionViewHolder(itemView: View) : RecyclerView.ViewHolder(
    itemView
) {
    abstract fun bind(item: LoyaltyCondition?)
}
