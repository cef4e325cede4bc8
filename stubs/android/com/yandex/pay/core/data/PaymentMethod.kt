// Stand-in for a class of the embedded pay SDK's core that the tree lacks and no registry serves:
// the fields its callers read, nothing more.
package com.yandex.pay.core.data

import app.card.CardNetwork
import app.card.PaymentMethodParams
import app.card.PaymentMethodType
import app.checkout.AuthMethod
import java.io.Serializable

/**
 * A payment method the merchant accepts: cards of the given networks through its gateway.
 */
class PaymentMethod(
    val allowedAuthMethods: List<AuthMethod>,
    val allowedCardNetworks: List<CardNetwork>,
    val gateway: String,
    val gatewayMerchantId: String,
) : Serializable {
    internal val xplat: PaymentMethodParams
        get() = PaymentMethodParams(allowedAuthMethods.map { it.xplat }, PaymentMethodType.CARD, gateway, allowedCardNetworks, gatewayMerchantId)
}
