package app.pickup

import app.json.JsonKey

/**
 * Serialized under "newPickupTime" rather than the property name. A null value is allowed.
 */
data class PickupTimeUpdateRequest(
    @field:JsonKey("newPickupTime")
    val pickupTime: String?,
)
