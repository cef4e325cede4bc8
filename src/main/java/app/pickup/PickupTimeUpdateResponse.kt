package app.pickup

import app.json.JsonKey

/**
 * Both fields default to null, so keys missing from the response leave them null.
 */
data class PickupTimeUpdateResponse(
    @field:JsonKey("pickupStartTime")
    val pickupStartTime: String? = null,
    @field:JsonKey("pickupEndTime")
    val pickupEndTime: String? = null,
)
