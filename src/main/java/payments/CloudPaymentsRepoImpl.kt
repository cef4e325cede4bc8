package payments

import response.PublicKeyResponse as StoreInfo
import com.it.swip.api.IEndpoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class CloudPaymentsRepoImpl(
    private val apiService: IEndpoint,
) : CloudPaymentsRepo {

    override suspend fun getCloudPaymentsPublicId(
        merchantId: String,
        storeId: String,
    ): Response<StoreInfo> = withContext(Dispatchers.IO) {

        // execute() blocks until the response arrives and throws on network failure, so it runs
        // inside withContext(Dispatchers.IO).
        apiService.getCloudPaymentsPublicId(merchantId, storeId).execute()
    }
}
