/*
 * Lists what the pay button can show: no personal data, only the last used card, only the avatar,
 * or both.
 */
package app.paybutton

import android.graphics.drawable.Drawable
import app.checkout.LastUsedCard

internal sealed interface ButtonState {

    object Hidden : ButtonState

    @JvmInline
    value class OnlyCard(val card: LastUsedCard) : ButtonState

    @JvmInline
    value class OnlyAvatar(val avatar: Drawable) : ButtonState

    data class Personalized(
        val card: LastUsedCard,
        val avatar: Drawable,
    ) : ButtonState
}
