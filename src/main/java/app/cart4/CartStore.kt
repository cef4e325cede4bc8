/*
 * Defines a contract for local cart state: items are looked up, updated and split by quantity, and
 * menu lists are stored and searched per cart id.
 */
package app.cart4

import app.cart.model.NewCardItem as CartItem
import app.loyalty.MenuFragmentProductsDTO

interface CartStore {
    fun updateItem(item: CartItem)
    fun clear()
    fun setMenuContent(cartId: Long, menuContent: List<MenuFragmentProductsDTO>)
    suspend fun searchMenuContent(
        cartId: Long,
        searchQuery: String
    ): List<MenuFragmentProductsDTO>

    fun getMenuContent(cartId: Long): List<MenuFragmentProductsDTO>
    fun findItem(id: Long?, productId: Long, modifiers: List<Long>): CartItem?
    fun splitItems(cartItem: CartItem, realValue: Int): List<CartItem>
}
