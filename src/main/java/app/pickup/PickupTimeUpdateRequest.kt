package app.pickup

import com.google.gson.annotations.SerializedName

/**
 * Gson writes pickupTime under the JSON key newPickupTime.
 */
data class PickupTimeUpdateRequest(
    @field:SerializedName("newPickupTime")
    val pickupTime: String?,
)
