/*
 * A cart line for an extra product, where the product and id may be absent.
 */
package app.cart2

import app.currency.Currency
import menu.model.Product

data class ExtraCartItem(
    val id : Long?,
    val product : Product?,
    val currency: Currency,
    var totalQuantity : Int
)
