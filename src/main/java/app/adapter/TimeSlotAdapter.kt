/*
 * Lists pickup time slots as radio buttons on top of SelectableAdapter, which calls onSelected,
 * onDeselected and onItemClicked on its holders. Each holder keeps the slot and position from its
 * last bind. It reports a click to the chosen-time listener only when that slot is available, and
 * unavailable slots are shown disabled in a lighter text color.
 */
package app.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import app.binding.OrderTimeItemBinding
import app.pickup.model.TimeSlotModel
import selectable.SelectableAdapter

class TimeSlotAdapter(private val timeList: MutableList<TimeSlotModel>) :
    SelectableAdapter<TimeSlotAdapter.TimeSlotViewHolder>() {
    private var onTimeChosenListener: ((TimeSlotModel, Int) -> Unit)? = null

    /**
     * Set this before holders are created: onCreateViewHolder copies the current listener into
     * each holder, so holders made earlier keep the old listener or none.
     */
    fun setOnTimeChosenListener(onTimeChosenListener: (TimeSlotModel, Int) -> Unit) {
        this.onTimeChosenListener = onTimeChosenListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        val viewBinding: OrderTimeItemBinding =
            OrderTimeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return TimeSlotViewHolder(viewBinding, onTimeChosenListener)
    }

    override fun getItemCount(): Int {
        return timeList.size
    }

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        // Selection state is applied first, then the slot data.
        holder.bindSelectableItem(position)
        holder.bind(timeList.get(position),position)
    }

    inner class TimeSlotViewHolder(
        private val viewBinding: OrderTimeItemBinding,
        private val onTimeChosenListener: ((TimeSlotModel, Int) -> Unit)?
    ) : SelectableViewHolder(viewBinding) {
        private var timeSlot: TimeSlotModel? = null
        private var position = 0

        override fun onSelected() {
            viewBinding.timeRadioButton.isChecked = true
        }

        override fun onItemClicked() {
            // The comparison with true makes a null isAvailable count as unavailable, the same
            // rule used for the enabled state and color in bind.
            if (timeSlot?.isAvailable == true) {
                if (null != onTimeChosenListener)
                    onTimeChosenListener.invoke(timeSlot!!, position)
            }
        }

        override fun onDeselected() {
            viewBinding.timeRadioButton.isChecked = false
        }

        fun bind(timeSlot: TimeSlotModel, position: Int) {
            this.position = position
            this.timeSlot = timeSlot

            val view: RadioButton = viewBinding.timeRadioButton
            val color = if (timeSlot.isAvailable == true) Color.BLACK else Color.parseColor("#C4C4C4")
            view.text = timeSlot.time
            view.isEnabled = timeSlot.isAvailable == true
            view.setTextColor(color)
        }
    }
}
