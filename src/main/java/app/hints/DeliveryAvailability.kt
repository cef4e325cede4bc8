/*
 * Holds a nullable delivery-available flag with merchant, store and zone identifiers.
 */
package app.hints

data class DeliveryAvailability (
    val isDeliveryAvailable: Boolean? = null ,
    val merchantId: String? = null,
    val storeId: String? = null,
    val deliveryZone: String? = null
)
