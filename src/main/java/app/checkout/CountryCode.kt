/*
 * Maps each supported country to the card layer's Region.
 */
package app.checkout

import app.card.Region

public enum class CountryCode(
  internal val xplat: Region,
) {
  RU(xplat = Region.RU),

  US(xplat = Region.US),
  ;

  /**
   * Gives lowercase text, such as "ru" for RU, while name stays uppercase.
   */
  override fun toString(): String = when (this) {
    RU -> "ru"
    US -> "us"
  }

  public companion object
}
