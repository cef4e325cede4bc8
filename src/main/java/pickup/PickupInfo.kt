package pickup

import com.google.gson.annotations.SerializedName

/**
 * Информация о самовывозе: среднее время готовки, время хранения и признак быстрой выдачи
 */
data class PickupInfo(
    @SerializedName("avgCookingTime") val avgCookingTime: Int,
    @SerializedName("storageTime") private val storageTime: Int,
    @SerializedName("fastPickup") val isFastPickup: Boolean
)
