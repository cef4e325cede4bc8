/*
 * Holds an address hint with three mutable status flags, all false initially.
 */
package app.money.model

import app.hints.AddressHint

internal data class UserAddressesModel(
    val hint: AddressHint,
    var isLoading: Boolean = false,
    var isBlocked: Boolean = false,
    var isChecked: Boolean = false,
)
