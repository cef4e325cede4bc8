/*
 * Shows modifier groups as one flat list in which each group header row is followed by one row per
 * modifier, and lets the user select modifiers when the product can be ordered. getItemViewType
 * resolves a position through getItemAt and leaves the found item and its group index in
 * selectedItem and selectedIndex, which onBindViewHolder then reads, so each bind relies on the
 * type lookup for the same position running just before it. Modifier rows toggle selection, clear
 * siblings in single-select groups and notify the affected rows. The adapter tracks which groups
 * differ from their selection at construction and reports that through the state-changed listener.
 */
package app.menu

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.utils.Utils
import com.it.swip.R
import menu.model.ModifierGroup as ModifierGroupsModel
import menu.model.Modifier as ModifierModel
import app.binding.ModifiersHeaderBinding
import app.binding.ModifiersListItemBinding
import app.currency.Currency
import androidx.core.content.ContextCompat
import java.util.IdentityHashMap

class ModifierGroupAdapter(
    private val currency: Currency,
    groups: List<ModifierGroupsModel>,
    private val availableForOrder: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder> () {

    /**
     * Handed to each ModifierViewHolder when it is created, so it must be set before rows are
     * created to reach them.
     */
    private var stateChangedListener: ((Boolean) -> Unit)? = null
    private var inflatingDoneListener: (() -> Unit)? = null
    /**
     * Makes the inflating-done listener fire only once, the first time the last position is bound.
     */
    private var inflatingDone = false
    private var refreshPending = false
    private val modifierGroups = groups.toMutableList()
    /**
     * Counted once at construction as one row per group plus one per modifier, with a null
     * modifier list counting zero; groups of 2 and 1 modifiers give 5.
     */
    private val itemCount = modifierGroups.size + modifierGroups.sumOf { it.modifiers?.size ?: 0 }

    // Keyed by identity: a group's hash follows its modifiers' selection, which toggling changes.
    private val groupNames = IdentityHashMap<ModifierGroupsModel, String>()
    /**
     * Holds the groups whose selected modifier names differ from those recorded in groupNames;
     * only the keys matter, and a non-empty map means the user changed something.
     */
    private val selectedGroups = IdentityHashMap<ModifierGroupsModel, String>()
    /**
     * For each required group, whether it had a selection at the last check; a toggle compares
     * against it to decide whether the header row needs rebinding.
     */
    private val groupFlags = IdentityHashMap<ModifierGroupsModel, Boolean>()

    private var selectedIndex = 0
    private var selectedItem: Any? = null

    /**
     * Records each group's starting selection so later toggles can tell whether the group has
     * returned to it.
     */
    init {
        modifierGroups.forEach { group ->
            if (group.required ?: false) {
                groupFlags[group] = group.hasSelectedModifierCheck()
            }

            groupNames[group] = group.getSelectedModifierNames()
        }
    }

    // Positions run over each group followed by its modifiers.
    private fun getItemAt(position: Int): Any? {
        // Groups A (2 modifiers) and B (1) map to 0=A, 1-2=A's modifiers, 3=B, 4=B's modifier.
        // selectedIndex is left at the found row's group, for a group row and a modifier alike.
        var p = -1

        for (entry in modifierGroups.withIndex()) {
            selectedIndex = entry.index
            if (position == ++p) {
                return entry.value
            }

            entry.value.modifiers?.forEach {
                if (++p == position) return it
            }
        }

        // Reached for negative positions and for positions at or past the total row count.
        throw IllegalArgumentException("Requested item at position $position is out of bounds")
    }

    /**
     * Stores the found item in selectedItem as a side effect, which onBindViewHolder reads.
     */
    private fun isGroupAt(position: Int): Boolean {
        selectedItem = getItemAt(position)
        return selectedItem is ModifierGroupsModel
    }

    fun hasUnselectedRequiredGroup(): Boolean {
        if (modifierGroups.isEmpty()) return false

        // True when some group is required and hasSelectedModifierCheck reports no selection; a
        // null required counts as not required.
        return modifierGroups.any {
            it.required ?: false
                    && !it.hasSelectedModifierCheck() }
    }

    fun setInflatingDoneListener(onInflatingDoneListener: () -> Unit) {
        inflatingDoneListener = onInflatingDoneListener
    }

    fun setStateChangedListener(onStateChangedListener: (Boolean) -> Unit) {
        stateChangedListener = onStateChangedListener
    }

    @SuppressLint("NotifyDataSetChanged")
    public fun refreshAll() {
        refreshPending = true
        // Rebinds every row, which reapplies header colors and selection states from the models.
        notifyDataSetChanged()
    }

    fun refresh() = notifyDataSetChanged()

    override fun getItemCount(): Int = itemCount

    /**
     * Type 0 is a group header and 1 is a modifier row; the lookup also sets selectedItem and
     * selectedIndex for the bind that follows.
     */
    override fun getItemViewType(position: Int): Int = if (isGroupAt(position)) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                val gvh = holder as GroupViewHolder
                // Only the row at position 0 gets the extra margins set in bindGroup.
                gvh.bindGroup(selectedItem as ModifierGroupsModel, position == 0)
            }
            1 -> {
                val mvh = holder as ModifierViewHolder
                // selectedIndex is the group that contains this modifier, as left by getItemAt.
                mvh.bindModifier(selectedItem as ModifierModel, modifierGroups[selectedIndex])
            }
        }

        // Binding the final position counts as inflation finished, and the listener then runs once
        // for the adapter's lifetime.
        if (position == getItemCount() - 1 && !inflatingDone) {
            inflatingDone = true
            inflatingDoneListener?.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0)  {
            val binding = ModifiersHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            GroupViewHolder(binding)
        } else {
            val binding = ModifiersListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Passes the listener as it is now; a listener set later reaches only holders created
            // after that.
            ModifierViewHolder(binding, stateChangedListener)
        }
    }

    inner class GroupViewHolder(
        private val binding: ModifiersHeaderBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindGroup(modifierGroup: ModifierGroupsModel, first: Boolean) {

            if (first) {
                val margin = binding.root.resources.getDimension(R.dimen.margin_horizontal).toInt()
                (binding.root.layoutParams as RecyclerView.LayoutParams).setMargins(
                    margin, 0, margin, Utils.convertDpToPixel(10f).toInt()
                )
            }

            binding.categoryName.text = modifierGroup.name

            // Header text is red for a required group without a selection, the primary color
            // otherwise, and gray whenever the product cannot be ordered.
            if (availableForOrder) {
                if (modifierGroup.required == true
                    && !modifierGroup.hasSelectedModifier()) {
                    binding.categoryName.setTextColor(
                        ContextCompat.getColor(binding.root.context, R.color.warning_red))
                } else
                    binding.categoryName.setTextColor(
                        ContextCompat.getColor(binding.root.context, R.color.colorPrimaryV2))
            } else
                binding.categoryName.setTextColor(ContextCompat.getColor(binding.root.context, R.color.gray_c4))
        }
    }

    inner class ModifierViewHolder(
        private val binding: ModifiersListItemBinding,
        private val stateChangedListener: ((Boolean) -> Unit)?,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * True when at least one group's selected names differ from those it had at construction.
         */
        private fun hasSelectedGroups() = selectedGroups.isNotEmpty()

        private fun updateSelectionState(isSelected: Boolean) {
            if (isSelected) {
                binding.root.background = ContextCompat.getDrawable(
                    binding.root.context, R.color.background_gray)

                binding.modifierItem.isChecked = true
            } else {
                binding.root.background = ContextCompat.getDrawable(binding.root.context, R.color.transparent)
                binding.modifierItem.isChecked = false
            }
        }

        private fun toggleModifier(productModifier: ModifierModel, productModifierGroup: ModifierGroupsModel) {
            // i is null when the group has no modifier list; the sibling notifications are then
            // skipped and the header offset uses zero.
            val i = productModifierGroup.modifiers?.indexOf(productModifier)

            // A modifier not found in its group is left unchanged.
            if (i == -1) return

            // The user's choice replaces the preselection, so binding the row again keeps it.
            productModifier.preselected = false
            productModifier.isSelected = !productModifier.isSelectedItem

            updateSelectionState(productModifier.isSelectedItem)

            // Single-select groups: clear other selections and refresh their rows relative to this one.
            if (productModifierGroup.multiselect != true) {
                productModifierGroup.modifiers?.forEachIndexed { index, modifier ->
                    if (modifier.isSelectedItem) {
                        if (modifier != productModifier) {
                            modifier.preselected = false
                            modifier.isSelected = false

                            i?.let {
                                if (it > index)
                                    // Sibling rows are found by offset from this row: with this
                                    // modifier at index 2 and adapter position 5, a selected
                                    // sibling at index 0 is notified at position 3.
                                    notifyItemChanged(bindingAdapterPosition - (it - index))
                                else
                                    notifyItemChanged(bindingAdapterPosition + (index - it))
                            }
                        }
                    }
                }
            }

            // Matching the names recorded at construction means the group is back to its starting
            // selection and no longer counts as changed.
            if (groupNames[productModifierGroup] == productModifierGroup.getSelectedModifierNames())
                selectedGroups.remove(productModifierGroup)
            else
                selectedGroups[productModifierGroup] = ""

            if (productModifierGroup.required ?: false) {
                if (groupFlags[productModifierGroup] == false) {
                    // The header sits one row above the group's first modifier, so modifier index
                    // 1 at position 5 gives header position 3; it is refreshed only when the group
                    // had no selection before this toggle.
                    notifyItemChanged(bindingAdapterPosition - (i ?: 0) - 1)
                }
            }

            // Stored for every toggled group, required or not, so the next toggle compares against
            // the current state.
            groupFlags[productModifierGroup] = productModifierGroup.hasSelectedModifierCheck()
        }

        fun bindModifier(productModifier: ModifierModel, productModifierGroup: ModifierGroupsModel) {
            binding.modifierItem.text = productModifier.name

            // A price of 2.5 with a symbol of $ shows "+2.5 $".
            val price = "+${productModifier.price} ${currency.symbol}"
            binding.modifierPrice.text = price

            if (availableForOrder) {
                // A preselected modifier is forced to selected each time it is bound, until the user
                // toggles it.
                if (productModifier.preselected ?: false)
                    productModifier.isSelected = true

                updateSelectionState(productModifier.isSelectedItem)

                // The tap handler is attached only while the product can be ordered, so rows of an
                // unavailable product ignore taps.
                binding.root.setOnClickListener {
                    toggleModifier(productModifier, productModifierGroup)
                    // After each toggle the state listener learns whether any group differs from
                    // its starting selection.
                    stateChangedListener?.invoke(hasSelectedGroups())
                }
            }

            binding.modifierItem.isEnabled = availableForOrder

            val priceTextColor = if (availableForOrder) R.color.gray92 else R.color.gray_c4

            binding.modifierPrice.setTextColor(
                ContextCompat.getColor(binding.root.context, priceTextColor))
        }
    }
}
