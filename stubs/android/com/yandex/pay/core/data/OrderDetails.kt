// Stand-in for a class of the embedded pay SDK's core that the tree lacks and no registry serves:
// the fields its callers read, nothing more.
package com.yandex.pay.core.data

import app.checkout.PaymentSheet
import java.io.Serializable

/**
 * What a caller hands the pay sheet: the merchant and the payment sheet to pay.
 */
class OrderDetails(val merchant: Merchant, val paymentSheet: PaymentSheet) : Serializable
