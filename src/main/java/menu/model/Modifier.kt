/*
 * Describes one selectable option, with its id, name and price read by Gson, plus a local
 * isSelected flag that starts false and is changed through its public setter. ModifierGroup reads
 * both this flag and the JSON preselected value to decide what counts as chosen.
 */
package menu.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Modifier {
    @SerializedName("id")
    var id: Long = 0
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("price")
    var price: Double = 0.0
        private set

    @SerializedName("preselected")
    var preselected: Boolean? = null

    // Local selection state, excluded from JSON.
    @Expose(deserialize = false, serialize = false)
    var isSelected: Boolean = false

    val isSelectedItem: Boolean
        get() = isSelected

    val isPreselected: Boolean?
        get() = preselected

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Modifier) return false

        if (id != other.id) return false
        if (name != other.name) return false
        // compareTo keeps equality consistent with price.hashCode: NaN equals NaN, while 0.0 and
        // -0.0 differ.
        if (price.compareTo(other.price) != 0) return false
        if (preselected != other.preselected) return false
        // The local flag takes part in equality and hashing, so a modifier's hash changes whenever
        // it is selected or deselected.
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + (preselected?.hashCode() ?: 0)
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModifierModel(id=$id, name=$name, price=$price, preselected=$preselected, isSelected=$isSelected)"
    }


}
