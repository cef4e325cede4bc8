/*
 * Declares cart operations for lookup by product, attaching a menu to a cart, saving nullable cart
 * content under a basket and clearing.
 */
package app.cart3

import app.cart.model.NewCardItem as CartItem
import app.cart.model.NewCartResponseModel
import app.loyalty.MenuFragmentProductsDTO

interface CartService {
    fun findCartItem(id: Long?, productId: Long): CartItem?
    fun updateMenu(cartId: Long, menu: List<MenuFragmentProductsDTO>)
    fun saveCart(cartContent: NewCartResponseModel?, basketId: Long)
    fun clearCart()
}
