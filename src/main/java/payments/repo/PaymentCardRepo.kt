/*
 * Declares suspend calls to list payment cards, mark one as default and delete one, each returning
 * a Retrofit Response.
 */
package payments.repo

import com.it.swip.model.payment_cards.PaymentCard
import retrofit2.Response

interface PaymentCardRepo {

    suspend fun getPaymentCards(): Response<List<PaymentCard>>

    suspend fun setPaymentCardAsDefault(cardId: String): Response<Void>

    suspend fun deletePaymentCard(cardId: String): Response<Void>
}
