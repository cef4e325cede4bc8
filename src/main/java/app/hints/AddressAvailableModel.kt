/*
 * Carries one address's availability result, with its list position and an error flag.
 */
package app.hints

data class AddressAvailableModel(
    val isAvailable: Boolean,
    val addressId: Long,
    val merchantId: String?,
    val storeId:String?,
    val position: Int,
    val customerAddress: UserAddress? = null,
    val isError: Boolean = false,

    )
