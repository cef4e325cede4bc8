package app.order2

import eb.c_2

/**
 * Every field has a default, so absent keys yield false or null.
 */
data class OrderTypesModel(
    @field:c_2("hasAvailablePickupMerchants")
    val hasAvailablePickupMerchants: Boolean = false,
    @field:c_2("hasAvailableDeliveryMerchants")
    val hasAvailableDeliveryMerchants: Boolean = false,
    @field:c_2("fastForwardPickupMerchant")
    val fastForwardPickupMerchant: String? = null,
    @field:c_2("fastForwardPickupStore")
    val fastForwardPickupStore: String? = null
)
