/*
 * Backs the merchant menu screen by holding its state and passing most work to the injected
 * stores, loaders and use cases. Three holders are shared with those collaborators: menuGeneral
 * carries merchant, store, order type and address; cartState carries currency, delivery
 * constraints and the fast-pickup flag; listState carries list UI flags. Most LiveData properties
 * are getters that call a collaborator on every read, so a call made through them uses the
 * menuGeneral values current at that moment. The cart is addressed by fetchMenu.basketId
 * throughout, and activity-side cart items are converted with toCartItem before quantity changes
 * or product lookups.
 */
package com.it.swip.ui.activity.merchant_menu_activity

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.model.NewCardItem as CartItem
import app.cart.model.DeliveryConstraints
import app.cart.model.ModifiersModel as ModifierModel
import app.cart.model.NewCartResponseModel
import app.cart.model.UpdateCartResponseModel
import com.it.swip.model.WorkStateInfo
import com.it.swip.model.dto.ui_states.CartLoadingState
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import com.it.swip.model.response.OrderResponse
import app.currency.Currency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.cart4.CartStore
import app.loyalty.CartPositionRevertDTO
import app.loyalty.MenuFragmentProductsDTO
import menu.model.ModifierGroup
import merchantmenu.MerchantMenuData
import merchantmenu.MerchantMenuExtraData
import merchantmenu.MerchantMenuState
import order.GeoPoint
import order.Order2
import order.OrderType
import pickup.PickupInfo
import app.preorder.PreOrderApi
import app.cart2.CartItem as ActivityCartItem
import app.cart2.ExtraCartItem
import retrofit2.Response
import app.store.model.HeaderMenuModel
import app.display.TimerTickReceiver
import app.pickup.model.TimeSlotModel
import app.cart3.BasketRepository
import app.cart3.CartItemMapper
import app.cart3.CartService
import app.cart3.CartState
import app.cart3.MenuCartStore
import app.cart3.MerchantSyncer
import app.cart3.OrderStatusHolder
import app.cart3.OrderSubmitter
import app.cart3.SearchMenuSource
import app.cart3.StoreAddressLoader
import app.cart3.StoreInfoSource

class MerchantMenuViewModel(
    private val localCartMenuRepo: CartStore,
    private val orderRepo: PreOrderApi,
    private val fetchMenu: MenuCartStore,
    private val menuHeader: StoreAddressLoader,
    private val searchMenu: SearchMenuSource,
    private val updateCart: CartState,
    private val clearBasket: BasketRepository,
    private val manageOrder: OrderSubmitter,
    private val pickupInfo: StoreInfoSource,
    private val productInfo: CartItemMapper,
    private val localCardUseCase: CartService,
    private val workStatusUseCase: OrderStatusHolder,
    private val deleteStoreUseCase: MerchantSyncer,
) : ViewModel() {

    /**
     * Read at call time by header loading, pickup info, order submission and menu sync, so its
     * merchant and store ids must be assigned before those calls; updateHeaderMenu also writes
     * storeAddress into it.
     */
    var menuGeneral: MerchantMenuData = MerchantMenuData()

    /**
     * Passed as the same instance to productInfo and manageOrder, and filled by setFastPickup and
     * the first callback of fetchMenuWithCart.
     */
    val cartState = MerchantMenuExtraData()
    /**
     * Written only through the setters below (scroll position, debounce, collapse and skeleton
     * flags).
     */
    val listState = MerchantMenuState()
    /**
     * Not cached here: each read asks updateCart again.
     */
    val cartContent: UpdateCartResponseModel?
        get() = updateCart.getCartContent()
    /**
     * Looked up for the current basketId on every read.
     */
    val menuList: List<MenuFragmentProductsDTO>
        get() = localCartMenuRepo.getMenuContent(fetchMenu.basketId)

    var timeoutWatcher: TimerTickReceiver? = null
    /**
     * Built during construction, which works only because menuGeneral and cartState are declared
     * above it and are already initialised; its order type and fast-pickup flag are the defaults
     * of that moment until fetchMenuWithCart rebuilds it.
     */
    var currentOrder: Order2 = createInitialOrder()
        private set

    /**
     * Delegates to fetchMenu, which owns the category list the index refers to.
     */
    fun indexOfCategory(name: String): Int {
        return fetchMenu.findMenuIndex(name)
    }

    val headerFlow: LiveData<HeaderMenuModel>
        get() = menuHeader.getAddressState()

    val cartFlow: LiveData<Pair<DeliveryConstraints?, Currency>>
        get() = fetchMenu.menuWithCart

    val cartContentState: LiveData<CartLoadingState<UpdateCartResponseModel>>
        get() = updateCart.getCartUpdates()

    /**
     * Each access calls loadStoreInfo again with the current merchant and store ids rather than
     * returning a stored result.
     */
    val pickupInfoState: DeferredResult<LiveData<UIState<PickupInfo>>>
        get() = pickupInfo.loadStoreInfo(menuGeneral.merchantId, menuGeneral.storeId)

    /**
     * Converts the activity cart item first, then builds the extra item with the current menu data
     * and cart state.
     */
    fun getProductCartState(cartItem: ActivityCartItem): DeferredResult<LiveData<UIState<ExtraCartItem>>> {
        return productInfo.buildCartItem(toCartItem(cartItem), menuGeneral, cartState)
    }

    val categoriesState: LiveData<UIState<List<MenuFragmentProductsDTO>>>
        get() = fetchMenu.menu

    val categoryListFlow: LiveData<List<MenuFragmentProductsDTO>>
        get() = searchMenu.getSearchResults()

    suspend fun fetchMerchantDetails(
        merchantId: String,
        storeId: String
    ): Response<List<TimeSlotModel>> {
        return orderRepo.getTimeSlots(merchantId, storeId)
    }

    val paymentState: WorkStateInfo?
        get() = workStatusUseCase.getPaymentState()

    val workStatusText: String
        get() = workStatusUseCase.getStatus()

    fun updateWorkStatus(status: String) {
        workStatusUseCase.setStatus(status)
    }

    fun isWorkStatusOpen(): Boolean {
        return workStatusUseCase.isActiveWorkStatus()
    }

    val orderAvailability: LiveData<Boolean>
        get() = manageOrder.isAvailableForOrder()

    /**
     * True only for OrderType.PICKUP; any other order type, delivery included, gives false.
     */
    val isPickup: Boolean
        get() = menuGeneral.orderType == OrderType.PICKUP
    val isStoreOpen: Boolean
        get() = workStatusUseCase.isWorkStatusOpenIn()

    fun placeOrder(order: Order2) {
        manageOrder.submitOrder(order, cartState, menuGeneral)
    }

    fun updateCartContent(cartContent: UpdateCartResponseModel) {
        updateCart.setCartContent(cartContent)
    }

    fun updateCartMenu(cartId: Long, menu: MutableList<MenuFragmentProductsDTO>) {
        localCardUseCase.updateMenu(cartId, menu)
    }

    /**
     * The search runs in viewModelScope, so it is cancelled when the ViewModel is cleared; results
     * arrive through categoryListFlow.
     */
    fun searchInCategories(searchQuery: String) {
        viewModelScope.launch {
            searchMenu.search(searchQuery, fetchMenu.basketId)
        }
    }

    fun setFastPickup(fastPickup: Boolean) {
        cartState.isFastPickup = fastPickup
    }

    fun setOrderAvailable(isAvailableForOrder: Boolean) {
        manageOrder.setAvailableForOrder(isAvailableForOrder)
    }

    fun updateHeaderMenu() {
        // For delivery the header is not loaded, so storeAddress keeps its previous value.
        if (!menuGeneral.isDelivery) {
            viewModelScope.launch {
                // The callback stores the loaded address into menuGeneral, where later calls that
                // read menuGeneral see it.
                menuHeader.loadHeaderMenu(menuGeneral.merchantId, menuGeneral.storeId) {
                    menuGeneral.storeAddress = it
                }
            }
        }
    }

    fun setScrollPosition(newPosition: Int) {
        listState.currentOrderTimePos = newPosition
    }

    /**
     * Overload for activity cart items: converts with toCartItem, then uses the same basket id as
     * the overload below.
     */
    fun changeCartItemQuantity(
        cartItem: ActivityCartItem,
        realChangeValue: Int
    ): LiveData<CartPositionRevertDTO> {
        return updateCart.changeItemQuantity(
            fetchMenu.basketId,
            toCartItem(cartItem),
            realChangeValue
        )
    }

    fun setInDebounce(newState: Boolean) {
        listState.inDebounce = newState
    }

    /**
     * Overload for items already in the cart model, as returned by findCartItem.
     */
    fun changeCartItemQuantity(
        cartItem: CartItem,
        realChangeValue: Int
    ): LiveData<CartPositionRevertDTO> {
        return updateCart.changeItemQuantity(fetchMenu.basketId, cartItem, realChangeValue)
    }

    /** The cart sheet's and the menu list's change of a line by [difference]: a negative one is taken off, a positive one is added to the line's quantity. */
    fun updateItemQuantity(cartItem: CartItem, difference: Int): LiveData<CartPositionRevertDTO> =
        changeCartItemQuantity(cartItem, if (difference < 0) difference else cartItem.quantity + difference)

    fun setListCollapsed(newState: Boolean) {
        listState.isCardClickedAvailable = newState
    }

    fun appendWorkStatus(subString: String) {
        workStatusUseCase.appendStatus(subString)
    }

    fun setListRefreshing(newState: Boolean) {
        listState.skeletonState = newState
    }

    fun resetCart() {
        localCardUseCase.clearCart()
    }

    /**
     * Loads the basket state for the current basketId.
     */
    fun clearBasket(): LiveData<UIState<Unit>> {
        return clearBasket.loadBasket(fetchMenu.basketId)
    }

    /**
     * Holds the pending debounce timer so a new call can cancel it.
     */
    private var debounceJob: Job? = null

    // Leaves the debounce state after 600 ms
    fun debounceCommonValue() {
        // Runs on the main dispatcher. Each call cancels the previous timer, so the flag is
        // cleared 600 ms after the latest call.
        debounceJob?.cancel()
        debounceJob = viewModelScope.launch {
            delay(600L)
            setInDebounce(false)
        }
    }

    fun submitOrder(order: Order2): DeferredResult<LiveData<UIState<OrderResponse>>> {
        return manageOrder.submitOrderResponse(order)
    }

    /**
     * Runs on the IO dispatcher inside viewModelScope, so it is cancelled if the ViewModel is
     * cleared first.
     */
    fun deleteSelectedStore() {
        viewModelScope.launch(Dispatchers.IO) {
            deleteStoreUseCase.refreshMerchant(menuGeneral.merchantId)
        }
    }

    fun fetchMenuWithCart() {
        viewModelScope.launch {
            // The first callback receives the sync results, the second signals that the order
            // should be rebuilt.
            fetchMenu.syncMenuData(
                menuGeneral,
                { currency, deliveryConstraints, storePickup ->
                    cartState.currency = currency
                    cartState.deliveryConstraints = deliveryConstraints
                    // The store pickup value becomes the payment state that paymentState later
                    // returns.
                    workStatusUseCase.setPaymentState(storePickup)
                },
                { currentOrder = createInitialOrder() }
            )
        }
    }

    /**
     * Saved under the current basketId, so it should be called after that id is known.
     */
    fun saveCartContent(cartContent: NewCartResponseModel?) {
        localCardUseCase.saveCart(cartContent, fetchMenu.basketId)
    }

    fun findCartItem(id: Long?, productId: Long): CartItem? {
        return localCardUseCase.findCartItem(id, productId)
    }

    val menuFlow: LiveData<UIState<NewCartResponseModel>>
        get() = fetchMenu.cart

    val categoryState: DeferredResult<LiveData<UIState<NewCartResponseModel>>>
        get() = fetchMenu.cartState

    val locationLiveData = MutableLiveData<Location>()

    /**
     * Starts with no start time, store or branch id and a GeoPoint at 0.0, 0.0; merchantId is
     * taken from fetchMenu.basketId.
     */
    private fun createInitialOrder(): Order2 = Order2(
        merchantId = fetchMenu.basketId,
        startTime = null,
        storeAddress = GeoPoint(0.0, 0.0),
        storeId = null,
        branchId = null,
        orderType = menuGeneral.orderType,
        fastPickup = cartState.isFastPickup
    )

    val messageFlow: LiveData<String>
        get() = fetchMenu.storeName

    val isCartEmpty: Boolean
        get() = updateCart.isCartEmpty()
    val isCartUpdating: Boolean
        get() = updateCart.isEditable()

    val cartContentFlow: LiveData<UpdateCartResponseModel>
        get() = updateCart.getCartLive()

    companion object {
        // Quantity comes from totalQuantity, and price, image and quantity limit from the nested
        // product; the modifier groups are flattened into one list.
        fun toCartItem(cartItem: ActivityCartItem): CartItem {
            return CartItem(
                id = cartItem.id,
                productName = cartItem.product.name,
                productId = cartItem.product.id,
                productSizeId = cartItem.productSizeId,
                productSizeName = cartItem.productSizeName,
                quantity = cartItem.totalQuantity,
                price = cartItem.product.price,
                imageUrl = cartItem.product.imageUrl,
                modifiers = mapOptions(cartItem.modifiers),
                quantityLimit = cartItem.product.quantityLimit
            )
        }

        // Flattens the modifiers of all groups; groups without modifiers are skipped
        private fun mapOptions(groups: List<ModifierGroup>): List<ModifierModel> {
            // Example: groups A with modifiers 1 and 2, B with null, C with modifier 3 give the
            // list 1, 2, 3, kept in group order.
            val options: MutableList<ModifierModel> = ArrayList()
            for (group in groups) {
                val modifiers = group.modifiers
                if (modifiers != null) {
                    options.addAll(
                        modifiers.map { modifier ->
                            ModifierModel(
                                modifier.id,
                                modifier.name
                            )
                        }
                    )
                }
            }
            return options
        }
    }
}
