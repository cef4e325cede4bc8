/*
 * Gson-mapped pair of a day name and a time text for a store schedule, with equals and hashCode
 * over both nullable fields.
 */
package app.pickup.model

import com.google.gson.annotations.SerializedName

class ScheduleModel {

    @SerializedName("dayName")
    var dayName: String? = null

    @SerializedName("time")
    var time: String? = null

    override fun toString(): String {
        return "ScheduleModel(dayName=$dayName, time=$time)"
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so two models with both fields absent are equal and hash alike.
        var result = dayName?.hashCode() ?: 0
        result = 31 * result + (time?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScheduleModel) return false

        if (dayName != other.dayName) return false
        if (time != other.time) return false

        return true
    }
}
