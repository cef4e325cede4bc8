package payments.repo

import com.it.swip.api.IEndpoint
import com.it.swip.model.payment_cards.PaymentCard
import gq.b1_2
import kotlinx.coroutines.withContext
import retrofit2.Response

class UserProfileRepoImpl(private val apiService: IEndpoint) : PaymentCardRepo {

    override suspend fun getPaymentCards(): Response<List<PaymentCard>> =
        withContext(b1_2.b()) {
             // execute() blocks until the call ends, so it runs inside withContext(b1_2.b()). HTTP
             // error codes come back as a Response, and network failures throw.
             apiService.getPaymentCardsGet().execute()
        }

    override suspend fun setPaymentCardAsDefault(cardId: String): Response<Void> =
        withContext(b1_2.b()) {
             apiService.setAsDefaultCard(cardId).execute()
        }

    override suspend fun deletePaymentCard(cardId: String): Response<Void> =
        withContext(b1_2.b()) {
             apiService.deletePaymentCard(cardId).execute()
        }
}
