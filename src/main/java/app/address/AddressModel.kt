/*
 * Holds the two comma-joined strings that AddressFormatter splits an address into.
 */
package app.address

data class AddressModel(
    val general: String,
    val subAddress: String
)
