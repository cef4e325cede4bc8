package payments

import app.store.StoreInfo
import com.it.swip.api.IEndpoint
import gq.b1_2
import kotlinx.coroutines.withContext
import retrofit2.Response

class CloudPaymentsRepoImpl(
    private val apiService: IEndpoint,
) : CloudPaymentsRepo {

    override suspend fun getCloudPaymentsPublicId(
        merchantId: String,
        storeId: String,
    ): Response<StoreInfo> = withContext(b1_2.b()) {

        // execute() blocks until the response arrives and throws on network failure, so it runs
        // inside withContext(b1_2.b()).
        apiService.getCloudPaymentsPublicId(merchantId, storeId).execute()
    }
}
