/*
 * Gson-mapped pickup address with value equality over the id, the distance and the display text.
 */
package app.pickup.model

import com.google.gson.annotations.SerializedName

class AddressModel {

    @SerializedName("displayAddress")
    var displayAddress: String? = null

    @SerializedName("distanceFromCustomer")
    var distanceFromCustomer: Int? = null

    @SerializedName("id")
    var id: Long = 0

    override fun toString(): String {
        return "AddressModel(id=$id, distanceFromCustomer=$distanceFromCustomer, displayAddress=$displayAddress)"
    }

    override fun hashCode(): Int {
        // Folds the three fields with the multiplier 31, over the same fields that equals
        // compares.
        var result = id.hashCode()
        result = 31 * result + (distanceFromCustomer?.hashCode() ?: 0)
        result = 31 * result + (displayAddress?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressModel) return false

        if (id != other.id) return false
        if (distanceFromCustomer != other.distanceFromCustomer) return false
        if (displayAddress != other.displayAddress) return false

        return true
    }
}
