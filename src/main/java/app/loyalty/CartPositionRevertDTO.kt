/*
 * Result of reverting a cart position, with an optional item count.
 */
package app.loyalty

data class CartPositionRevertDTO(val isSuccess: Boolean,
                                 val requestCode: String, val itemCount: Int? = null)
