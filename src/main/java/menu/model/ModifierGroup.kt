/*
 * Groups a product's modifiers with flags for whether a choice is required and whether several may
 * be picked, and reports which modifiers are chosen. The id and name summaries use only each
 * modifier's local flag, while the has-selected checks also count modifiers marked preselected in
 * the JSON.
 */
package menu.model

import com.google.gson.annotations.SerializedName

class ModifierGroup(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("required") val required: Boolean?,
    @SerializedName("multiselect") val multiselect: Boolean?,
    @SerializedName("modifiers") val modifiers: List<Modifier>?
) {

    // Concatenates the ids of the selected modifiers.
    fun getSelectedModifierIds(): String {
        // A null list gives an empty string; an empty list reaches the same result through the
        // loop.
        if (modifiers == null) {
            return ""
        }

        val str = StringBuilder()
        for (item in modifiers) {
            if (item.isSelectedItem) {
                // Ids are appended with no separator, so selected ids 12 and 3 give "123", the
                // same as 1 and 23.
                str.append(item.id.toString())
            }
        }

        return str.toString()
    }

    // The names of the selected modifiers, comma-separated.
    fun getSelectedModifierNames(): String =
        modifiers.orEmpty().filter { it.isSelectedItem }.joinToString(", ") { it.name.orEmpty() }

    fun hasSelectedModifier(): Boolean {
        if (modifiers.isNullOrEmpty()) return false

        for (item in modifiers) {
            val preselectedValue = item.preselected
            // Returns on the first modifier that is selected locally or preselected; a null
            // preselected counts as not preselected.
            val condition = item.isSelectedItem || preselectedValue == true
            if (condition) return true
        }

        return false
    }

    /**
     * Runs the same test as hasSelectedModifier and gives the same answer for every group.
     */
    fun hasSelectedModifierCheck(): Boolean {
        if (modifiers.isNullOrEmpty()) return false

        for (item in modifiers) {
            val preselectedValue = item.preselected
            val condition = item.isSelectedItem || preselectedValue == true
            if (condition) return true
        }

        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModifierGroup) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (required != other.required) return false
        if (multiselect != other.multiselect) return false
        if (modifiers != other.modifiers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (required?.hashCode() ?: 0)
        result = 31 * result + (multiselect?.hashCode() ?: 0)
        result = 31 * result + (modifiers?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ModifierGroupsModel(id=$id, name=$name, required=$required, multiselect=$multiselect, modifiers=$modifiers)"
    }
}
