/*
 * Connects the merchant menu screen's view model to its views. observeData registers one LiveData
 * observer per stream with the activity as lifecycle owner, so updates arrive only while the
 * activity is active. Header data goes to showPickupInfo, and the cart and menu streams drive the
 * order button, the minimum-order banner and the floating cart view. Category lists go to
 * MerchantMenuViews. A MenuDataObserver pairs the categories and menu streams, and bindMenuAndCart
 * runs once both give a value, pushing categories, cart id, cart content and the delivery address
 * into the view model and the UI.
 */
package app.merchantmenu

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import app.cart.model.NewCartResponseModel
import app.cart.model.UpdateCartResponseModel
import app.extensions.handleResult
import app.hints.UserAddress
import app.loyalty.MenuFragmentProductsDTO
import order.OrderType
import app.store.model.HeaderMenuModel
import com.it.swip.R
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import menu.MenuDataObserver

// Observes the view model's LiveData and applies the updates to the UI.
object MerchantMenuObserver {

    @SuppressLint("SetTextI18n")
    private fun updateDeliveryAddress(activity: MerchantMenuActivity) {
        // The address line is written only when a binding exists and the order type is DELIVERY;
        // for pickup, showPickupInfo fills the same title with the merchant address.
        val binding = activity.binding
        if (binding != null && activity.viewModel.menuGeneral.orderType == OrderType.DELIVERY) {
            binding.currentAddressTitle.text = formatAddress(activity, activity.viewModel.menuGeneral.userAddress)
        }
    }

    private fun formatAddress(activity: MerchantMenuActivity, selectedUserAddress: UserAddress?): String {
        // A missing address is reported to analytics rather than thrown, and the title becomes
        // empty.
        if (selectedUserAddress == null) {
            Analytics.report(IllegalStateException("User address is null"))
            return ""
        }

        // Null or empty parts are skipped, so their separators never appear; street "Main", house
        // "5" and an empty building give "Main, 5".
        val addressParts = mutableListOf<String>()

        selectedUserAddress.street.let {
            if (!it.isNullOrEmpty()) {
                addressParts.add(it)
            }
        }

        selectedUserAddress.houseNumber.let {
            if (!it.isNullOrEmpty()) {
                addressParts.add(it)
            }
        }

        selectedUserAddress.building.let {
            if (!it.isNullOrEmpty()) {
                // Only the building goes through the building_abbreviated format string.
                addressParts.add(activity.getString(R.string.building_abbreviated, it))
            }
        }

        return addressParts.joinToString(", ")
    }

    @SuppressLint("SetTextI18n")
    fun showPickupInfo(activity: MerchantMenuActivity, data: HeaderMenuModel) {
        val binding = activity.binding ?: return
        val title = binding.currentAddressTitle
        title.visibility = View.VISIBLE
        title.text = data.address.orEmpty()

        // A null canBeSwitched counts as false, so the address icon shows only when switching is
        // explicitly allowed and the current order type is PICKUP.
        val isPickup = (data.canBeSwitched == true) && activity.viewModel.menuGeneral.orderType == OrderType.PICKUP

        val orderType = binding.orderTypeText
        orderType.text = activity.getString(R.string.pickup_from) + " " + data.name

        binding.addressIcon.visibility = if (isPickup) View.VISIBLE else View.GONE
    }

    fun bindMenuAndCart(
        activity: MerchantMenuActivity,
        productsData: List<MenuFragmentProductsDTO>,
        cartData: NewCartResponseModel?
    ) {
        MerchantMenuViews.showCategories(activity, productsData)
        // The cart menu is updated only when the cart has an id; the steps below still run with a
        // null cart, passing null items and conditions.
        cartData?.id?.let { activity.viewModel.updateCartMenu(it.toLong(), productsData.toMutableList()) }
        updateDeliveryAddress(activity)

        activity.viewModel.updateCartContent(
            UpdateCartResponseModel(
                items = cartData?.items,
                conditions = cartData?.conditions
            )
        )
        activity.viewModel.saveCartContent(cartData)
        // Only pickup orders start the tick watcher.
        if (activity.viewModel.menuGeneral.orderType == OrderType.PICKUP) {
            activity.initPaymentTimeoutWatcher()
        }
    }

    fun observeData(activity: MerchantMenuActivity) {
        val viewModel = activity.viewModel

        viewModel.headerFlow.observe(activity) { showPickupInfo(activity, it) }

        // Acts only when loading has finished, the cart button is still spinning and the list is
        // not debouncing, so intermediate results leave the button alone.
        viewModel.cartContentState.observe(activity) { event ->
            if (!event.loading &&
                activity.binding?.cartButton?.isLoading == true &&
                !viewModel.listState.inDebounce
            ) {
                event.success?.let {
                    activity.handleResult(it, activity.getString(R.string.update_cart_error), false)
                }
                // hide is true when success is missing or unsuccessful; for example, success ==
                // null gives hide = true and the floating view is hidden.
                MerchantMenuViews.setOrderButtonLoading(
                    activity,
                    loading = false, hide = !(event.success?.isSuccessful ?: false)
                )
            }
        }

        viewModel.orderAvailability.observe(activity) { isAvailable ->
            activity.menuController?.setUnavailable(!isAvailable)
        }

        viewModel.cartContentFlow.observe(activity) { products ->
            activity.lifecycleScope.launch {
                // The coroutine switches to the main thread before updateMerchantMenu touches
                // views.
                withContext(Dispatchers.Main) {
                    with(MerchantMenuUiUpdater) {
                        activity.updateMerchantMenu(
                            products,
                            viewModel.paymentState,
                            activity.viewModel.cartState.deliveryConstraints
                        )
                    }
                }
            }
        }

        // With isNotSearch = false, an empty result is not treated as an error; the empty view is
        // shown instead.
        viewModel.categoryListFlow.observe(activity) { categories ->
            MerchantMenuViews.showCategories(activity, categories, isNotSearch = false)
            if (categories.isEmpty()) {
                MerchantMenuViews.showEmptyView(activity)
            }
        }

        viewModel.cartFlow.observe(activity) { pair ->
            pair?.first?.let {
                // A missing minimum order price becomes 0; pair.second and isPickup are passed
                // through unchanged.
                activity.binding?.thresholdWrapper?.showMinOrder(
                    it.minimumOrderPrice?.toInt() ?: 0,
                    pair.second,
                    viewModel.isPickup
                )
            }
        }

        viewModel.menuFlow.observe(activity) {
            val isWorkStatusOpen = viewModel.isWorkStatusOpen()
            // When the merchant is not open, the cart button is disabled and removed from layout
            // with GONE.
            activity.menuController?.setButtonActive(isWorkStatusOpen)
            activity.binding?.cartButton?.let {
                it.isEnabled = isWorkStatusOpen
                it.visibility = if (isWorkStatusOpen) View.VISIBLE else View.GONE
            }
        }

        viewModel.messageFlow.observe(activity) {
            activity.menuController?.setFreeDeliveryFrom(it)
        }

        MenuDataObserver().apply {
            setMenuLiveData(viewModel.categoriesState)
            setCartContentLiveData(viewModel.menuFlow)

            // The first lambda receives load errors; the second receives the paired products and
            // cart results.
            observe(activity, { error ->
                activity.handleError(error, null)
            }, { products, cart ->
                var actualProducts: List<MenuFragmentProductsDTO>? = null
                var actualCart: NewCartResponseModel? = null

                // Each local is set only if handleResult calls its lambda with a value.
                activity.handleResult(products, activity.getString(R.string.load_cart_error), true) {
                    actualProducts = it
                }

                activity.handleResult(cart, activity.getString(R.string.load_cart_error), true) {
                    actualCart = it
                }

                // The menu and cart are bound only when both results produced a value; otherwise
                // nothing is rebound.
                actualProducts?.let { products ->
                    actualCart?.let { cart ->
                        bindMenuAndCart(activity, products, cart)
                    }
                }
            })
        }
    }
}
