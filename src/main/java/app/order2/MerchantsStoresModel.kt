package app.order2

import eb.c_2

/**
 * All fields are nullable with null defaults. fastForwardStore is typed as a String.
 */
data class MerchantsStoresModel(
    @c_2("id") val id: String? = null,
    @c_2("name") val name: String? = null,
    @c_2("profileImageId") val profileImageId: String? = null,
    @c_2("fastForwardStore") val fastForwardStore: String? = null
)
