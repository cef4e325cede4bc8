/*
 * Adapts a CartStore to the CartService interface and passes lookups, menu updates and clearing
 * straight through. saveCart is the only method with its own logic: it writes each server cart
 * item into the store and into every menu program held for that basket.
 */
package app.cartmenu

import app.cart.model.NewCardItem as CartItem
import app.cart.model.NewCartResponseModel
import app.cart3.CartService
import app.cart4.CartStore
import app.loyalty.MenuFragmentProductsDTO
import com.it.swip.log.LogManager

class LocalCartMenuStoreImpl constructor(
    private val localCartMenuRepo: CartStore,
) : CartService {


    override fun findCartItem(id: Long?, productId: Long): CartItem? {
        // The third argument is always an empty list here.
        return localCartMenuRepo.findItem(id, productId, emptyList())
    }

    override fun updateMenu(cartId: Long, menu: List<MenuFragmentProductsDTO>) {
        localCartMenuRepo.setMenuContent(cartId, menu)
    }

    override fun saveCart(cartContent: NewCartResponseModel?, basketId: Long) {
        // Null content or a null items list returns without touching the store.
        if (cartContent == null) return
        val newImpWsCartItems = cartContent.items?.toList() ?: return
        // Menu content is read once before the loop, so every item updates the same set of
        // programs.
        val menuContent = localCartMenuRepo.getMenuContent(basketId)

        for (cartItem in newImpWsCartItems) {
            // Each item has its own try block, so a failing item is logged and skipped while the
            // remaining items still get saved. An item whose updateItem call fails is not replaced
            // in the menu.
            try {
                localCartMenuRepo.updateItem(cartItem)
                for (menuProgram in menuContent) {
                    menuProgram.replaceCartItem(cartItem)
                }
            } catch (e: Throwable) {
                LogManager.log("fillLocalCartMenuFromCartContent error: $e")
            }
        }
    }

    override fun clearCart() {
        localCartMenuRepo.clear()
    }
}
