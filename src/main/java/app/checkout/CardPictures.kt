/*
 * Copies a map of size to URI string from the card layer into a privately held map of parsed Uri
 * values.
 */
package app.checkout

import android.net.Uri
import app.card.Pictures

public class CardPictures private constructor(
  private val pictures: Map<String, Uri>,
) {
  public companion object {
    public fun fromXplat(xplat: Pictures): CardPictures {
      // Entries whose URI cannot be parsed are skipped.
      val pictures = xplat.pictures.entries.mapNotNull { (size, uri) ->
        val parsedUri = Uri.parse(uri) ?: return@mapNotNull null
        // Keys come from a map's entries, so each size appears at most once in the result.
        size to parsedUri
      }.toMap()
      return CardPictures(pictures = pictures)
    }
  }
}
