package app.payment.action

import android.net.Uri
import app.checkout.CardInfo
import app.checkout.OAuthToken
import app.checkout.PaymentOutcome
import com.yandex.pay.core.data.CardID
import com.yandex.pay.core.data.OrderDetails
import com.yandex.pay.core.data.PaymentCheckoutResult

/**
 * What the pay sheet's store is told: the middlewares act on some, the store's reducer folds the
 * rest into PaymentStateStore.
 */
sealed interface PaymentAction

class AccessTokenAction(val token: OAuthToken) : PaymentAction
class RefreshTokenAction(val token: OAuthToken) : PaymentAction
object CancelAction : PaymentAction
object DismissAction : PaymentAction
object HideLoadingAction : PaymentAction
object OpenWebViewAction : PaymentAction
object CloseAction : PaymentAction
object ReloadAction : PaymentAction
object ResetAction : PaymentAction
object RetryAction : PaymentAction
object ReturnToCardsAction : PaymentAction
object LoadCardAction : PaymentAction
class CardAction(val card: CardInfo) : PaymentAction
class CardIdAction(val cardId: CardID) : PaymentAction
class CardListAction(val items: List<CardInfo>) : PaymentAction
class SelectedCardListAction(val items: List<CardInfo>, val selectedIndex: Int) : PaymentAction
class FromCardsListAction(val fromCardsList: Boolean) : PaymentAction
class UriAction(val uri: Uri) : PaymentAction
class ThreeDsResultAction(val wasShown: Boolean, val success: Boolean) : PaymentAction
class ValidateCardAction(val reload: Boolean) : PaymentAction
class ErrorAction(val error: PaymentOutcome?) : PaymentAction
class ShowOrderDetailsAction(val orderDetails: OrderDetails) : PaymentAction
class OrderDetailsAction(val orderDetails: OrderDetails) : PaymentAction
class CheckoutAction(val cardId: CardID) : PaymentAction
class CheckoutResultAction(val result: PaymentCheckoutResult) : PaymentAction
