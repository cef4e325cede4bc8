/*
 * Models card artwork either as remote image URLs or as a loaded drawable. fromXplat builds the
 * URL form from a profile response, and toPlaceholder turns it into the drawable form once an
 * image is available.
 */
package app.checkout

import android.graphics.drawable.Drawable
import android.net.Uri
import app.card.UserProfileResponse

public sealed class CardArt private constructor(
  public val name: String,
  public val uid: String,
) {
  public class UrlArt internal constructor(
    name: String,
    uid: String,
    public val loDpiUrl: Uri?,
    public val hiDpiUrl: Uri?,
  ) : CardArt(
    name = name,
    uid = uid,
  ) {
    /**
     * Keeps name and uid and drops both URLs. Pass placeholder as true when image only stands in
     * for the real art.
     */
    public fun toPlaceholder(image: Drawable, placeholder: Boolean): DrawableArt {
      return DrawableArt(
        name = name,
        uid = uid,
        image = image,
        placeholder = placeholder,
      )
    }
  }

  public class DrawableArt internal constructor(
    name: String,
    uid: String,
    public val image: Drawable,
    private val placeholder: Boolean,
  ) : CardArt(
    name = name,
    uid = uid,
  ) {
    // Null while the image is only a placeholder.
    public val visibleImage: Drawable?
      get() {
        val drawable = image
        return drawable.takeIf { !placeholder }
      }
  }

  public companion object {
    /**
     * Null URL strings stay null instead of being parsed, and uid passes through EmptyStrings.of
     * unchanged.
     */
    public fun fromXplat(xplat: UserProfileResponse): UrlArt = CardArt.UrlArt(
      name = xplat.name,
      uid = EmptyStrings.of(xplat.uid),
      loDpiUrl = xplat.loDpiUrl?.let { Uri.parse(it) },
      hiDpiUrl = xplat.hiDpiUrl?.let { Uri.parse(it) },
    )
  }
}
