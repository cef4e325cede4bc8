/*
 * Holds the card data being bound and the 3-D Secure page URI; empty() sets both to null.
 */
package app.payment.state

import android.net.Uri
import app.card.CardData

data class CardBindingState(
    val cardDetails: CardData?,
    val show3DS: Uri?
) {
    companion object {
        fun empty() = CardBindingState(
            cardDetails = null,
            show3DS = null
        )
    }
}
