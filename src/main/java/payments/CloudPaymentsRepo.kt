/*
 * Suspending lookup of a PublicKeyResponse, imported as StoreInfo, for merchant and store.
 */
package payments

import response.PublicKeyResponse as StoreInfo
import retrofit2.Response

interface CloudPaymentsRepo {

    suspend fun getCloudPaymentsPublicId(
        merchantId: String,
        storeId: String,
    ): Response<StoreInfo>
}
