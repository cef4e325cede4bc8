package app.cart3

import androidx.lifecycle.LiveData
import app.store.model.HeaderMenuModel

interface StoreAddressLoader {
    /**
     * The whole state may be null. loadAddress reports the address through its callback.
     */
    fun getAddressState(): LiveData<HeaderMenuModel?>?

    suspend fun loadAddress(
        merchantId: String,
        storeId: String,
        updateStoreAddress: (String) -> Unit
    )
}
