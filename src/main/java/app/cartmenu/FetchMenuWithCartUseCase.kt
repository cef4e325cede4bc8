/*
 * Loads a merchant's menu and, when that succeeds, creates a new cart for the same merchant, store
 * and order type. The results go out through LiveData: the menu, the cart, the delivery
 * constraints with the currency, and a delivery-fee text. syncMenuData drives the flow. It fetches
 * the menu and passes it to getMenuUiState, which creates the cart, stores its id in basketId and
 * calls both callbacks. syncMenuData then rebuilds cartItems from the mapped menu. cartState reads
 * basketId, so it targets the created cart only after a sync has set that id.
 */
package app.cartmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cart.model.NewCartBodyModel as CartBodyModel
import app.cart.model.DeliveryConstraints
import app.cart.model.ExtraCardData
import app.cart.model.NewCartResponseModel
import app.cart2.CartItem
import app.cart3.MenuCartStore
import app.cart4.CartApi
import app.hints.UserAddress
import app.loyalty.MenuFragmentProductsDTO
import app.network.ErrorUtils
import com.it.swip.api.pre_order_repo.merchant.IMerchantRepo
import com.it.swip.exceptions.SWiPApiException
import com.it.swip.log.LogManager
import com.it.swip.model.WorkStateInfo
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import app.currency.Currency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import order.OrderType
import menu.model.Menu
import menu.model.ProductGroup
import menu.model.ProductModel
import merchantmenu.MerchantMenuData
import retrofit2.Response

class FetchMenuWithCartUseCase(
    private val merchantRepo: IMerchantRepo,
    private val cartRepo: CartApi,
):MenuCartStore {

    /**
     * Stays -1 until updateBasketId receives a non-null cart id. A later cart creation that yields
     * no id keeps the previous value.
     */
    override var basketId: Long = -1L

    override val menu: LiveData<UIState<List<MenuFragmentProductsDTO>>> get() = menuUiState

    private val menuUiState = MutableLiveData<UIState<List<MenuFragmentProductsDTO>>>()

    /**
     * Each read of this getter builds a new DeferredResult on a new IO-dispatcher scope. So every
     * access makes its own getCart call with whatever basketId holds at that moment. It uses
     * postValue because that is allowed off the main thread.
     */
    override val cartState: DeferredResult<LiveData<UIState<NewCartResponseModel>>>
        get() = DeferredResult.create(CoroutineScope(Dispatchers.IO)) {
            it.postValue(UIState.mapResponseToUIState { cartRepo.getCart(basketId) })
        }

    /**
     * Cleared and refilled by initCartExtraData after each menu load that yields data. It is
     * public and mutable, so code outside this class can change it too.
     */
    var cartItems= mutableListOf<ExtraCardData>()

    /**
     * Holds the free-delivery threshold text written by updateDeliveryFeeText, and storeName
     * exposes it.
     */
    private val deliveryFeeText = MutableLiveData<String>()
    override val storeName: LiveData<String> get() = deliveryFeeText

    // Returns the quantity limit of the first product with the given name, or -1.
    override fun findMenuIndex(name: String): Int = cartItems.find { it.name == name }?.maxCount ?: -1

    override val cart: LiveData<UIState<NewCartResponseModel>> get() = cartUiState

    /**
     * Emits the delivery constraints from the created cart, paired with the menu currency.
     */
    override val menuWithCart: LiveData<Pair<DeliveryConstraints?, Currency>> get() = deliveryConstraintsAndCurrency

    private val cartUiState = MutableLiveData<UIState<NewCartResponseModel>>()

    private val deliveryConstraintsAndCurrency = MutableLiveData<Pair<DeliveryConstraints?,Currency>>()

    override suspend fun syncMenuData(
        merchantMenu: MerchantMenuData,
        updateMenuData: (Currency, DeliveryConstraints?, WorkStateInfo) -> Unit,
        updateLocalOrder: () -> Unit,
    ) {
        // The whole try/catch result is assigned with LiveData's value setter, so this must run on
        // the main thread.
        menuUiState.value = try {
            val response = merchantRepo.getMerchantMenu(merchantMenu.merchantId, merchantMenu.storeId, merchantMenu.orderType.name)
            // RUR is used only when the body exists but carries no currency.
            val currency = response.body()?.currency ?: Currency.RUR
            // A null body skips getMenuUiState and throws. The catch below turns that into a
            // failed state. initCartExtraData runs only when the mapped state carries data.
            response.body()?.let { menuData ->
                getMenuUiState(
                    response=response,
                    currency=currency,
                    menuLight=menuData,
                    merchantId=merchantMenu.merchantId,
                    storeId=merchantMenu.storeId,
                    currentOrderType=merchantMenu.orderType,
                    isDelivery=merchantMenu.isDelivery,
                    userAddress=merchantMenu.userAddress,
                    deliveryZone=merchantMenu.deliveryZone,
                    updateMenuData=updateMenuData,
                    updateLocalOrder=updateLocalOrder
                )
            }?.also { menu ->
                menu.data?.let { initCartExtraData(it) }
            } ?: throw Exception("fetchMenuWithCart body == null")
        }catch (e: Exception) {
            // On failure, the cart state and basketId keep their earlier values.
            LogManager.instance.log("fetchMenuWithCart error $e")
            UIState(data = null, isSuccessful = false, t = e)
        }
    }

    private suspend fun getMenuUiState(
        response: Response<Menu>,
        currency: Currency,
        menuLight: Menu,
        merchantId: String,
        storeId: String,
        currentOrderType: OrderType,
        isDelivery: Boolean,
        userAddress: UserAddress?,
        deliveryZone: String?,
        updateMenuData: (Currency, DeliveryConstraints?, WorkStateInfo) -> Unit,
        updateLocalOrder: () -> Unit,
    ): UIState<List<MenuFragmentProductsDTO>>{
        // The parsed API error is wrapped in SWiPApiException if one exists, otherwise a generic
        // Error is used. In this branch no cart is created and neither callback runs.
        if (!response.isSuccessful) {
            val errorModel = ErrorUtils.parseError(response)
            val err = errorModel?.let { SWiPApiException(it) } ?: Error("Merchant is empty!")

            LogManager.instance.log("fetchMenuWithCart is not success error $errorModel code ${response.code()} message ${response.message()}")
            return UIState(data = null, isSuccessful = false, t = err)
        }else {
            // The block publishes the constraints and fee text and calls updateMenuData before it
            // returns the response. So these side effects happen before basketId and the cart
            // state are updated.
            val newCartState = UIState.mapResponseToUIState {
                val newCart = cartRepo.createCart(
                    CartBodyModel(
                        merchantId = merchantId,
                        storeId = storeId,
                        orderType = currentOrderType,
                        deliveryAddressId = if (isDelivery) userAddress?.id else null,
                        deliveryZone = if (isDelivery) deliveryZone else null,
                    )
                )

                val deliveryConstraints = newCart.body()?.conditions?.deliveryConstraints
                // This is also a main-thread value set.
                deliveryConstraintsAndCurrency.value = Pair(deliveryConstraints, currency)

                updateDeliveryFeeText(currency.symbol, deliveryConstraints, isDelivery)

                updateMenuData(currency,
                    deliveryConstraints,
                    WorkStateInfo(newCart.body()?.conditions?.state?.value,
                        newCart.body()?.conditions?.schedule))

                newCart
            }

            // A null id leaves the previous basketId in place.
            updateBasketId(newCartState.data?.id)

            cartUiState.value = newCartState

            // Runs after basketId and the cart state are set, so the callback sees the new cart.
            updateLocalOrder()

            return UIState(
                data = menuLight.groups?.toMenuCategories(currency),
                isSuccessful = true
            )
        }
    }

    private fun updateDeliveryFeeText(symbol: String, deliveryConstraints: DeliveryConstraints?, isDelivery: Boolean) {
        // For pickup the text is left unchanged. For delivery, a null freeDeliveryFrom sets it to
        // null. toInt truncates, so 499.9 becomes "499" followed by the symbol.
        if (isDelivery) {
            deliveryFeeText.value =
                deliveryConstraints?.freeDeliveryFrom?.let { deliveryCost ->
                    if (deliveryCost == .0) "0 $symbol" else "${deliveryCost.toInt()} $symbol"
                }
        }
    }

    private fun initCartExtraData(products: List<MenuFragmentProductsDTO>) {
        // The list is cleared first. An exception partway through leaves a partial list, which is
        // logged but not rethrown. A missing product name is stored as an empty string.
        cartItems.clear()
        try {
            products.forEach { group ->
                cartItems.addAll(group.products.map { cartItem ->
                    ExtraCardData(
                        name = cartItem.product.name ?: "",
                        maxCount = cartItem.product.quantityLimit,
                    )
                })
            }
        } catch (e: java.lang.Exception) {
            LogManager.instance.log("initCartExtraData error $e")
        }
    }

    /**
     * Builds a menu entry with no id, zero quantity and no modifiers. Its size comes from
     * commonSizeId.
     */
    private fun ProductModel.toCartItem(currency: Currency) =
        CartItem(
            id = null,
            product = this,
            currency = currency,
            totalQuantity = 0,
            modifiers = listOf(),
            productSizeId = this.commonSizeId,
            productSizeName = null
        )

    private fun List<ProductModel>.toCartItems(currency: Currency) = this.map { it.toCartItem(currency) }

    private fun List<ProductGroup?>.toMenuCategories(currency: Currency) = this.mapNotNull { it?.toCategory(currency) }

    private fun ProductGroup.toCategory(currency: Currency) =
        MenuFragmentProductsDTO(
            name, products.toCartItems(currency)
        )

    private fun updateBasketId(basketId: Long?){
        basketId?.let { id ->
            this.basketId = id
        }
    }

}
