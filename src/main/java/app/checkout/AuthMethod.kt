/*
 * Maps the public AuthMethod choices to the card layer's CardDataMode and back, one constant per
 * value, through xplat and fromXplat.
 */
package app.checkout

import app.card.CardDataMode

public enum class AuthMethod {
  PanOnly,

  CloudToken,
  ;

  internal val xplat: CardDataMode
    get() = when (this) {
      PanOnly -> CardDataMode.PAN_ONLY
      CloudToken -> CardDataMode.CLOUD_TOKEN
    }

  public companion object {
    internal fun fromXplat(xplat: CardDataMode): AuthMethod = when (xplat) {
      CardDataMode.PAN_ONLY -> PanOnly
      CardDataMode.CLOUD_TOKEN -> CloudToken
    }
  }
}
