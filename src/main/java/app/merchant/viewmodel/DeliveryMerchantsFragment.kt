/*
 * Shows the stores of merchants for delivery or pickup, lets the user filter them by text, and
 * routes a tap on a store into an address-picking flow that ends by opening the merchant menu.
 * onCreateView builds the view model, clears the search query once (after the first location fix
 * when a location LiveData was supplied), subscribes to the view model's LiveData and then sets up
 * the list, toolbar and search field. In delivery mode a user-address sheet asks the view model to
 * check an address; the answer comes back through availabilityStatus, and
 * handleAddressAvailability either opens the menu or marks the row. In pickup mode a store-address
 * sheet opens the menu directly. The edit dialog adds, edits or deletes addresses and pushes each
 * result into whichever address sheet currentBottomSheet holds, while selectedIndex and storeIndex
 * remember the last picks across sheet openings.
 */
package app.merchant.viewmodel

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.binding.FragmentDeliveryMerchantsBinding
import app.config.DebugSettings
import app.db.RealmController
import app.device.PreferenceStore
import app.display.SpacingItemDecoration
import app.editaddress.EditAddressDialogFragment
import app.hints.AddressAvailableModel
import app.hints.UserAddress
import app.network.ApiClient
import app.preorder2.PreOrderStoreAdapter
import app.ui.sheet.AlertOnlyConfirmBottomSheetDialogFragment
import app.ui.sheet.ConfirmBottomSheetDialogFragment
import app.ui.storesheet.StoreAddressesBottomSheetFragment
import ui.fragment.base.ErrorHandlingFragment
import callbacks.OnCompletedListener
import com.it.swip.R
import com.it.swip.api.IPreOrderEndpoint
import com.it.swip.log.LogManager
import com.it.swip.model.UserProfile as Profile
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import com.it.swip.ui.activity.support_activity.SupportActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import ui.addresses.UserAddressesBottomSheet
import preorder.merchant.MerchantRepo
import user.UserRepo
import order.OrderType
import app.analytics.Analytics
import viewmodel.ViewModelFactory
class DeliveryMerchantsFragment : ErrorHandlingFragment(), OnCompletedListener {

    /**
     * Set only through setUserLocation, normally from newInstance before the view exists, because
     * createViewModel and requestUserLocation read it during onCreateView; a fragment built
     * another way keeps null here.
     */
    private var userLocation: LiveData<Location>? = null
    private var merchantsAdapter: PreOrderStoreAdapter? = null
    private lateinit var binding: FragmentDeliveryMerchantsBinding
    private lateinit var viewModel: DeliveryMerchantsViewModel
    /**
     * Position of the last chosen user address; it is highlighted when the sheet reopens and is
     * shifted down when an address is deleted.
     */
    private var selectedIndex = 0
    /**
     * Starts at -1, before any store has been chosen in this fragment, and then holds the position
     * of the last chosen store.
     */
    private var storeIndex = -1
    /**
     * Holds only the most recently opened user-address sheet, so edit-dialog and availability
     * results always act on that one.
     */
    private var currentBottomSheet: UserAddressesBottomSheet? = null
    /**
     * Makes sure the location path clears the search query at most once.
     */
    private var shouldRequestLocation = true

    /**
     * Pickup flow: the chosen store is opened directly, with no availability check.
     */
    private fun showStoreAddressesDialog(merchantId: String) {
        try {
            val sheet = StoreAddressesBottomSheetFragment.newInstance(
                viewModel.getStoreAddressesDeliveryMerchant(merchantId),
            )
            // A reload asks the view model again for the same merchant's store addresses.
            sheet.setOnReloadListener {
                viewModel.getStoreAddressesDeliveryMerchant(merchantId)
            }
            sheet.setSelectedPosition(storeIndex)
            sheet.setOnSupportListener {
                navigateToSupport()
            }
            // The position is remembered so the next sheet for any merchant highlights the same
            // row.
            sheet.setOnMainButtonClickListener { storeAddress, position ->
                storeIndex = position
                val intent = Intent(activity, MerchantMenuActivity::class.java)
                intent.putExtra("is_pickup", true)
                intent.putExtra("storeId", storeAddress.storeId)
                intent.putExtra("merchantId", merchantId)
                intent.putExtra("STORE_ADDRESS", storeAddress.address?.displayAddress)
                intent.putExtra("STORE_ID_LONG", storeAddress.address?.id)
                startActivity(intent)
                sheet.dismiss()
            }
            sheet.show(
                requireActivity().supportFragmentManager,
                "bottomSheetStoreAddressesFragmentDialog"
            )

        } catch (e: Exception) {
            // Any exception while building or showing the sheet is only logged, and no sheet
            // appears.
            LogManager.log("showStoreAddressesDialog error " + e)
        }
    }

    /**
     * Delivery flow: the picked address must pass the view model's availability check before the
     * menu opens.
     */
    private fun showUserAddressesDialog(
        storeId: String?,
        merchantName: String,
        merchantId: String,
    ) {
        // Replaces the previous sheet reference, so results from an older sheet's requests land on
        // this one.
        currentBottomSheet =
            UserAddressesBottomSheet.FACTORY.newInstance(
                viewModel.getUserAddresses(merchantId),
                merchantName,
                withAddNewAddressButton = true,
                isEditableAddress = true
            )

        currentBottomSheet?.setOnReloadListener {
            viewModel.getUserAddresses(merchantId)
        }
        currentBottomSheet?.setSelectedPosition(selectedIndex)
        currentBottomSheet?.setOnSupportListener {
            navigateToSupport()
        }

        // here I receive result when choose address from list addresses
        currentBottomSheet?.setOnAddressChosenListener { addressHint, position ->
            selectedIndex = position
            // A missing customerAddress throws into the empty catch, which then clears the row's
            // spinner below; a missing id returns before any spinner starts; a started check
            // returns early and leaves the spinner running until handleAddressAvailability
            // answers.
            try {
                val address = addressHint.customerAddress ?: throw Exception("address is empty")
                val addressId = address.id ?: return@setOnAddressChosenListener
                currentBottomSheet?.setItemLoading(true, position)
                // The answer arrives later through availabilityStatus, and the position travels
                // with it so the result maps back to the right row.
                viewModel.isAddressAvailable(
                    addressId,
                    merchantId,
                    storeId,
                    position,
                    addressHint.customerAddress
                )
                return@setOnAddressChosenListener
            } catch (e: Exception) {
            }
            currentBottomSheet?.setItemLoading(false, position)
        }
        // Editing passes the existing address, while adding passes null to the same dialog.
        currentBottomSheet?.setOnAddressEditClickListener {
            val ca = it.customerAddress
            showEditAddressDialog(merchantId, ca, storeId)
        }
        currentBottomSheet?.setOnAddAddressClickListener {
            showEditAddressDialog(merchantId, null, storeId)
        }
        currentBottomSheet?.show(
            requireActivity().supportFragmentManager,
            "bottomSheetUserAddressesFragmentDialog"
        )
    }

    /**
     * The delivery zone is requested only when a storeId is given; the delivery flow from
     * setupRecycler passes null.
     */
    private fun showEditAddressDialog(
        merchantId: String,
        userAddress: UserAddress?,
        storeId: String?
    ) {
        try {
            val dialog = EditAddressDialogFragment.newInstance(userAddress)
            storeId?.let { viewModel.getDeliveryRestrictions(merchantId, it) }?.observe(viewLifecycleOwner) {
                try {
                    val deliveryRestrictions = it?.data
                    // Null, failed or data-less responses are ignored, and the dialog is left
                    // without a zone.
                    if (it == null || !it.isSuccessful || deliveryRestrictions == null) return@observe
                    val deliveryZone = deliveryRestrictions.deliveryZone ?: return@observe
                    dialog.setDeliveryZone(deliveryZone)
                } catch (e: Exception) {
                    LogManager.log("showEditAddressDialog getDeliveryRestrictions error " + e)
                }
            }
            // Dialog errors go to the fragment's shared errorListener with no extra argument.
            dialog.setErrorListener {
                errorListener?.invoke(it, null)
            }
            dialog.setAddressSearchListener { keyword ->
                viewModel.fetchAddressesBySearchString(merchantId, keyword)
            }

            // isNew chooses between add and edit, and both go through the same response checks.
            dialog.setOnMainButtonClickListener { isNew, addressData ->
                dialog.setLoading(true)
                // Editing and adding clear the dialog's loading state as soon as a response
                // arrives, whatever its outcome.
                if (!isNew) {
                    viewModel.editUserAddress(merchantId, addressData)
                        .observe(viewLifecycleOwner) {
                            dialog.setLoading(false)
                            val userData = it.data
                            if (!it.isSuccessful || userData == null) {
                                errorListener?.invoke(
                                    IllegalStateException("response unsuccessful or userData is null"),
                                    null
                                )
                                return@observe
                            }
                            // Only an explicit false keeps the dialog open in its error state; a
                            // null flag is treated like true.
                            if (userData.isAvailableForDelivery == false) {
                                dialog.setErrorState(true)
                                return@observe
                            }
                            // An edited address replaces its row, while a new one (below) is shown
                            // through showAddressHint.
                            currentBottomSheet?.updateAddress(userData)
                            dialog.dismiss()
                        }
                } else {
                    viewModel.addUserAddress(merchantId, addressData)
                        .observe(viewLifecycleOwner) {
                            dialog.setLoading(false)
                            val userData = it.data
                            if (!it.isSuccessful || userData == null) {
                                errorListener?.invoke(
                                    IllegalStateException("response unsuccessful or userData is null"),
                                    null
                                )
                                return@observe
                            }
                            if (userData.isAvailableForDelivery == false) {
                                dialog.setErrorState(true)
                                return@observe
                            }
                            currentBottomSheet?.showAddressHint(userData)
                            dialog.dismiss()
                        }
                }
            }
            dialog.setOnDeleteAddressClickListener { address ->
                dialog.setLoading(true)
                // An address without an id is sent for deletion as 0.
                val addressId = address.id ?: 0L
                viewModel.deleteUserAddress(addressId).observe(viewLifecycleOwner) { response ->
                    dialog.setLoading(false)
                    response.handleUIState {
                        // Keeps the highlight on the same item when a row is removed above it,
                        // e.g. selected 3 becomes 2, but never goes below 0.
                        if (selectedIndex != 0) {
                            selectedIndex -= 1
                        }
                        currentBottomSheet?.insertAddress(address)
                        dialog.dismiss()
                    }
                }
            }
            dialog.show(
                requireActivity().supportFragmentManager, "bottomSheetEditAddressFragmentDialog"
            )
        } catch (e: Exception) {
            LogManager.log("showEditAddressDialog error $e")
        }
    }

    /**
     * There are three outcomes: on error an alert is shown; if the address is available the
     * position is saved, the sheet closes and the menu opens; otherwise the row is marked
     * unavailable.
     */
    private fun handleAddressAvailability(availableModel: AddressAvailableModel) {

        val isError = availableModel.isError
        if (isError) {
            AlertOnlyConfirmBottomSheetDialogFragment.create(this).show(requireActivity().supportFragmentManager, "AlertOnlyConfirmBottomSheetDialogFragment")
            // On error this passes true, so the row is not marked the way an unavailable result
            // marks it at the end.
            currentBottomSheet?.setItemAvailability(true, availableModel.position)
            return
        }

        val isAvailable = availableModel.isAvailable

        if (isAvailable) {
            val position = availableModel.position
            // The position is saved before the intent is built, so it is stored even when the
            // early return below skips navigation.
            PreferenceStore.putValue(
                "LAST_ACTIVE_DELIVERY_ADDRESS",
                position,
                requireContext()
            )

            // Uses selectedIndex rather than the model's position; the two match when the result
            // belongs to the latest pick.
            currentBottomSheet?.setItemLoading(false, selectedIndex)
            currentBottomSheet?.dismiss()
            val intent = Intent(requireActivity(), MerchantMenuActivity::class.java)
            val selectedAddresses = viewModel.addressesList
            // The sheet is already dismissed here, so an empty or null address list closes it
            // without opening the menu.
            if (selectedAddresses == null || selectedAddresses.isEmpty()) return
            intent.putExtra("is_delivery", true)
            intent.putExtra("userAdress", availableModel.customerAddress)
            // The deliveryZone extra carries the view model's merchantIdAtAddress value.
            intent.putExtra("deliveryZone", viewModel.merchantIdAtAddress)
            intent.putExtra("storeId", availableModel.storeId)
            intent.putExtra("merchantId", availableModel.merchantId)
            startActivity(intent)
            return
        }

        currentBottomSheet?.setItemAvailability(false, availableModel.position)
    }


    /**
     * Read from the arguments on each access; requireArguments throws when no bundle was set, and
     * a missing key reads as false, giving PICKUP.
     */
    private val serviceType: OrderType
        get() = if (requireArguments().getBoolean("is_delivery"))
            OrderType.DELIVERY
        else OrderType.PICKUP

    /**
     * Converts 10 dp to pixels for the second spacing value, e.g. density 2.0 gives 20 px.
     */
    private fun addItemSpacing() {
        binding.storesRv
            .addItemDecoration(
                SpacingItemDecoration(
                    0,
                    (10 * resources.displayMetrics.density).toInt(),
                    0,
                    0
                )
            )
    }

    /**
     * The progress shown here is removed by the merchantsLiveData observer, which onCreateView
     * registers before this method runs.
     */
    private fun setupRecycler() {
        (requireActivity() as BaseActivity).showProgress()
        viewModel.getMerchantStores()

        // A tapped store opens the user-address sheet in delivery mode or the store-address sheet
        // in pickup mode; any other order type does nothing.
        merchantsAdapter = PreOrderStoreAdapter(serviceType) { merchantId, merchantName ->
            Analytics.getInstance("screens_swip_app").log("merchantId $merchantId")
            if (viewModel.isDeliveryOrder()){
                showUserAddressesDialog(null, merchantName, merchantId)
            }else if (viewModel.isPickupOrder()){
                showStoreAddressesDialog(merchantId)
            }
        }
        binding.storesRv.layoutManager = LinearLayoutManager(requireContext())
        binding.storesRv.adapter = merchantsAdapter
        setupToolbar()
        reload()
        addItemSpacing()
        setupSearchField()
    }

    private fun navigateToSupport() {
        // The profile loads inside a coroutine tied to the fragment's lifecycle; the name and
        // email extras are added only when a profile exists.
        lifecycleScope.launch {
            val context = requireActivity()
            val intent = Intent(context, SupportActivity::class.java)
            val loginUser: Profile?
            loginUser = async { RealmController.getInstance().getProfileAsync() }.await()
            if (loginUser != null) {
                intent.putExtra("name", loginUser.fullName)
                intent.putExtra("email", loginUser.emailAddress)
            }
            startActivity(intent)
        }
    }

    private fun observeViewModel() {
        // Exceptions while handling a result are logged and forwarded, so a bad result does not
        // escape the observer.
        viewModel.availabilityStatus.observe(viewLifecycleOwner, Observer {
            try {
                handleAddressAvailability(it)
            } catch (e: Exception) {
                LogManager.log("observeData handleAddressAvailableCheck error $e")
                errorListener?.invoke(IllegalStateException("handleAddressAvailableCheck error $e"), null)
            }

        })
        // A true value shows a confirmation sheet, and confirming it clears the debug log; the
        // listener always returns true.
        viewModel.addressAvailability.observe(viewLifecycleOwner, Observer {
            if (it) {
                val sheet = ConfirmBottomSheetDialogFragment()
                sheet.setOnActionListener { buttonType ->
                    if (buttonType) viewModel.clearDebugLog()
                    return@setOnActionListener true
                }
                sheet.show(
                    requireActivity().supportFragmentManager,
                    "bottomSheetDebugAlertFragmentDialog"
                )
            }
        })
        // Each emission replaces the adapter's stores and removes the progress that setupRecycler
        // showed.
        viewModel.merchantsLiveData.observe(viewLifecycleOwner, Observer {
            Analytics.getInstance("dev_trace").log("merchantStoresLiveData observe $it")
            merchantsAdapter?.setStores(it)

            (requireActivity() as BaseActivity).removeProgress()
        })
    }

    /**
     * With a location LiveData, the search query is cleared once after the first fix; without one,
     * it is cleared straight away.
     */
    private fun requestUserLocation() {
        if (userLocation != null) {
            userLocation?.observe(
                viewLifecycleOwner,
                object : Observer<Location> {
                    override fun onChanged(location: Location) {
                        // The observer removes itself on the first location, so later fixes do not
                        // clear the query again.
                        userLocation?.removeObserver(this)
                        if (shouldRequestLocation) {
                            shouldRequestLocation = false
                            viewModel.clearSearchQuery()
                        }
                    }
                }
            )
            return
        } else if (shouldRequestLocation) {
            shouldRequestLocation = false
        }
        viewModel.clearSearchQuery()
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = binding.toolbar
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // If the order type is neither delivery nor pickup, the title is left as it is.
        if (viewModel.isDeliveryOrder()) {
            toolbar.setTitle(R.string.delivery)
        } else if (viewModel.isPickupOrder()) {
            toolbar.setTitle(R.string.pickup)
        }
    }

    /**
     * ViewModelProvider scoped to this fragment returns any existing instance, so the factory
     * lambda, and with it the current userLocation and serviceType, is used only when the first
     * instance is created.
     */
    private fun createViewModel(): DeliveryMerchantsViewModel {
        val endpoint: IPreOrderEndpoint = ApiClient.preOrderEndpoint
        return ViewModelProvider(
            this,
            ViewModelFactory { DeliveryMerchantsViewModel(
                MerchantRepo(endpoint),
                UserRepo(endpoint),
                DebugSettings(),
                serviceType,
                userLocation
            ) }
        ).get(DeliveryMerchantsViewModel::class.java)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSearchField() {
        binding.searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each edit sends the whole current text to the view model's search.
            override fun afterTextChanged(s: Editable?) {
                viewModel.searchMerchants(s.toString())
            }
        })
    }


    override fun onCompleted() {

    }

    /**
     * If the view model cannot be built, the error is forwarded and a bare view is returned
     * without the list, observers or toolbar; otherwise the observers are registered before
     * setupRecycler starts loading.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        Analytics.getInstance("screens_swip_app").log("DeliveryMerchantsFragment")
        binding = FragmentDeliveryMerchantsBinding.inflate(inflater, container, false)
        try {
            viewModel = createViewModel()
        } catch (th: Throwable) {
            errorListener?.invoke(th, null)
            return binding.root
        }
        requestUserLocation()
        observeViewModel()
        setupRecycler()
        return binding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // The adapter is released here, while the binding remains assigned.
        merchantsAdapter = null
    }

    companion object {

        /**
         * The location is set on the instance, not in the arguments, so it exists only while this
         * object lives.
         */
        fun newInstance(locationLiveData: LiveData<Location>): DeliveryMerchantsFragment {
            val fragment = DeliveryMerchantsFragment()
            fragment.setUserLocation(locationLiveData)
            return fragment
        }
    }

    fun setUserLocation(userLocationLiveData: LiveData<Location>) {
        this.userLocation = userLocationLiveData
    }
}
