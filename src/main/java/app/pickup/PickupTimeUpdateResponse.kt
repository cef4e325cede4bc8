package app.pickup

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the pickup window. Both fields default to null, so a missing key leaves that time
 * null.
 */
data class PickupTimeUpdateResponse(
    @field:SerializedName("pickupStartTime")
    val pickupStartTime: String? = null,
    @field:SerializedName("pickupEndTime")
    val pickupEndTime: String? = null,
)
