package app.cart3

import androidx.lifecycle.f0_2
import app.store.model.HeaderMenuModel

interface StoreAddressLoader {
    /**
     * The whole state may be null. loadAddress reports the address through its callback.
     */
    fun getAddressState(): f0_2<HeaderMenuModel?>?

    suspend fun loadAddress(
        merchantId: String,
        storeId: String,
        updateStoreAddress: (String) -> Unit
    )
}
