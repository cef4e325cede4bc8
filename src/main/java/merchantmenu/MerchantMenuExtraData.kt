/*
 * Mutable extra menu settings; currency defaults to RUR, delivery constraints to null.
 */
package merchantmenu

import app.cart.model.DeliveryConstraints
import app.currency.Currency

data class MerchantMenuExtraData(
    var isFastPickup: Boolean = false,
    var currency: Currency = Currency.RUR,
    var deliveryConstraints: DeliveryConstraints? = null,
)
