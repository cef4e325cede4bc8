package promo.model

import com.it.swip.model.SmartBannerType
import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped promo code program whose fields are filled by reflection and are read-only outside
 * the class because their setters are private. equals, hashCode and toString are written by hand
 * over all six fields, so two instances are equal only when every field matches, nulls included.
 */
class PromoCodeProgram {
    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("ownerId")
    private var ownerId: String? = null

    @SerializedName("ownerName")
    var ownerName: String? = null
        private set

    @SerializedName("type")
    var type: SmartBannerType? = null
        private set

    @SerializedName("pct")
    var pct: Int? = null
        private set

    @SerializedName("finishesOn")
    var finishesOn: String? = null
        private set

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoCodeProgram) return false

        if (name != other.name) return false
        if (ownerId != other.ownerId) return false
        if (ownerName != other.ownerName) return false
        if (type != other.type) return false
        if (pct != other.pct) return false
        if (finishesOn != other.finishesOn) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, and each step multiplies by 31 before adding the next field; for
        // example, with only name set the result is name.hashCode() times 31^5, with Int overflow
        // wrapping.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (ownerId?.hashCode() ?: 0)
        result = 31 * result + (ownerName?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (pct?.hashCode() ?: 0)
        result = 31 * result + (finishesOn?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PromoCodeProgram(name=$name, ownerId=$ownerId, ownerName=$ownerName, type=$type, pct=$pct, finishesOn=$finishesOn)"
    }
}
