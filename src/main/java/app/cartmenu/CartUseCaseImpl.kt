package app.cartmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cart.model.NewCardItem as CartItem
import app.cart.model.ProductCardModel
import app.cart.model.ProductsModel
import app.cart.model.UpdateCartResponseModel
import app.cart3.CartState
import app.cart4.CartApi
import app.cart4.CartStore
import app.loyalty.CartPositionRevertDTO
import com.it.swip.log.LogManager
import com.it.swip.model.WorkState
import com.it.swip.model.dto.ui_states.CartLoadingState
import com.it.swip.model.dto.ui_states.UIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.analytics.Analytics
/**
 * Updates run in coroutines tracked in jobs; the loading state in cartStateLiveData ends only once
 * the most recently added job has finished.
 */
class CartUseCaseImpl(
    private val cartRepo: CartApi,
    private val localCartMenuRepo: CartStore
) : CartState {
    private
    val cartStateLiveData: MutableLiveData<CartLoadingState<UpdateCartResponseModel>> = MutableLiveData<CartLoadingState<UpdateCartResponseModel>>()
    private val localCartLiveData: MutableLiveData<UpdateCartResponseModel> = MutableLiveData<UpdateCartResponseModel>()
    private val cartLiveData: LiveData<UpdateCartResponseModel> = localCartLiveData
    private val jobs: MutableList<Job> = mutableListOf<Job>()

    /**
     *
     * Return cart items prepared for the change. For a negative change the items are taken from the local
     * cart repository; if it returns nothing, the item itself is used without id.
     *
     * @param cartItem  - cart item for changing
     * @param realChangeValue - quantity to set, or a negative value of change
     * */
    private fun prepareCartItems(cartItem: CartItem, realChangeValue: Int): List<CartItem> {
        // A negative change lets the local store split the item. Any other value is written
        // straight into the caller's cartItem as the quantity to set.
        val localCartItemList: List<CartItem>? =
            if (realChangeValue < 0) {
                Analytics.tag("jdoe77").log("localCartMenuRepo getListBasketsItemById")
                localCartMenuRepo.splitItems(
                    cartItem,
                    realChangeValue
                )
            } else {
                cartItem.quantity = realChangeValue
                listOf(cartItem)
            }
        // Runs only when splitItems returns null or an empty list. The item is then sent without id and with the
        // raw negative value, e.g. -1 goes out as quantity -1.
        return localCartItemList?.takeIf { it.isNotEmpty() } ?: run {
            cartItem.id = null
            cartItem.quantity = realChangeValue
            listOf(cartItem)
        }
    }

    /**
    * generate model what to return in cart item positions. If in cart changing status hasn't succes for position -> response
    * with false and put error in message
     *
     * */
    private fun toCartResult(cartResponseState: UIState<UpdateCartResponseModel>?): CartPositionRevertDTO {
        // A null state is not treated as a failure. It reports finished and leaves the live cart
        // untouched.
        return if (cartResponseState?.isSuccessful == false) {
            CartPositionRevertDTO(
                isSuccess = false,
                requestCode = "code ${cartResponseState.statusCode} error ${cartResponseState.t}"
            )
        } else {
            cartResponseState?.data
                ?.let { respData -> setCartContent(respData) }
            CartPositionRevertDTO(
                isSuccess = true,
                requestCode = "isSuccessful"
            )
        }
    }

    private fun handleFailedUpdate(result: UIState<UpdateCartResponseModel>?) {
        // only the job added last decides whether the loading state ends
        var isActive = true
        // With an empty list isActive stays true and the loading state is left unchanged.
        for (job in jobs) {
            isActive = job.isActive
        }
        // In a completion handler the completing job is already inactive. The loading state
        // therefore ends when the last launched job completes, not when an earlier one does.
        if (!isActive) {
            jobs.clear()
            // Posted with the final result whether it succeeded or not.
            cartStateLiveData.value = CartLoadingState(
                false,
                result
            )
        }
    }

    private fun saveCartItemsLocally(data: UpdateCartResponseModel?) {
        (data?.items ?: emptyList())
            .forEach { cartItem ->
                if (cartItem != null) {
                    localCartMenuRepo.updateItem(cartItem)
                }
            }
    }

    /**
    * Cache updated items if success
     *
     * Return this uiState, or an error uiState if caching failed
     * */
    private fun <T: UpdateCartResponseModel> UIState<T>.cacheIfSuccessful(): UIState<T> {
        // A caching error turns a successful state into a failed one with null data. The caller
        // then reports not finished and keeps the previous live cart.
        var result = this
        if (isSuccessful) {
            try {
                data?.run {
                    saveCartItemsLocally(this)
                }
            } catch (e: Throwable) {
                result = UIState(
                    data = null,
                    t = e,
                    isSuccessful = false
                )
            }
        }
        return result
    }

    /**
     * Update cart content in local cart live data
     *
     * @param cartContent - content for storing
     * */
    override fun setCartContent(cartContent: UpdateCartResponseModel?) {
        cartContent?.let { updadeModel ->
            try {
                // LiveData.setValue throws off the main thread; that case is only logged here.
                localCartLiveData.value = updadeModel
            } catch (e: Exception) {
                LogManager.logError("putLocalCartContent error $e")
            }
        }
    }

    /**
     * Change cart position quantity or poosition count on server and after this update these data and local
     *
     * @param basketId - id of basket
     * @param cartItem - model of current item in cart
     * @param realChangeValue - quantity to set, or a negative value of change
     *
     * @return result of the change
     * */
    override fun changeItemQuantity(
        basketId: Long,
        cartItem: CartItem,
        realChangeValue: Int
    ): LiveData<CartPositionRevertDTO> {
        val response = MutableLiveData<CartPositionRevertDTO>()
        var result: UIState<UpdateCartResponseModel>? = null
        var localCartItemList = prepareCartItems(cartItem, realChangeValue)

        // Main dispatcher is required because the live data values are set directly inside.
        CoroutineScope(Dispatchers.Main).launch {
            result = async {
                updateInCartOnServer(basketId, localCartItemList)
            }.await()
            response.value = toCartResult(result)
        }.apply {
            // Also runs on cancellation or an exception, with result still null if the request
            // never returned.
            invokeOnCompletion {
                handleFailedUpdate(result)
            }
            jobs.add(this)
        }
        return response
    }

    private
    suspend fun updateInCartOnServer(basketId: Long, localCartItem: List<CartItem>): UIState<UpdateCartResponseModel> {
        // Loading is flagged before the request, so observers see it even if the call fails.
        cartStateLiveData.value = CartLoadingState(true)
        val data = ProductsModel(
            products = localCartItem
                .map {
                    ProductCardModel(
                        it.productId,
                        it.quantity,
                        it.modifiers
                            ?.map { modifier -> modifier.modifierId } ?: emptyList(),
                        it.productSizeId
                    )
                }
        )
        // Local items are stored before the result is returned, so the store is updated before the
        // live cart.
        return UIState.mapResponseToUIState { cartRepo.updateCart(basketId, data) }.cacheIfSuccessful()
    }

    override fun getCartContent(): UpdateCartResponseModel? {
        return getCartLive().value
    }

    /**
     * Check if the cart has no items
     *
     * @return true if there is no cart content or its item list is empty
     * */
    override fun isEditable(): Boolean {
        return getCartContent()?.items?.isEmpty() ?: true
    }

    override fun getCartUpdates(): LiveData<CartLoadingState<UpdateCartResponseModel>> = cartStateLiveData

    override fun getCartLive(): LiveData<UpdateCartResponseModel> = cartLiveData

    /**
     * Check if user has no item in cart
     *
     * @return true if there is no cart content or the content reports no items
     * */
    override fun isCartEmpty(): Boolean = getCartLive().value?.isItemsEmpty()
        ?: true

    override fun getDeliveryInfo(): WorkState? {
        val state = getCartContent()
            ?.conditions
            ?.state
        return state
    }
}
