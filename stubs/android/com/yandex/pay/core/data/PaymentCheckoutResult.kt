// Stand-in for a class of the embedded pay SDK's core that the tree lacks and no registry serves:
// the fields its callers read, nothing more.
package com.yandex.pay.core.data

import app.card.CheckoutResult
import app.checkout.CardNetwork
import app.checkout.FundingSource

/**
 * The pay service's answer to a checkout, in the terms YandexPayResult.Success carries.
 */
class PaymentCheckoutResult(
    val paymentToken: PaymentToken,
    val paymentMethodType: FundingSource,
    val lastFourDigits: String?,
    val cardNetwork: CardNetwork?,
) {
    companion object {
        fun fromCheckoutResult(result: CheckoutResult) = PaymentCheckoutResult(
            PaymentToken(result.paymentToken),
            FundingSource.fromXplat(result.paymentMethodType),
            result.paymentMethodCardLastDigits,
            result.paymentCardNetwork?.let { CardNetwork.fromXplat(it) },
        )
    }
}
