package app.cart.model

import eb.c_2

data class UpdateCartResponseModel(
    @c_2("items") var items: List<CartItem>?,
    @c_2("cartConditions") var conditions: CartConditions?
) {
    fun isItemsEmpty(): Boolean {
        return items.isNullOrEmpty()
    }
}
