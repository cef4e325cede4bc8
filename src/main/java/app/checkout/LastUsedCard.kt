/*
 * Holds the id, network and last four digits copied from a CardInfo, with value equality over
 * those three fields.
 */
package app.checkout

import com.yandex.pay.core.data.CardID

public class LastUsedCard internal constructor(
  public val cardID: CardID,
  public val network: CardNetwork,
  public val last4Digits: String,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LastUsedCard) return false

    return cardID == other.cardID &&
      network == other.network &&
      last4Digits == other.last4Digits
  }

  public override fun hashCode(): Int {
    var result = cardID.hashCode()
    // With field hashes a, b and c, the result is 961a + 31b + c, built from the same fields that
    // equals compares.
    result = 31 * result + network.hashCode()
    result = 31 * result + last4Digits.hashCode()
    return result
  }

  public companion object {
    public fun fromCardInfo(value: CardInfo): LastUsedCard = LastUsedCard(
      cardID = value.id,
      network = value.cardNetwork,
      last4Digits = value.last4Digits,
    )
  }
}
