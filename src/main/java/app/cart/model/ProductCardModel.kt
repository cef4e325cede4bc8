package app.cart.model

import eb.c_2

/**
 * sizeId may be null; modifierIds must be present but may be empty.
 */
data class ProductCardModel(
    @c_2("productId") val productId: Long,
    @c_2("quantity") val quantity: Int,
    @c_2("modifierIds") val modifierIds: List<Long>,
    @c_2("sizeId") val sizeId: Long?
)
