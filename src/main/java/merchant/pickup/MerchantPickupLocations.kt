package merchant.pickup

import eb.c_2

/**
 * Every field is nullable, so callers must handle any of them being absent.
 */
data class MerchantPickupLocations (
    @c_2("merchantId")
    val merchantId: String?,

    @c_2("name")
    val name : String?,

    @c_2("category")
    val category : String?,

    @c_2("logoId")
    val logoId : String?,

    @c_2("locations")
    val locations : ArrayList<PickupLocation>?
)
