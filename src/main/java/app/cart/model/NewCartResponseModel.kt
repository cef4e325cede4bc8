package app.cart.model

import eb.c_2

/**
 * items has no default, so callers must pass it explicitly, even as null.
 */
data class NewCartResponseModel(
    @c_2("id") var id: Long? = null,
    @c_2("items") var items: List<CartItem>?,
    @c_2("conditions") var conditions: CartConditions? = null
)
