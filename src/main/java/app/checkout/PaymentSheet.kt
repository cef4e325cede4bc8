/*
 * Collects order, currency, country and payment methods and turns them into the card layer's
 * PaymentRequest.
 */
package app.checkout

import app.card.PaymentRequest
import com.yandex.pay.core.data.Order
import com.yandex.pay.core.data.PaymentMethod

public class PaymentSheet(
  private val order: Order,
  private val currencyCode: CurrencyCode,
  private val countryCode: CountryCode,
  private val paymentMethods: List<PaymentMethod>,
) {
  internal fun toRequest(): PaymentRequest = PaymentRequest(
    order.xplat,
    currencyCode.xplat,
    countryCode.xplat,
    paymentMethods.map { it.xplat }.toMutableList(),
  )
}
