/*
 * Declares a suspending header menu load by merchant and store id, alongside a LiveData of
 * HeaderMenuModel for observers.
 */
package app.cart3

import androidx.lifecycle.LiveData
import app.store.model.HeaderMenuModel

interface StoreAddressLoader {
    /**
     * loadHeaderMenu reports the address through its callback.
     */
    fun getAddressState(): LiveData<HeaderMenuModel>

    suspend fun loadHeaderMenu(
        merchantId: String,
        storeId: String,
        updateStoreAddress: (String) -> Unit
    )
}
