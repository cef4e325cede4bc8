/*
 * Pairs a name with an optional maxCount, with no serialization names.
 */
package app.cart.model

data class ExtraCardData(
    val name: String,
    val maxCount: Int?
)
