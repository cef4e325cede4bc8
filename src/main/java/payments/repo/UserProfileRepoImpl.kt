package payments.repo

import com.it.swip.api.IEndpoint
import com.it.swip.model.payment_cards.PaymentCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class UserProfileRepoImpl(private val apiService: IEndpoint) : PaymentCardRepo {

    override suspend fun getPaymentCards(): Response<List<PaymentCard>> =
        withContext(Dispatchers.IO) {
             // execute() blocks until the call ends, so it runs inside withContext(Dispatchers.IO). HTTP
             // error codes come back as a Response, and network failures throw.
             apiService.getPaymentCardsGet().execute()
        }

    override suspend fun setPaymentCardAsDefault(cardId: String): Response<Void> =
        withContext(Dispatchers.IO) {
             apiService.setAsDefaultCard(cardId).execute()
        }

    override suspend fun deletePaymentCard(cardId: String): Response<Void> =
        withContext(Dispatchers.IO) {
             apiService.deletePaymentCard(cardId).execute()
        }
}
