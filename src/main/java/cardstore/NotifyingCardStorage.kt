/*
 * Wraps another CardStorage: reads pass straight through, while save and clear write to the
 * wrapped storage first and then post the card, or null, to the signal.
 */
package cardstore

import androidx.lifecycle.MutableLiveData
import app.checkout.LastUsedCard

/**
 * Storage for saving and storing last used card
 */
class NotifyingCardStorage(
    private val signal: MutableLiveData<LastUsedCard?>,
    private val storage: CardStorage<LastUsedCard>
) : CardStorage<LastUsedCard> {
    override fun load(): LastUsedCard? {
        return storage.load()
    }

    override fun save(value: LastUsedCard) {
        storage.save(value)
        // postValue delivers on the main thread later, so observers may see the change after save
        // returns.
        signal.postValue(value)
    }

    override fun clear() {
        storage.clear()
        signal.postValue(null)
    }
}
