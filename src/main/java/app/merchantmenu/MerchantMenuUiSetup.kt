/*
 * Wires the merchant menu screen: the product grid and its adapter callbacks, the toolbar and
 * category tabs, the order type label, the cart button with its slide animations, and the hidden
 * address icon that opens the map. Adapter callbacks route into the view model, which tracks cart
 * debounce state, card click availability and search. Delayed work runs in lifecycleScope
 * coroutines on the IO dispatcher and switches to the main thread before showing sheets or
 * searching. Steps that need views return early when the activity has no binding.
 */
package app.merchantmenu

import android.view.View
import android.view.animation.TranslateAnimation
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.FragmentMerchantMenuBinding
import app.cart.CartDialogs
import app.cart.CategoriesSheet
import app.cart.DeliveryPriceSheet
import app.cart.ProductCardSheet
import app.cart2.CartItem
import app.loyalty.CartPositionRevertDTO
import order.OrderType
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.category.CategoryTabSync

object MerchantMenuUiSetup {

    /**
     * The menu list comes first, so productsRv already has its layout manager and adapter when
     * CategoryTabSync is built over it.
     */
    fun setUpUi(activity: MerchantMenuActivity) {
        setUpMenuList(activity)
        setUpToolbarAndTabs(activity)
        setUpDeliveryLabel(activity)
        setUpCartButton(activity)
        setUpMapButton(activity)
    }

    private fun setUpMenuList(activity: MerchantMenuActivity) {
        setUpMenuListAdapterListeners(activity)
        val layoutManager = GridLayoutManager(activity, 2)
        // Items of view type 1 take one column, everything else spans the full row
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val controller = activity.menuController
                // A null controller makes this false, so every position then spans both columns;
                // e.g. two type 1 items sit side by side, a type 0 row takes the whole width.
                val isSingleSpan = controller?.getItemViewType(position) == 1
                return if (isSingleSpan) 1 else 2
            }
        })

        val rv = activity.binding?.productsRv ?: return
        rv.apply {
            setLayoutManager(layoutManager)
            setHasFixedSize(true)
            setAdapter(activity.menuController)
        }
    }

    private fun setUpToolbarAndTabs(activity: MerchantMenuActivity) {
        val binding = activity.binding ?: return
        binding.toolbar.setNavigationOnClickListener { view -> onNavigationClicked(activity, view) }
        // If CategoryTabSync cannot be built, the error goes to handleError and the categories
        // menu button gets no click listener.
        try {
            activity.initTabSyncer(CategoryTabSync(
                binding.productsRv,
                binding.categoryButtons
            ))
        } catch (e: Throwable) {
            activity.handleError(e, null)
            return
        }
        binding.categoriesMenu.setOnClickListener { view -> onCategoriesClicked(activity, view) }
    }

    private fun onNavigationClicked(activity: MerchantMenuActivity, view: View) {
        // The toolbar's back arrow goes through the same back callback the activity holds for back
        // presses.
        activity.backCallback.handleOnBackPressed()
    }

    private fun onCategoriesClicked(activity: MerchantMenuActivity, view: View) {
        CategoriesSheet.show(activity)
    }

    private fun setUpDeliveryLabel(activity: MerchantMenuActivity) {
        val binding = activity.binding ?: return
        val tv = binding.orderTypeText ?: return
        // Used as an expression, this when must cover every OrderType, so any added type needs its
        // own label here.
        val text = when (activity.viewModel.menuGeneral.orderType) {
            OrderType.DELIVERY -> activity.getString(R.string.delivery)
            OrderType.PICKUP -> activity.getString(R.string.pickup_from)
        }
        tv.setText(text)
    }

    private fun setUpCartButton(activity: MerchantMenuActivity) {
        setUpSlideAnimations(activity)
        val binding = activity.binding ?: return
        val cartButton = binding.cartButton
        cartButton.setIcon(R.drawable.ic_shopping_cart_24)
        cartButton.setIconVisibility(true)
        cartButton.setOnButtonDebouncedClickListener { onCartButtonClicked(activity, binding) }
        binding.deliveryPriceRow.setThresholdListener(binding.thresholdWrapper)
        binding.deliveryPriceRow.setClickListener { openThresholdScreen(activity) }
    }

    private fun onCartButtonClicked(activity: MerchantMenuActivity, binding: FragmentMerchantMenuBinding) {
        try {
            // While the cart is empty, the tap is dropped without any message.
            if (activity.viewModel.isCartEmpty) return
            // The sheet gets a lambda rather than a string, so it reads the delivery price row's
            // text at the moment it calls it.
            CartDialogs.showCartSheet(activity, activity.viewModel.categoryState) {
                getDeliveryPriceText(binding)
            }
        } catch (e: Exception) {
            LogManager.error("setUpCartButton setOnButtonDebouncedClickListener error $e")
        }
    }

    private fun getDeliveryPriceText(binding: FragmentMerchantMenuBinding): String {
        return binding.deliveryPriceRow.getDeliveryPriceString()
    }

    private fun openThresholdScreen(activity: MerchantMenuActivity) {
        DeliveryPriceSheet.show(activity)
    }

    private fun setUpMenuListAdapterListeners(activity: MerchantMenuActivity) {
        val controller = activity.menuController
        controller?.setTextChangeListener { query -> onSearchQueryChanged(activity, query) }
        controller?.setProductCounterClickListener { isIncrement, matchesCartTotal -> onProductCounterClick(activity, isIncrement, matchesCartTotal) }
        controller?.setProductCountListener { cartItem, index -> getCartItemState(activity, cartItem, index) }
        controller?.setItemClickListener { cartItem, menuItemIndex, productCounter ->
            launchAddToCart(activity, cartItem, menuItemIndex, productCounter)
        }
    }

    private fun onSearchQueryChanged(activity: MerchantMenuActivity, searchQuery: String) {
        try {
            searchDebouncer(activity, searchQuery)
        } catch (e: Exception) {
            LogManager.error("setUpMenuListAdapterListeners error $e")
        }
    }

    private fun onProductCounterClick(activity: MerchantMenuActivity, isIncrement: Boolean, matchesCartTotal: Boolean) {
        // A step that leaves the count different from the cart's waits in the debounce to be sent.
        activity.viewModel.setInDebounce(!matchesCartTotal)
        // Runs right after the debounce flag is set, so it sees the flag for this step.
        activity.viewModel.debounceCommonValue()
        val isBuisnessOpen = activity.viewModel.isStoreOpen
        // The floating view is shown only when the business is open and the step is a plus; the
        // cart button is then shown only for a mediator.
        if (isBuisnessOpen) {
            if (isIncrement) {
                val isMediator = activity.viewModel.isCartUpdating
                with(MerchantMenuUiUpdater) { activity.showFloatingView() }
                activity.binding?.cartButton?.setVisibility(if (isMediator) View.VISIBLE else View.GONE)
            }
        }
        // Runs on every step, open or closed, plus or minus, with loading on while the count
        // differs from the cart's.
        MerchantMenuViews.setOrderButtonLoading(activity, !matchesCartTotal, isBuisnessOpen)
    }

    private fun getCartItemState(activity: MerchantMenuActivity, cartItem: CartItem, i: Int): LiveData<CartPositionRevertDTO> {
        // The adapter's item is converted to the view model's cart item type; the returned
        // LiveData goes back to the adapter through the count listener.
        return activity.viewModel.updateItemQuantity(MerchantMenuViewModel.toCartItem(cartItem), i)
    }

    /**
     * The listener's second and third values arrive as index and menuItemIndex and reach the sheet
     * in that order.
     */
    private fun launchAddToCart(activity: MerchantMenuActivity, cartItem: CartItem, index: Int, menuItemIndex: Int) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // Taps that come while card clicks are unavailable are dropped without opening
            // anything.
            if (!activity.viewModel.listState.isCardClickedAvailable) return@launch
            // Block further item clicks while the product card opens
            activity.viewModel.setListCollapsed(false)
            val main = Dispatchers.Main
            withContext(main) { ProductCardSheet.show(activity, cartItem, index, menuItemIndex) }
            // After 500 ms the flag is set back, so clicks are blocked for that window only, not
            // for as long as the card stays open.
            delay(500L)
            activity.viewModel.setListCollapsed(true)
        }
    }

    /**
     * Each call starts its own coroutine, which waits 650 ms, hides the empty view and searches on
     * the main thread. E.g. typing "a" then "ab" quickly runs two searches, each about 650 ms
     * after its keystroke.
     */
    fun searchDebouncer(activity: MerchantMenuActivity, searchQuery: String) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            delay(650L)
            val main = Dispatchers.Main
            withContext(main) {
                MerchantMenuViews.hideEmptyView(activity)
                activity.viewModel.searchInCategories(searchQuery)
            }
        }
    }

    private fun setUpSlideAnimations(activity: MerchantMenuActivity) {
        // Type 1 is Animation.RELATIVE_TO_SELF, so sliding in moves Y from one full own height
        // below to rest, sliding out the reverse, each in 100 ms.
        val slideInBottom = TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f).apply {
            duration = 100L
        }
        val slideOutBottom = TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f).apply {
            duration = 100L
        }
        activity.setSlideAnimations(slideInBottom, slideOutBottom)
    }

    private fun setUpMapButton(activity: MerchantMenuActivity) {
        val binding = activity.binding ?: return
        val icon = binding.addressIcon ?: return
        // The icon is hidden here yet still gets a listener, so taps reach it only once it is made
        // visible.
        icon.setVisibility(View.GONE)
        icon.setOnClickListener { view -> openMapScreen(activity, view) }
    }

    private fun openMapScreen(activity: MerchantMenuActivity, view: View) {
        val merchantId = activity.viewModel.menuGeneral.merchantId
        MerchantMenuNavigator.showMapScreen(activity, merchantId)
    }
}
