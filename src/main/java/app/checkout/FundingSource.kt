/*
 * Maps the single Card funding source to PaymentMethodType.CARD and back. Adding a constant needs
 * a branch in both when expressions.
 */
package app.checkout

import app.card.PaymentMethodType

public enum class FundingSource {
  Card,
  ;

  internal val xplat: PaymentMethodType
    get() = when (this) {
      Card -> PaymentMethodType.CARD
    }

  public companion object {
    internal fun fromXplat(xplat: PaymentMethodType): FundingSource = when (xplat) {
      PaymentMethodType.CARD -> Card
    }
  }
}
