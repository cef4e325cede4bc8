/*
 * A cart line holding a product, its currency, quantity, chosen modifier groups and an optional
 * size.
 */
package app.cart2

import app.currency.Currency
import menu.model.ModifierGroup
import menu.model.ProductModel

data class CartItem(
    var id : Long?,
    var product : ProductModel,
    val currency: Currency,
    var totalQuantity : Int,
    var modifiers: List<ModifierGroup>,
    var productSizeId : Long?,
    var productSizeName : String?,
) {
    /**
     * Set once at construction, so changing productSizeId later leaves it stale.
     */
    val hasSizes = productSizeId == null
}
