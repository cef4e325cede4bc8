/*
 * Persists the last used card in SharedPreferences as one space-separated string of card id,
 * network name and last four digits under a single key. load parses that string back and returns
 * null when the key is absent or the text does not split into exactly three parts; save overwrites
 * the string and clear removes the key.
 */
package cardstore

import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.core.content.edit
import app.checkout.CardNetwork
import app.checkout.LastUsedCard
import com.yandex.pay.core.data.CardID

/**
 * Stores and loads user's last used card
 */
class CardDataStorage(
    private val preferences: SharedPreferences
) : CardStorage<LastUsedCard> {

    override fun load(): LastUsedCard? = preferences.getString(KEY_LAST_USED_CARD, null)
        ?.let(::parseCard)

    @SuppressLint("ApplySharedPref")
    override fun save(value: LastUsedCard) {
        preferences.edit {
            putString(KEY_LAST_USED_CARD, serializeCard(value))
        }
    }

    @SuppressLint("ApplySharedPref")
    override fun clear() {
        preferences.edit {
            remove(KEY_LAST_USED_CARD)
        }
    }

    private fun parseCard(
        value: String
    ): LastUsedCard? {
        val parts = value.split(" ")
        // Text with more or fewer than three parts, such as an id containing a space, gives null
        // instead of a card.
        return if (parts.size == 3) {
            LastUsedCard(
                cardID = CardID.from(parts[0]),
                network = CardNetwork.valueOf(parts[1]),
                last4Digits = parts[2]
            )
        } else {
            null
        }
    }

    private fun serializeCard(
        value: LastUsedCard
    ): String {
        // Field order must match parseCard: id first, network name second, last four digits third.
        return listOf(value.cardID, value.network.name, value.last4Digits).joinToString(" ")
    }

    private companion object {

        private const val KEY_LAST_USED_CARD = "YANDEXPAY_CURRENT_CARD_DATA"
    }
}
