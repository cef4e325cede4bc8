/*
 * Wraps the card layer's CardInfo in the app's own type, converting each nested value through its
 * matching fromXplat or from call.
 */
package app.checkout

import app.card.CardInfo as CardInfoXplat
import com.yandex.pay.core.data.CardID

public class CardInfo private constructor(
  public val id: CardID,
  private val allowedAuthMethods: List<AuthMethod>,
  private val issuerBank: String,
  private val uid: Int,
  public val cardNetwork: CardNetwork,
  public val last4Digits: String,
  private val cardArt: CardPictures,
  private val bin: String,
) {
  public companion object {
    /**
     * Only id, cardNetwork and last4Digits can be read from outside; the other fields stay
     * private. Allowed methods are mapped one by one, in list order.
     */
    public fun fromXplat(xplat: CardInfoXplat): CardInfo = CardInfo(
      id = CardID.from(xplat.id),
      allowedAuthMethods = xplat.allowedAuthMethods.map {
        AuthMethod.fromXplat(it)
      },
      issuerBank = xplat.issuerBank,
      uid = xplat.uid,
      cardNetwork = CardNetwork.fromXplat(xplat.cardNetwork),
      last4Digits = xplat.last4Digits,
      cardArt = CardPictures.fromXplat(xplat.cardArt),
      bin = xplat.bin,
    )
  }
}
