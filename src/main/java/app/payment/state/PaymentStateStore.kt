/*
 * Keeps six slices of payment screen state, each in its own MutableLiveData seeded with that
 * slice's empty() or initial() value, and hands them out as read-only LiveData for observers. The
 * setters and updateStates replace whole slice values and return the store, so calls can be
 * chained. Writes go through LiveData.value, so callers must be on the main thread, and each write
 * notifies that slice's active observers at once. The general slice has no setter of its own and
 * changes only through updateStates.
 */
package app.payment.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class PaymentStateStore() {
    /**
     * Backs getGeneralState; despite its name it stores the GeneralState slice, not
     * AuthorizationState, and only updateStates writes it.
     */
    private val authorizationState: MutableLiveData<GeneralState> = MutableLiveData(GeneralState.empty())
    private val userCards: MutableLiveData<UserCardsState> = MutableLiveData(UserCardsState.empty())
    private val authorization: MutableLiveData<AuthorizationState> = MutableLiveData(AuthorizationState.initial())
    private val orderDetails: MutableLiveData<OrderDetailsState> = MutableLiveData(OrderDetailsState.empty())
    private val checkoutState: MutableLiveData<CheckoutState> = MutableLiveData(CheckoutState.empty())
    private val cardBindingState: MutableLiveData<CardBindingState> = MutableLiveData(CardBindingState.empty())

    fun setOrderDetails(orderDetails: OrderDetailsState): PaymentStateStore {
        this.orderDetails.value = orderDetails
        return this
    }

    fun setCheckoutState(checkoutState: CheckoutState): PaymentStateStore {
        this.checkoutState.value = checkoutState
        return this
    }

    fun setCardBindingState(bindingState: CardBindingState): PaymentStateStore {
        this.cardBindingState.value = bindingState
        return this
    }

    fun setUserCards(userCards: UserCardsState): PaymentStateStore {
        this.userCards.value = userCards
        return this
    }

    fun setAuthorization(authorization: AuthorizationState): PaymentStateStore {
        this.authorization.value = authorization
        return this
    }

    fun getGeneralState(): LiveData<GeneralState> {
        return authorizationState
    }

    fun getUserCards(): LiveData<UserCardsState> {
        return userCards
    }

    fun getAuthorization(): LiveData<AuthorizationState> {
        return authorization
    }

    fun getOrderDetails(): LiveData<OrderDetailsState> {
        return orderDetails
    }

    fun getCheckout(): LiveData<CheckoutState> {
        return checkoutState
    }

    fun getCardBinding(): LiveData<CardBindingState> {
        return cardBindingState
    }

    /**
     * Writes only the slices passed as non-null, so a null argument leaves that slice as it was;
     * to clear a slice, pass its empty() value. Slices are written one by one in parameter order
     * and each write dispatches right away, so an observer of an early slice can still see old
     * values in later ones.
     */
    fun updateStates(
        generalState: GeneralState? = null,
        userCards: UserCardsState? = null,
        authorization: AuthorizationState? = null,
        orderDetails: OrderDetailsState? = null,
        checkoutState: CheckoutState? = null,
        bindingState: CardBindingState? = null
    ): PaymentStateStore = run {
        generalState?.let { this.authorizationState.value = it }
        userCards?.let { this.userCards.value = it }
        authorization?.let { this.authorization.value = it }
        orderDetails?.let { this.orderDetails.value = it }
        checkoutState?.let { this.checkoutState.value = it }
        bindingState?.let { this.cardBindingState.value = it }
        this
    }

}
