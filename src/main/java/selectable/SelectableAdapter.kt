/*
 * Keeps one selected adapter position, with -1 meaning none. bindSelectableItem paints each holder
 * from that position and installs a throttled click listener. When isSyncCheck is true, a click
 * selects the holder, rebinds the previously selected row and stores the new position. Subclasses
 * draw the two states in onSelected and onDeselected.
 */
package selectable

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.display.ThrottledClickListener
import androidx.viewbinding.ViewBinding

abstract class SelectableAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {
    // Adapter position of the selected item, -1 when nothing is selected
    private var selectedPosition: Int = -1

    protected fun getSelectedPosition(): Int = selectedPosition

    fun setSelectedPosition(itemPos: Int) {
        selectedPosition = itemPos
    }

    protected fun updateSelectedPosition(pos: Int) {
        selectedPosition = pos
    }

    abstract inner class SelectableViewHolder(
        private val binding: ViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * position is captured by the listener, so the holder must be rebound when its item moves.
         * With isSyncCheck false, a click only calls onItemClicked and the selection stays
         * unchanged.
         */
        fun bindSelectableItem(position: Int, isSyncCheck: Boolean = true) {
            binding.root.setOnClickListener(object : ThrottledClickListener(200) {
                override fun onThrottledClick(v: View) {
                    if(isSyncCheck)
                        selectItem(position)
                    onItemClicked()
                }
            })

            applySelection(position)
        }

        /**
         * Stores the position without rebinding the previously selected row. Unchecking leaves the
         * stored position unchanged.
         */
        fun onCheckedChanged(isChecked: Boolean, position: Int) {
            if (isChecked) {
                onSelected()
                updateSelectedPosition(position)
            } else {
                onDeselected()
            }
        }

        private fun applySelection(position: Int) {
            if (getSelectedPosition() == position) {
                onSelected()
            } else {
                onDeselected()
            }
        }

        // Marks this holder as selected and refreshes the previously selected item
        private fun selectItem(position: Int) {
            onSelected()
            // Runs before updateSelectedPosition, so when the old row is rebound, applySelection
            // no longer matches it and calls onDeselected.
            notifyItemChanged(getSelectedPosition())
            updateSelectedPosition(position)
        }

        protected abstract fun onSelected()
        protected abstract fun onDeselected()
        protected abstract fun onItemClicked()
    }
}
