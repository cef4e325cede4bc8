/*
 * Loads the header menu for a merchant and store through a suspend call to the cart API, then
 * hands the store address to the caller's callback and publishes the model in LiveData read
 * through getAddressState. A failed response, a null body or any other exception is only logged,
 * so the LiveData keeps its last value.
 */
package app.cartmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cart3.StoreAddressLoader
import app.cart4.CartApi
import app.store.model.HeaderMenuModel
import com.it.swip.log.LogManager

class HeaderMenuUseCaseImpl(
    private val cartRepo: CartApi
) : StoreAddressLoader {
    private var headerMenuState: MutableLiveData<HeaderMenuModel> = MutableLiveData<HeaderMenuModel>()
    private val headerMenuLiveData: LiveData<HeaderMenuModel> = headerMenuState

    override suspend fun loadHeaderMenu(
        merchantId: String,
        storeId: String,
        updateStoreAddress: (address: String) -> Unit
    ) {
        try {
            cartRepo.getMenuHeaderGet(
                merchantId,
                storeId
            ).also { result ->
                if (result.isSuccessful) {
                    result.body()?.also { bodyResult ->
                        with(bodyResult) {
                            // A null address reaches the callback as an empty string, and the
                            // callback runs before the LiveData is updated.
                            updateStoreAddress(address ?: "")
                            // LiveData.setValue must run on the main thread, so loadHeaderMenu has
                            // to be called from a coroutine on it.
                            headerMenuState.value = this
                        }
                    } ?: throw Exception("bodyResult == null")
                } else {
                    // Thrown only to reach the catch below, where it is logged and swallowed.
                    throw Exception("is not successful response code ${result.code()} message ${result.message()}")
                }
            }
        } catch (e: Exception) {
            LogManager.logError("updateHeaderMenu error $e")
        }
    }

    override fun getAddressState(): LiveData<HeaderMenuModel> = headerMenuLiveData
}
