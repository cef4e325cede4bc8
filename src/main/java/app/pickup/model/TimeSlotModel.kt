/*
 * Gson-mapped pickup time slot holding a date text, a time text and an availability flag, compared
 * by value over all three fields.
 */
package app.pickup.model

import com.google.gson.annotations.SerializedName

class TimeSlotModel {

    @SerializedName("date")
    var date: String? = null

    @SerializedName("time")
    var time: String? = null

    @SerializedName("available")
    var isAvailable: Boolean? = null

    override fun toString(): String {
        return "TimeSlotModel(date=$date, time=$time, isAvailable=$isAvailable)"
    }

    override fun hashCode(): Int {
        var result = date?.hashCode() ?: 0
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (isAvailable?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeSlotModel) return false

        if (date != other.date) return false
        if (time != other.time) return false
        if (isAvailable != other.isAvailable) return false

        return true
    }
}
