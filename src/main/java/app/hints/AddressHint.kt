/*
 * Pairs a saved address with a delivery flag, both null until set; Java-serializable.
 */
package app.hints

import java.io.Serializable

data class AddressHint(
    var customerAddress: UserAddress? = null,
    var isAvailableForDelivery: Boolean? = null
) : Serializable
