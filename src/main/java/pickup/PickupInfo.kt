package pickup

import json.JsonKey

/**
 * Информация о самовывозе: среднее время готовки, время хранения и признак быстрой выдачи
 */
data class PickupInfo(
    @JsonKey("avgCookingTime") val avgCookingTime: Int,
    @JsonKey("storageTime") private val storageTime: Int,
    @JsonKey("fastPickup") val isFastPickup: Boolean
)
