/*
 * Pairs a chosen card id with a payment sheet, which may be null.
 */
package app.checkout

public class CardSelection(
  public val cardId: String,
  public val paymentSheet: PaymentSheet?,
)
