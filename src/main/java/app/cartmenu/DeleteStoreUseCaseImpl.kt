/*
 * Implements merchant syncing by asking the pre-order API to delete the selected store for the
 * given merchant.
 */
package app.cartmenu

import app.analytics.Analytics
import app.cart3.MerchantSyncer
import app.store.model.DeleteStoreBody
import com.it.swip.api.IPreOrderEndpoint
import com.it.swip.log.LogManager

/**
 * Удаление выбранного магазина на сервере; ошибки только логируются.
 */
class DeleteStoreUseCaseImpl(
    private val preOrderApi: IPreOrderEndpoint,
) : MerchantSyncer {

    /**
     * Never throws: an HTTP error code is only logged along with its status, and exceptions are
     * caught and logged, so callers cannot tell whether the deletion succeeded.
     */
    override suspend fun refreshMerchant(merchantId: String) {
        try {
            val resp = preOrderApi.deleteSelectedMerchantStore(DeleteStoreBody(merchantId))
            Analytics
                .log("deleteSelectStore isSuccessful ${resp.isSuccessful} code ${resp.code()}")
        } catch (e: Exception) {
            LogManager.log("deleteSelectStore error $e")
        }
    }
}
