/*
 * Keeps cart items and menu lists in two in-process HashMaps: items are keyed by item id, and
 * menus by cart id. updateItem fills and prunes the item map, findItem and splitItems read it, and
 * searchMenuContent filters what setMenuContent stored.
 */
package app.cart4

import app.cart.model.NewCardItem as CartItem
import app.loyalty.MenuFragmentProductsDTO
import com.it.swip.log.LogManager
import kotlin.math.abs

class InMemoryCartStore : CartStore {
    private val menuContentByCartId: HashMap<Long, List<MenuFragmentProductsDTO>> = HashMap()
    private val cartItemsById: HashMap<Long, CartItem> = HashMap()
    /**
     * With a null id, returns the first item of that product whatever its modifiers. Otherwise it
     * tries the id, falls back to productId, and keeps the hit only if modifiers is empty or
     * equals its modifiers.
     */
    override fun findItem(id: Long?, productId: Long, modifiers: List<Long>): CartItem? {
        return if (id == null) cartItemsById.values.find { it.productId == productId }
        else (cartItemsById[id]
            ?: cartItemsById.values.find { it.productId == productId }).takeIf {
                modifiers.isEmpty() || modifiers == it?.modifiers
            }
    }

    /**
     * Clears only the items; stored menu content survives.
     */
    override fun clear() {
        cartItemsById.clear()
    }

    override fun setMenuContent(cartId: Long, menuContent: List<MenuFragmentProductsDTO>) {
        menuContentByCartId[cartId] = menuContent

    }

    override suspend fun searchMenuContent(
        cartId: Long,
        searchQuery: String
    ): List<MenuFragmentProductsDTO> {
        val menu = getMenuContent(cartId).map { menuFragmentProductsDTO ->
            MenuFragmentProductsDTO(
                menuFragmentProductsDTO.categoryName,
                menuFragmentProductsDTO.products.filter {
                    // Matches case-insensitively, and a product with a null name never matches.
                    // Categories left with no products are dropped.
                    it.product.name?.contains(
                        searchQuery,
                        true
                    ) ?: false
                })
        }.filter { it.products.isNotEmpty() }
        return menu
    }

    override fun getMenuContent(cartId: Long): List<MenuFragmentProductsDTO> {
        return menuContentByCartId[cartId] ?: listOf()
    }

    override fun updateItem(item: CartItem) {
        try {
            // Items without an id are ignored. A quantity of 0 removes the entry instead of
            // storing it.
            if (item.id != null) {
                cartItemsById[item.id!!] = item
                if (cartItemsById[item.id]?.quantity == 0) cartItemsById.remove(item.id)
            }
        } catch (e: Exception) {
            LogManager.logError("ERRROR basketElements $e")
        }
    }

    override fun splitItems(cartItem: CartItem, realValue: Int): List<CartItem> {
        // Items with the same modifiers as cartItem come first, then the product's other variants.
        val items = cartItemsById.values.filter { it.productId == cartItem.productId }.filter {
            it.modifiers == cartItem.modifiers
        }.plus(
            cartItemsById.values.filter {
                it.productId == cartItem.productId
            }.filter {
                it.modifiers != cartItem.modifiers
            }
        )
        val list = mutableListOf<CartItem>()
        var totalQuantity = 0
        // With realValue 5 and quantities 3 then 4, this yields copies with -3 and then 3 - 5 =
        // -2, summing to -5. The sign of realValue is ignored, and 0 returns an empty list.
        for (item in items) {
            if (totalQuantity == abs(realValue)) break
            if (totalQuantity + item.quantity > abs(realValue)) {
                val product = item.copy()
                product.quantity = totalQuantity - abs(realValue)
                list.add(product)
                break
            } else {
                val product = item.copy()
                totalQuantity += product.quantity
                product.quantity = 0.minus(product.quantity)
                list.add(product)
            }
        }
        return list
    }


}
