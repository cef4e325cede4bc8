package cardstore

import androidx.lifecycle.k0_2
import app.checkout.LastUsedCard

/**
 * Storage for saving and storing last used card
 */
class NotifyingCardStorage(
    private val signal: k0_2<LastUsedCard?>,
    private val storage: CardStorage<LastUsedCard>
) : CardStorage<LastUsedCard> {
    override fun load(): LastUsedCard? {
        return storage.load()
    }

    /**
     * Writes to the wrapped storage first, then passes the same value to signal.
     */
    override fun save(value: LastUsedCard) {
        storage.save(value)
        signal.o(value)
    }

    override fun clear() {
        storage.clear()
        // A clear reaches signal as null.
        signal.o(null)
    }
}
