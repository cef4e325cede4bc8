/*
 * Holds one menu category's products and merges a cart item's id and quantity into the matching
 * product, found through findProductByCartItem.
 */
package app.loyalty

import app.cart.model.NewCardItem as CartItem
import app.cart2.CartItem as CartItem2
import com.it.swip.log.LogManager

data class MenuFragmentProductsDTO(
    var categoryName: String,
    var products: List<CartItem2>,
) {
    /**
     * Matches the product id against cartItem.productId, not cartItem.id.
     */
    fun findProductByCartItem(cartItem: CartItem): CartItem2? {
        return products.find { it.product.id == cartItem.productId }
    }

    /**
     * This adds to the quantity rather than setting it, so a totalQuantity of 2 plus a quantity of
     * 3 gives 5. An item with no matching product is only logged and changes nothing.
     */
    fun replaceCartItem(cartItem: CartItem) {
        try {
            val cartFound = findProductByCartItem(cartItem)
                ?: throw IllegalStateException("CartItem not found!")
            cartFound.id = cartItem.id
            cartFound.totalQuantity += cartItem.quantity
        } catch (e: java.lang.Exception) {
            LogManager.log("replaceCartItem error: $e")
        }
    }
}
