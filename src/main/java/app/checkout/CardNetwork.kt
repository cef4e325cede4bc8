/*
 * The public card networks of the checkout API, each matched one to one with a card-side
 * CardNetwork constant; fromXplat turns a card-side value into the public one.
 */
package app.checkout

import app.card.CardNetwork as CardNetworkXplat

public enum class CardNetwork {
  AmericanExpress,
  Discover,
  JCB,
  MasterCard,
  Visa,
  Mir,
  UnionPay,
  UzCard,
  Maestro,
  VisaElectron,
  ;

  public companion object {
    /**
     * The when has no else branch, so a new card-side constant stops this from compiling until it
     * is mapped here.
     */
    internal fun fromXplat(xplat: CardNetworkXplat): CardNetwork = when (xplat) {
      CardNetworkXplat.amex -> AmericanExpress
      CardNetworkXplat.discover -> Discover
      CardNetworkXplat.jcb -> JCB
      CardNetworkXplat.masterCard -> MasterCard
      CardNetworkXplat.visa -> Visa
      CardNetworkXplat.mir -> Mir
      CardNetworkXplat.unionPay -> UnionPay
      CardNetworkXplat.uzCard -> UzCard
      CardNetworkXplat.maestro -> Maestro
      CardNetworkXplat.visaElectron -> VisaElectron
    }
  }
}
