/*
 * Shows the cart as a bottom sheet fed by a network result: notifyLoadStarted, deliverData and
 * reportError switch the sheet between the loader, the list with its summary, and the error panel.
 * deliverData stores the cart, builds the item adapter and sets up the summary and checkout
 * button, while updateCart later only replaces the stored cart and refreshes the summary. Count
 * changes, removals, emptying and checkout go out through listeners the caller sets. The item
 * listeners are attached only when deliverData builds the adapter, so they must be set before the
 * cart arrives, and the summary dismisses the sheet once the total is zero.
 */
package app.ui.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.it.swip.R
import com.it.swip.exceptions.NoNetworkException
import com.it.swip.log.LogManager
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import app.adapter.CartItemAdapter
import app.analytics.Analytics
import app.binding.BottomSheetOrderVerificationBinding
import app.bottomsheet.BaseNetworkBottomSheetFragment
import app.cart.model.NewCardItem as CartItem
import app.cart.model.NewCartResponseModel
import app.cart.model.UpdateCartResponseModel
import app.currency.Currency
import app.display.ThrottledClickListener
import app.loyalty.CartPositionRevertDTO
import app.ui.sheet.AlertBottomSheetDialogFragment
import merchantmenu.MerchantMenuExtraData

/**
 * getMaxQuantity is handed to every item adapter built here, which calls it with a category key.
 */
class CartSheetFragment(isDelivery: Boolean, currency: Currency,
                        getMaxQuantity: (categoryKey: String) -> Int) :
    BaseNetworkBottomSheetFragment<NewCartResponseModel>() {

    // For the framework, which recreates a shown sheet through a no-argument constructor; such a
    // sheet has no listeners and closes itself in onCreate.
    constructor() : this(false, Currency.RUR, { 0 })

    private lateinit var binding: BottomSheetOrderVerificationBinding

    /**
     * Rebuilt on each deliverData and null until the first cart arrives, so addItem,
     * setItemLoading and updateItemPrice do nothing before then.
     */
    private var cartAdapter: CartItemAdapter? = null
    /**
     * The last cart shown, set by deliverData and updateCart and read by the checkout button.
     */
    private var cart: NewCartResponseModel? = null
    private val isDelivery = isDelivery
    private val currency : Currency = currency
    /**
     * Called with the position, the item and the requested count, and its LiveData is returned to
     * the adapter.
     */
    private var positionCountUpdateListener: ((position: Int,
                                               cartItem: CartItem, newCount: Int) -> LiveData<CartPositionRevertDTO>)? = null
    private var positionRemoveListener: ((cartItem: CartItem, pos: Int) -> Unit)? = null
    private var emptyCartClickListener: (()->Any)? = null
    private var mainButtonListener: ((cart: NewCartResponseModel) -> Unit)? = null

    private val getMaxQuantity: (categoryKey: String) -> Int = getMaxQuantity
    private var cartStateProvider: (() -> MerchantMenuExtraData)? = null

    /**
     * The empty-cart button is enabled only while the order button is not in its loading state.
     */
    private fun setLoading(isLoading: Boolean) {
        binding.orderButton.setLoading(isLoading)
        binding.emptyCartButton.isEnabled = !isLoading
    }

    private fun setUpCartList(cart: NewCartResponseModel) {
        // Null entries are dropped, and a null item list gives an adapter with an empty list.
        cartAdapter = CartItemAdapter(
            cart.items?.filterNotNull()?.toMutableList()
                ?: ArrayList<CartItem>(),
            viewLifecycleOwner,
            getMaxQuantity, currency
        )
        binding.purchaseList.adapter = cartAdapter
        cartAdapter?.let {
            it.setOnItemLoadingChangedListener { isLoading, pos ->
                try {
                    // Cases by the second argument: 1 with loading true changes nothing, 0 always
                    // clears loading, and anything else (1 with false, or 2) turns loading on.
                    if (pos == 1 && isLoading) {
                        // do nothing on temp loading
                    } else if (pos == 0) {
                        setLoading(false)
                    } else setLoading(true)
                } catch (e: Exception) {
                    LogManager.log("setUpCartList error ${e.message}")
                }
            }

            // Each wrapper reads the field when it is called, but is attached only if a listener
            // was set before this adapter was built.
            if (positionCountUpdateListener != null) {
                it.setOnPositionCountUpdateListener { position, cartItem, newCount ->
                    positionCountUpdateListener!!(position, cartItem, newCount)
                }
            }

            if (positionRemoveListener != null) {
                it.setOnPositionRemoveListener { cartItem, pos ->
                    positionRemoveListener!!(cartItem, pos)
                }
            }
        }
    }

    private fun setUpSummary(cart: NewCartResponseModel) {

        binding.deliveryPriceRow.apply {
            // The delivery price row reports to the threshold progress bar, and a tap on it opens
            // the delivery price explanation.
            setThresholdListener(binding.thresholdProgress)
            setClickListener { showDeliveryInfo() }
        }


        binding.orderButton.apply {
            setIcon(R.drawable.ic_shopping_cart_24)
        }

        updateSummary(cart)

        // Attached after cart has been stored by deliverData, so onCheckoutClicked never runs
        // before a cart exists.
        binding.orderButton.setOnButtonDebouncedClickListener { onCheckoutClicked() }

    }

    private fun showDeliveryInfo() {
        AlertBottomSheetDialogFragment.Builder()
            .setTitle(getString(R.string.delivery_price_title))
            .setMessage(getString(R.string.delivery_price_info))
            .build()
            .show(requireActivity().getSupportFragmentManager(), "alertBottomSheetDialogFragment")
    }

    private fun onCheckoutClicked() {
        // cart is non-null here because deliverData assigns it before setUpSummary attaches this
        // handler.
        mainButtonListener?.let { it(cart!!) }
    }

    private fun setUpButtons() {
        binding.emptyCartButton.setOnClickListener (object :
            ThrottledClickListener(500) {
            override fun onThrottledClick(v: View) {
                emptyCartClickListener?.invoke()
            }
        })
        // Wired in onCreateView, so reload and the support listener, both from the base class,
        // work even when the first load fails.
        binding.errorMessageInclude.apply {
            reloadButton.setOnClickListener(object : ThrottledClickListener(500) {
                override fun onThrottledClick(v: View) {
                    reload()
                }
            })
            supportButton.setOnClickListener(object : ThrottledClickListener(500) {
                override fun onThrottledClick(v: View) {
                    getOnSupportListener()?.invoke()
                }
            })
        }
    }

    private fun updateSummary(cart: NewCartResponseModel) {
        val cartConditions = cart.conditions
        // A currency from the menu's cart state, once a provider is set, overrides the one given
        // at construction.
        val currency = cartStateProvider?.invoke()?.currency ?: currency

        val totalPrice: Int? = cartConditions?.totalPrice?.toInt()
        val priceString = "$totalPrice ${currency.symbol}"
        val deliveryThreshold: Int? = cartConditions?.deliveryConstraints?.minimumOrderPrice?.toInt()

        binding.orderButton.setStartText(priceString)

        if (isDelivery) {
            binding.deliveryPriceRow.visibility = View.VISIBLE
            if(totalPrice!=null && deliveryThreshold!=null) {
                // The amount still missing for delivery, e.g. threshold 1000 and total 700 give
                // 300; it turns negative once the total passes the threshold.
                val deficit = deliveryThreshold - totalPrice
                binding.thresholdProgress.updateProgressInt(totalPrice, deliveryThreshold, deficit, currency)
                binding.deliveryPriceRow.updateCart(
                    UpdateCartResponseModel(cart.items, cart.conditions),
                    currency
                )
            }
        }

        // Elvis binds tighter than >, so this is (threshold or -1) > (total or -1): 1000 > 700 is
        // true, and with no threshold -1 never exceeds a non-negative total.
        val isLessMinimum = deliveryThreshold?:-1 > totalPrice?:-1

        // Below the delivery minimum the button is inactive and shows the total number of units
        // instead of the next-step text.
        if(isDelivery && isLessMinimum){
            binding.orderButton.setIsActive(false)

            // Sums quantities, not positions: two items with quantities 2 and 3 give 5, and null
            // items or quantities count as 0.
            val productCount = cart.items?.sumOf { item ->
                item?.quantity?:0
            } ?: 0
            binding.orderButton.setEndText(resources.getQuantityString(
                R.plurals.order_product_count,
                productCount,
                productCount
            ))
            binding.orderButton.setIconVisibility(true)
        } else {
            binding.orderButton.apply {
                setIsActive(true)
                setEndText(resources.getString(R.string.order_next))
                setIconVisibility(false)
            }
        }

        // An emptied cart closes the sheet; a missing total does not.
        if(totalPrice!=null && totalPrice==0) dismiss()

    }

    // The menu's cart state; its currency is the one the summary shows once it is set.
    fun setCartStateProvider(provider: () -> MerchantMenuExtraData) {
        cartStateProvider = provider
    }

    fun setEmptyCartClickListener(emptyCartButtonClickListener: (()->Any)) {
        this.emptyCartClickListener = emptyCartButtonClickListener
    }

    /**
     * The cart is stored before the list and summary are built, since the checkout handler set in
     * setUpSummary reads it.
     */
    override fun deliverData(data: NewCartResponseModel) {
        super.deliverData(data)
        data?.let { cart ->
            this.cart = cart
            binding.loader.visibility = View.GONE
            binding.dataWrapper.visibility = View.VISIBLE
            setUpCartList(cart)
            setUpSummary(cart)
        }
    }


    fun setMainButtonListener(mMainButtonClickListener: (cart: NewCartResponseModel) -> Unit) {
        this.mainButtonListener = mMainButtonClickListener
    }

    fun setPositionCountUpdateListener(positionCountUpdateListener: ((position: Int, cartItem: CartItem,
                                                                      newCount: Int) -> LiveData<CartPositionRevertDTO>)?) {
        this.positionCountUpdateListener = positionCountUpdateListener
    }

    fun setPositionRemoveListener(positionRemoveListener: (cartItem: CartItem, pos: Int) -> Unit) {
        this.positionRemoveListener = positionRemoveListener
    }

    fun addItem(item: CartItem) {
        cartAdapter?.addItem(item)
    }

    fun setItemLoading(itemPos: Int, loading: Boolean) {
        cartAdapter?.setItemLoading(itemPos, loading)
    }

    fun updateItemPrice(itemPos: Int, newPrice: Int) {
        cartAdapter?.updateItemPrice(itemPos, newPrice)
    }

    /**
     * Refreshes only the summary and clears loading; the adapter's list is left as it is, and a
     * null cart is ignored.
     */
    fun updateCart(cartContent: NewCartResponseModel?) {
        if (cartContent == null) return
        setLoading(false)
        this.cart = cartContent
        updateSummary(cartContent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework (rotation, process restore) the sheet comes back without the
        // listeners the menu sets, so it closes itself.
        if (mainButtonListener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with the fragment's own layoutInflater and without the container, so the
        // sheet's root has no parent until returned.
        binding = BottomSheetOrderVerificationBinding.inflate(layoutInflater)
        Analytics.tracker("screens_swip_app").sendScreen("OrderVerificationBottomSheetDialogFragment")
        setUpButtons()
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the sheet fully expanded and skips the collapsed state when it is hidden.
        val bottomSheetDialog = dialog as? BottomSheetDialog
        val behavior = bottomSheetDialog?.behavior
        behavior?.let {
            it.state = BottomSheetBehavior.STATE_EXPANDED
            it.skipCollapsed = true
        }
    }

    override fun reportError(errorType: ErrorType, t: Throwable?) {
        super.reportError(errorType, t)
        binding.loader.visibility = View.GONE
        // Only the loader and the error panel change here; the data wrapper keeps the visibility
        // it had.
        binding.errorMessageInclude.container.visibility = View.VISIBLE

        // This branch hides the support button, so the support button is shown only for errors
        // other than NoNetworkException.
        if(t is NoNetworkException) {
            binding.errorMessageInclude.errorTitle.text = getString(R.string.no_connection)
            binding.errorMessageInclude.error.text = getString(R.string.no_connection_advice)
            binding.errorMessageInclude.supportButton.visibility = View.GONE
            return
        }
        binding.errorMessageInclude.errorTitle.text = getString(R.string.title_something_went_wrong)
        binding.errorMessageInclude.error.text = getString(R.string.notification_oh_no)
        binding.errorMessageInclude.supportButton.visibility = View.VISIBLE
    }

    override fun notifyLoadStarted() {
        super.notifyLoadStarted()
        // Hides both data and error views, so a reload from the error panel starts from a bare
        // loader.
        binding.dataWrapper.visibility = View.GONE
        binding.errorMessageInclude.container.visibility = View.GONE
        binding.loader.visibility = View.VISIBLE
    }

    companion object Factory {

        fun newInstance(cartContent: DeferredResult<LiveData<UIState<NewCartResponseModel>>>,
                        currency: Currency, isDelivery: Boolean,
                        getMaxQuantity: (categoryKey: String) -> Int) : CartSheetFragment {
            val sheet = CartSheetFragment(isDelivery, currency, getMaxQuantity)

            // The deferred cart result goes to the base class, which loads from it; listeners are
            // then set by the caller on the returned sheet.
            sheet.setReloadResult(cartContent)

            return sheet
        }
    }
}
