/*
 * Displays one merchant's store and routes the user into pickup or delivery ordering. The merchant
 * and store ids from the intent build a MerchantViewModel, and fetchMerchantDetails loads store
 * details into bindMerchantDetails, which fills the header, address, schedule, phone, description,
 * loyalty list, loyalty card views and an order-type banner. Swipe-to-refresh, RESULT_OK from
 * screens started through either launcher, and several view-model callbacks all call
 * fetchMerchantDetails again. For delivery, the banner opens an address sheet, and picking an
 * address calls checkAddressAvailable. The answer arrives later through addressAvailability, and
 * handleAddressAvailable either opens MerchantMenuActivity or marks the address unavailable. The
 * address sheet can only be built after a successful details load, because that load stores
 * merchantName on the view model.
 */
package com.it.swip.ui.activity.merchant_activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.list.adapter.StoreItemsAdapter
import app.hints.AddressAvailableModel
import app.hints.UserAddress
import ui.addresses.UserAddressesBottomSheet
import app.analytics.Analytics
import app.base.BaseActivity
import callbacks.OnCompletedListener
import chat.FreshChatHelper
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.LoyaltyCondition
import com.it.swip.model.MerchantsSummary
import com.it.swip.ui.activity.discount_container.DiscountContainerActivity
import app.binding.MerchantActivityBinding
import app.binding.NotifDeliveryAvailableBinding
import app.binding.NotifPickupAvailableBinding
import app.binding.PickupDeliveryBinding
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import ui.span.VerticalSpaceDecoration
import app.editaddress.EditAddressDialogFragment
import app.inject2.AppInfo
import app.ui.loyalty.StampsViewHolder
import androidx.core.view.WindowCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import location2.LocationController
import app.merchant.MerchantViewModel
import app.merchant.MerchantViewModelFactory
import app.network.ApiClient
import app.network.UnviewedProgramsHelper
import order.OrderType
import app.device.PreferenceStore
import preorder.merchant.MerchantRepo
import app.ui.sheet.AlertOnlyConfirmBottomSheetDialogFragment
import app.store.NearestStoreResponse
import user.UserRepo
import app.display.AppHelper
import app.display.ImageLoader
import app.display.SortUtils
import app.display.ThrottledClickListener
import app.display.setupFullscreenInsets
import java.util.concurrent.atomic.AtomicReference

/**
 * Also acts as the OnCompletedListener that it hands to itself, with onCompleted doing nothing.
 */
class MerchantActivity : BaseActivity(), OnCompletedListener {

    /**
     * Stays null only before onCreate inflates it. Every use goes through ?. so that calls made in
     * that window do nothing.
     */
    private var binding: MerchantActivityBinding? = null
    /**
     * Stays null when createViewModel throws in onCreate, and then every viewModel?. call in this
     * class becomes a no-op.
     */
    private var viewModel: MerchantViewModel? = null
    /**
     * Position of the address last chosen in the address sheet. It is reused as the sheet's
     * selected position on every rebuild and is decremented when an address is deleted.
     */
    private var addressIndex = 0

    private var merchantId: String? = null
    private var storeId: String? = null
    /**
     * Rebuilt each time the delivery banner is tapped. Edit, add and availability results update
     * whichever instance was built last.
     */
    private var addressBottomSheet: UserAddressesBottomSheet? = null
    private var lastSelectedIndex = -1

    private var locationProvider: LocationController? = null
    /**
     * The same instance goes to LocationController and to the view model factory, which is what
     * ties the two together.
     */
    private val locationLiveData = MutableLiveData<Location>()

    /**
     * Passed to viewModel.fetchOffer. A RESULT_OK return reloads the store details so the screen
     * shows the new state.
     */
    private val refreshLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                fetchMerchantDetails()
            }
        }

    /**
     * Passed to viewModel.onWelvoLinClicked. On RESULT_OK it reloads the details, and first opens
     * the chat when merchantId equals the literal checked below.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if ("FRSH" == merchantId)
                    FreshChatHelper.openChat(this)

                fetchMerchantDetails()
            }
        }

    /**
     * A nested class rather than an inner one, so it holds the activity explicitly to reach its
     * private viewModel. It forwards taps on a loyalty row to the view model's details dialog.
     */
    class LoyaltyConditionClickListener(private val activity: MerchantActivity) :
        StampsViewHolder.OnConditionClickListener {
        override fun onConditionClick(loyaltyCondition: LoyaltyCondition?) {
            activity.viewModel?.showLoyaltyConditionDetails(
                activity,
                loyaltyCondition
            )
        }
    }

    override fun onCompleted() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.tag("screens_swip_app").log("MerchantActivity")
        WindowCompat.setDecorFitsSystemWindows(window, true)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        // Both ids come from intent extras. Any later change to these extras is never re-read
        // after onCreate.
        merchantId = intent.getStringExtra("id")
        storeId = intent.getStringExtra("storeId")

        binding = MerchantActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Paints the header areas gray while loading. onSuccess in fetchMerchantDetails repaints
        // them white.
        applyStatusBarColor(R.color.gray_f7_background)
        setSupportActionBar(binding?.toolbar)

        binding?.toolbar?.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_arrow_left_black_24dp)
            setDisplayHomeAsUpEnabled(true)
        }

        binding?.detailsView?.apply {
            callBtn.setOnClickListener { showCallSheet() }
            locateBtn.setOnClickListener { openDiscountContainer() }
        }

        // When either id is missing, onCreate stops here. In that case no location controller
        // exists, nothing is fetched and the screen stays as inflated.
        try {
            viewModel = createViewModel()
        } catch (e: Exception) {
            LogManager.saveLog("MerchantActivity setUpViewModel error $e")
            return
        }

        locationProvider = LocationController(this, locationLiveData)

        // createViewModel already returned early for null ids, so this branch only fires for ids
        // that are present but empty. The dialog finishes the activity once confirmed, while the
        // fetch below still runs.
        if (TextUtils.isEmpty(merchantId) && TextUtils.isEmpty(storeId)) {
            lifecycleScope.launch(Dispatchers.Main) {
                val e = Throwable("merchantId and storeId required")
                LogManager.saveLog("merchantId and storeId required $merchantId storeId $storeId")
                showSomethingWentWrongWithConfirm(e) { finish() }
            }
        }

        // Shows the category passed by the caller at once. bindMerchantDetails overwrites it with
        // the server value after the load.
        if (!TextUtils.isEmpty(intent.getStringExtra("category"))) {
            binding?.merchCategory?.text = intent.getStringExtra("category")
        }

        // The progress shown here is removed by the removeProgress callback of
        // fetchMerchantDetails.
        showProgressDefault()
        fetchMerchantDetails()

        binding?.let { b ->
            b.loyaltyList.apply {
                layoutManager = LinearLayoutManager(this@MerchantActivity)
                // Spacing between loyalty rows is 10dp converted to pixels. For example, at
                // density 2.0 that is 20px.
                addItemDecoration(VerticalSpaceDecoration((10 * resources.displayMetrics.density).toInt()))
            }
            b.maSwipeLayout.setOnRefreshListener { fetchMerchantDetails() }
            setupFullscreenInsets(b.root, window)
        }

        // Must run after viewModel exists. Otherwise the observer is never attached and address
        // checks are never answered.
        observeAddressAvailability()
    }

    override fun onDestroy() {
        // Requests are cancelled and location updates stopped before super.onDestroy, so callbacks
        // stop reaching a dying activity.
        viewModel?.cancelRequests()
        locationProvider?.stop()
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 400 is handled here. Every other code only reaches super.
        if (requestCode == 400) {
            // The empty check guards grantResults[0]. A cancelled request or a denial falls back
            // to the stored or default location; a grant starts location updates.
            if (permissions.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                locationProvider?.refreshLocation()
            } else {
                locationProvider?.startUpdates(this)
            }
        }
    }

    /**
     * Throws when either id is null, and onCreate catches this. ViewModelProvider keeps the
     * instance across configuration changes, so the factory arguments take effect only on first
     * creation.
     */
    private fun createViewModel(): MerchantViewModel {
        val endpoint = ApiClient.preOrderEndpoint
        val mId = merchantId ?: throw Exception("MerchantActivityViewModel create error")
        val sId = storeId ?: throw Exception("MerchantActivityViewModel create error")
        val factory = MerchantViewModelFactory(
            UserRepo(endpoint),
            MerchantRepo(endpoint),
            mId, sId, locationLiveData
        )
        return ViewModelProvider(this, factory).get(MerchantViewModel::class.java)
            ?: throw Exception("MerchantActivityViewModel create error")
    }

    /**
     * Applies the color to both the nested background and the details container, so the header
     * reads as one block.
     */
    private fun applyStatusBarColor(colorId: Int) {
        binding?.let { b ->
            val c = AppHelper.getColor(this, colorId)
            b.nestedBack.setBackgroundColor(c)
            b.detailsView.container.setBackgroundColor(c)
        }
    }

    /**
     * The single reload path for the screen. onSuccess paints the header white and binds the
     * response. removeProgress clears both the progress view and the swipe-refresh spinner, and
     * the two error callbacks go to the base activity's handlers.
     */
    private fun fetchMerchantDetails() {
        viewModel?.fetchStoreDetails(
            onResponseUnsuccessful = { onResponseUnsuccessful(it) },
            onSuccess = {
                applyStatusBarColor(R.color.white)
                bindMerchantDetails(it)
            },
            removeProgress = {
                removeProgress()
                binding?.maSwipeLayout?.isRefreshing = false
            },
            onFailureResponse = { call, t -> onFailureResponse(call, t) },
        )
    }

    private fun bindMerchantDetails(detailsResponse: NearestStoreResponse?) {
        // The response can arrive after the activity is gone, and binding views then is skipped.
        if (isDestroyed) return

        // Stores the name on the view model because buildAddressSheet needs it. Until a response
        // carries it, the delivery banner cannot open the sheet.
        detailsResponse?.merchantName?.let { viewModel?.merchantName = it }

        showOrderTypeBanner(detailsResponse?.orderTypes)

        binding?.let { b ->
            b.merchTitle.text = detailsResponse?.title
            b.merchCategory.text = detailsResponse?.category

            ImageLoader.loadImage(
                this,
                ApiClient.uploadsUrl + detailsResponse?.imageUrl,
                b.merchImage
            )
        }

        // The address block is only ever made visible here. A later refresh with no address leaves
        // the earlier one shown.
        if (!TextUtils.isEmpty(detailsResponse?.address)) {
            binding?.detailsView?.apply {
                addressStreet.text = detailsResponse?.address
                addressBlock.visibility = View.VISIBLE
            }
        }

        bindSchedule(detailsResponse)

        // Like the address, the phone block is only shown, never hidden. The number is displayed
        // through AppInfo.formatPhone.
        if (!TextUtils.isEmpty(detailsResponse?.phone)) {
            binding?.detailsView?.apply {
                merchantDetailsCall.text =
                    detailsResponse?.phone?.let { AppInfo.formatPhone(it) }
                phoneBlock.visibility = View.VISIBLE
            }
        }

        if (!TextUtils.isEmpty(detailsResponse?.description)) {
            val desc = detailsResponse?.description
            if (!TextUtils.isEmpty(desc)) {
                // Newlines are turned into <br> because HTML parsing drops plain line breaks.
                // LinkMovementMethod then makes any links in the text tappable.
                val html = desc?.replace("\n", "<br>")
                binding?.detailsView?.merchDescription?.text =
                    Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
                binding?.detailsView?.apply {
                    merchDescription.visibility = View.VISIBLE
                    merchDescription.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }

        bindLoyaltyConditions(detailsResponse)
        bindWelvoLinView(detailsResponse)
        bindActionViews(detailsResponse)

        // The segment container is shown only when upgrade stats exist. If setLevel throws, an
        // error dialog appears and confirming it finishes the activity.
        if (detailsResponse?.merchantProgram?.upgradeStats != null) {
            binding?.customerSegmentContainer?.visibility = View.VISIBLE
            try {
                binding?.customerSegment?.setLevel(detailsResponse.merchantProgram)
            } catch (th: Throwable) {
                showSomethingWentWrongWithConfirm(th) { finish() }
            }
        }
    }

    /**
     * Wires the loyalty card views. The WelvoLin activate button runs the view model flow with
     * progress and reload callbacks. The external bonus card chooses between details, empty and
     * error states and can open the card options sheet.
     */
    private fun bindActionViews(detailsResponse: NearestStoreResponse?) {
        binding?.let { b ->
            b.welvoLinView.setActivateOnClickListener {
                viewModel?.onWelvoLinClicked(
                    activityLauncher,
                    this,
                    { showProgress() },
                    { removeProgress() },
                    { fetchMerchantDetails() },
                    { onResponseUnsuccessful(it) },
                    { showSomethingWentWrongWithConfirm(null) { dismissErrorFragment() } }
                )
            }
            // The four lambdas map in order to: details available, empty state, error (confirm
            // finishes the activity), and open the options sheet.
            b.externalBonusCardView.bindDetails(
                detailsResponse,
                this,
                { showDetailsAndWelvoLin(it) },
                { showEmptyState() },
                { showSomethingWentWrongWithConfirm(it) { finish() } },
                { showLoyaltyOptionsSheet() })
        }
    }

    /**
     * Picks one of three banner layouts from the order types. For example, [PICKUP, DELIVERY]
     * gives the combined banner, [DELIVERY] the delivery banner, and [PICKUP] or [PICKUP, PICKUP]
     * the pickup banner. [DELIVERY, DELIVERY] matches no branch, leaving the wrapper visible with
     * nothing inflated.
     */
    private fun showOrderTypeBanner(orderTypes: List<OrderType>?) {
        if (orderTypes.isNullOrEmpty()) return

        binding?.orderTypesWrapper?.visibility = View.VISIBLE

        val vsView = binding?.orderTypes

        if (orderTypes.size == 2 && orderTypes[0] != orderTypes[1]) {
            vsView?.layoutResource = R.layout.notif_pickup_delivery_available
            val pickupDeliveryBinding =
                if (vsView?.parent != null) {
                    PickupDeliveryBinding.bind(vsView.inflate())
                } else {
                    vsView?.layoutInflater?.let {
                        PickupDeliveryBinding.inflate(it)
                    }
                }

            if (pickupDeliveryBinding != null) {
                // Both buttons are wrapped in ThrottledClickListener with argument 400. Pickup
                // opens the pickup discount screen and delivery opens the address sheet.
                pickupDeliveryBinding.pickup.setOnClickListener(object : ThrottledClickListener(400) {
                    override fun onThrottledClick(v: View) {
                        onPickupBannerTapped()
                    }
                })
                pickupDeliveryBinding.delivery.setOnClickListener(object : ThrottledClickListener(400) {
                    override fun onThrottledClick(v: View) {
                        showAddressSheet()
                    }
                })
            }
        } else if (orderTypes.size == 1 && orderTypes[0] == OrderType.DELIVERY) {
            vsView?.layoutResource = R.layout.notif_delivery_available
            val notifDeliveryAvailableBinding =
                if (vsView?.parent != null) {
                    val inflated = vsView.inflate()
                    NotifDeliveryAvailableBinding.bind(inflated)
                } else {
                    vsView?.layoutInflater?.let {
                        NotifDeliveryAvailableBinding.inflate(it)
                    }
                }
            notifDeliveryAvailableBinding?.deliveryButton?.setOnClickListener {
                showAddressSheet()
            }
        } else if (orderTypes[0] == OrderType.PICKUP) {
            vsView?.layoutResource = R.layout.notif_pickup_available
            val notifPickupAvailableBinding =
                if (vsView?.parent != null) {
                    val inflated = vsView.inflate()
                    NotifPickupAvailableBinding.bind(inflated)
                } else {
                    vsView?.layoutInflater?.let {
                        NotifPickupAvailableBinding.inflate(it)
                    }
                }
            notifPickupAvailableBinding?.pickUpButton?.setOnClickListener {
                onPickupBannerTapped()
            }
        }
    }

    /**
     * A null list leaves the current adapter untouched, while an empty list clears it. When no
     * condition is active it also returns early, keeping whatever adapter was set before.
     */
    private fun bindLoyaltyConditions(detailsResponse: NearestStoreResponse?) {
        val loyaltyConditions = detailsResponse?.loyaltyConditions ?: return

        if (loyaltyConditions.isEmpty()) {
            binding?.loyaltyList?.setAdapter(null)
            return
        }

        val activeList = filterActiveLoyaltyConditions(loyaltyConditions)
        // Holds the list in an AtomicReference so the callback below can swap in the marked
        // version.
        val promoAtomic = AtomicReference(activeList)
        if (promoAtomic.get().isEmpty()) return

        val mId = merchantId ?: return
        // The adapter is built only inside this callback, after unviewed programs are known. It
        // marks new promos, sorts via SortUtils, shows the items, and saves the shown promo ids as
        // viewed.
        UnviewedProgramsHelper.getUnviewedPrograms(mId) { stringListMap ->
            val newPromoLoyaltyConditions = collectProgramIds(MerchantsSummary(stringListMap))
            promoAtomic.set(markPromoLoyaltyConditions(promoAtomic.get(), newPromoLoyaltyConditions))
            val storeItemsAdapter = StoreItemsAdapter()
            storeItemsAdapter.setListener(LoyaltyConditionClickListener(this))
            binding?.loyaltyList?.setAdapter(storeItemsAdapter)
            val items = promoAtomic.get().toMutableList()
            Analytics.tag("jordan2000").log("!!! setUpLoyaltyConditions ${items.map { it.loyaltyConditionType }}")
            SortUtils.sortOffers(items)
            storeItemsAdapter.setItems(items)
            saveNewPromoLoyaltyIds(items, newPromoLoyaltyConditions)
        }
    }

    /**
     * Keeps a condition when its loyalty is positive or its budget limit is above zero. For
     * example, loyalty 0 with limit 50.0 is kept, while loyalty 0 with no budget is dropped.
     */
    private fun filterActiveLoyaltyConditions(loyaltyConditions: List<LoyaltyCondition>): List<LoyaltyCondition> {
        val result: MutableList<LoyaltyCondition> = ArrayList<LoyaltyCondition>()
        for (loyaltyCondition in loyaltyConditions) {
            val limit = loyaltyCondition.budget?.limit
            if (loyaltyCondition.loyalty > 0 || limit != null && limit > 0.0)
                result.add(loyaltyCondition)
        }
        return result
    }

    /**
     * Sets isNewPromo on the original objects in place and never resets it to false. The returned
     * list holds those same objects in the same order.
     */
    private fun markPromoLoyaltyConditions(
        loyaltyConditions: List<LoyaltyCondition>,
        newPromoLoyalityConditions: List<Long?>
    ): List<LoyaltyCondition> {
        val result: MutableList<LoyaltyCondition> = ArrayList<LoyaltyCondition>()
        for (loyaltyCondition in loyaltyConditions) {
            if (newPromoLoyalityConditions.contains(loyaltyCondition.id)) {
                loyaltyCondition.isNewPromo = true
            }
            result.add(loyaltyCondition)
        }
        return result
    }

    /**
     * Gathers program ids only from entries whose merchant and store ids both match this screen.
     * The ids are appended as listed, so duplicates survive.
     */
    private fun collectProgramIds(merchantWithPrograms: MerchantsSummary): MutableList<Long?> {
        val result: MutableList<Long?> = ArrayList<Long?>()
        for (m in merchantWithPrograms.merchantsMap) {
            if (m.merchantId == merchantId) {
                for (s in m.storeWithPrograms) {
                    if (s.storeId == storeId) {
                        result.addAll(s.programs)
                    }
                }
            }
        }
        return result
    }

    /**
     * Saves the intersection of shown ids and new promo ids, with duplicates merged and nulls
     * dropped. For example, shown ids [1, 2, 3] and new ids [2, 5] save {2}.
     */
    private fun saveNewPromoLoyaltyIds(loyaltyConditions: List<LoyaltyCondition>, newPromoLoyalityConditions: List<Long?>) {
        val result: MutableSet<Long?> = HashSet<Long?>()
        for (loyaltyCondition in loyaltyConditions) {
            if (newPromoLoyalityConditions.contains(loyaltyCondition.id)) {
                result.add(loyaltyCondition.id)
            }
        }
        UnviewedProgramsHelper.saveViewedPrograms(result.filterNotNull().toSet())
    }

    /**
     * Makes the WelvoLin view visible and binds the loyalty card data from the response into it.
     */
    private fun bindWelvoLinView(detailsResponse: NearestStoreResponse?) {
        val b = binding ?: return
        b.welvoLinView?.let { welvoLinView ->
            welvoLinView.visibility = View.VISIBLE
            welvoLinView.bindLoyaltyCard(this, detailsResponse)
        }
    }

    /**
     * Opens the add/edit address dialog, with a null userAddress meaning a new address. Each
     * action observes LiveData from the view model and reports back into addressBottomSheet.
     */
    private fun showEditAddressSheet(merchantId: String, storeId: String, userAddress: UserAddress?) {
        val dialog = EditAddressDialogFragment.newInstance(userAddress)
        dialog.setErrorListener { showBottomSheetSomethingWentWrong(it) }
        dialog.setAddressSearchListener { addressString ->
            viewModel!!.fetchAddressesBySearchString(
                merchantId,
                addressString
            )
        }
        // When the restrictions response succeeds and its zone text is non-empty, that text is
        // shown in the dialog. Exceptions there are only logged.
        viewModel?.getDeliveryRestrictions(merchantId, storeId)
            ?.observe(this) { restrictions ->
                try {
                    val deliveryZoneMessage = restrictions?.data?.zone
                    if (restrictions != null && restrictions.isSuccessful && !deliveryZoneMessage.isNullOrEmpty()) {
                        dialog.setDeliveryZone(deliveryZoneMessage)
                    }
                } catch (e: Exception) {
                    LogManager.saveLog("setDeliveryZone error $e")
                }
            }
        // isNew chooses add over edit. Only an explicit false for isAvailableForDelivery shows the
        // error state, so null counts as available and closes the dialog.
        dialog.setOnMainButtonClickListener { isNew: Boolean, address: UserAddress ->
            if (!isNew) {
                // Only the edit path toggles the loading state; the add path leaves it untouched.
                dialog.setLoading(true)
                viewModel?.editUserAddress(merchantId, address)
                    ?.observe(this) { userAddressUIState ->
                        dialog.setLoading(false)
                        val userData = userAddressUIState.data
                        if (userAddressUIState.isSuccessful && userData != null) {
                            if (userData.isAvailableForDelivery == false) {
                                dialog.setErrorState(true)
                            } else {
                                addressBottomSheet?.updateAddress(userData)
                                dialog.dismiss()
                            }
                        } else {
                            showBottomSheetSomethingWentWrong(
                                IllegalStateException("response unsuccessful or userData is null")
                            )
                        }
                    }
            } else {
                viewModel?.addUserAddress(merchantId, address)
                    ?.observe(this) { userAddressUIState ->
                        val userData = userAddressUIState.data
                        if (userAddressUIState.isSuccessful && userData != null) {
                            if (userData.isAvailableForDelivery == false) {
                                dialog.setErrorState(true)
                            } else {
                                addressBottomSheet?.showAddressHint(userData)
                                dialog.dismiss()
                            }
                        } else {
                            showBottomSheetSomethingWentWrong(IllegalStateException("response unsuccessful or userData is null"))
                        }
                    }
            }
        }
        // A delete needs a non-null id. On success the selected index moves back by one (2 becomes
        // 1, 0 stays 0). On failure loading simply stops and the dialog stays open.
        dialog.setOnDeleteAddressClickListener { userAddress: UserAddress ->
            val userAddressId = userAddress.id
            if (userAddressId != null) {
                dialog.setLoading(true)
                viewModel?.deleteUserAddress(userAddressId)
                    ?.observe(this) { voidUIState ->
                        dialog.setLoading(false)
                        if (voidUIState.isSuccessful) {
                            if (addressIndex > 0) {
                                addressIndex--
                            }
                            addressBottomSheet?.insertAddress(userAddress)
                            dialog.dismiss()
                        }
                    }
            }
        }
        dialog.show(supportFragmentManager, "bottomSheetEditAddressFragmentDialog")
    }

    /**
     * The first callback hides the segment container. The second deletes the card and reloads
     * details. The third shows the confirmation sheet that the view model supplies.
     */
    private fun showLoyaltyOptionsSheet() {
        val loyaltyOptionsBottomSheet =
            viewModel?.createCardOptionsDialog(
                this,
                {
                    binding?.customerSegmentContainer?.visibility = View.GONE
                },
                {
                    viewModel?.deleteLoyaltyCard2(
                        it,
                        removeProgress = { removeProgress() },
                        getStoreDetails = { fetchMerchantDetails() },
                        onResponseUnsuccessful = { onResponseUnsuccessful(it) },
                        onFailureResponse = { call, throwable -> onFailureResponse(call, throwable) }
                    )
                },
                { it.show(supportFragmentManager, "LoyaltyCardRemovingConfirmationBottomSheet") }
            )
        loyaltyOptionsBottomSheet?.show(supportFragmentManager, "loyaltyCardOptionsBottomSheet")
    }

    /**
     * Binds the WelvoLin view. Its action asks the view model for an offer through
     * refreshLauncher, so a RESULT_OK return reloads the screen.
     */
    private fun showWelvoLin(detailsResponse: NearestStoreResponse?) {
        binding?.welvoLinView?.bindWelvoLin(
            detailsResponse,
            this
        ) {
            viewModel?.fetchOffer(
                refreshLauncher,
                this,
                { onResponseUnsuccessful(it) },
                { call, throwable -> onFailureResponse(call, throwable) }
            )
        }
    }

    /**
     * The phone options sheet reports messages back through showToast.
     */
    private fun showCallSheet() {
        val bar =
            viewModel?.createPhoneOptions(this) { showToast(it) }
        bar?.show(supportFragmentManager, "CallBottomSheet")
    }

    /**
     * Shows the WelvoLin view and hides both the external bonus card and the segment container.
     */
    private fun showDetailsAndWelvoLin(detailsResponse: NearestStoreResponse?) {
        showWelvoLin(detailsResponse)
        binding?.let { b ->
            b.welvoLinView.visibility = View.VISIBLE
            b.externalBonusCardView.visibility = View.GONE
            b.customerSegmentContainer.visibility = View.GONE
        }
    }

    /**
     * Reverses the visibility set by showDetailsAndWelvoLin.
     */
    private fun showEmptyState() {
        binding?.let { b ->
            b.welvoLinView.visibility = View.GONE
            b.externalBonusCardView.visibility = View.VISIBLE
        }
    }

    // raw holds opening and closing time as "HHmmHHmm"
    private fun formatSchedule(raw: String): String {
        // For example, "09002100" becomes "09:00 - 21:00", and "00002359" becomes the
        // around-the-clock string. Input shorter than eight characters makes substring throw,
        // which is logged, and raw is returned as it was.
        try {
            val hourFrom = raw.substring(0, 2)
            val minuteFrom = raw.substring(2, 4)
            val hourTo = raw.substring(4, 6)
            val minuteTo = raw.substring(6, 8)
            // hourFrom is always two characters here, so startsWith matches only the exact string
            // "00".
            return if ("00".startsWith(hourFrom) &&
                "00" == minuteFrom &&
                "23" == hourTo &&
                "59" == minuteTo
            ) {
                getString(R.string.around_the_clock)
            } else {
                String.format("%s:%s - %s:%s", hourFrom, minuteFrom, hourTo, minuteTo)
            }
        } catch (e: Exception) {
            LogManager.saveLog("formatSchedule error $e")
        }
        return raw
    }

    /**
     * A non-empty schedules list wins. Each entry is followed by <br>, so ["Mon 9-18", "Tue 9-18"]
     * renders as two lines in scheduleAround and the grid is hidden. Otherwise the workFrom and
     * workTo fields are used.
     */
    private fun bindSchedule(detailsResponse: NearestStoreResponse?) {
        detailsResponse?.schedules?.let {
            if (it.isNotEmpty()) {
                val builder = StringBuilder()
                for (s in it) {
                    builder.append(s).append("<br>")
                }

                binding?.detailsView?.let { dv ->
                    dv.scheduleContainer.visibility = View.VISIBLE
                    dv.scheduleDaysGrid.visibility = View.GONE
                    dv.scheduleAround.visibility = View.VISIBLE
                    dv.scheduleAround.text = AppHelper.fromHtml(builder.toString())
                }
                return
            }
        }

        // When both values equal "00002359", only the around-the-clock view is shown and its text
        // is not set here.
        binding?.detailsView?.let { dv ->
            if (!TextUtils.isEmpty(detailsResponse?.workFrom) &&
                !TextUtils.isEmpty(detailsResponse?.workTo) &&
                "00002359" == detailsResponse?.workFrom &&
                "00002359" == detailsResponse?.workTo
            ) {
                dv.scheduleContainer.visibility = View.VISIBLE
                dv.scheduleDaysGrid.visibility = View.GONE
                dv.scheduleAround.visibility = View.VISIBLE
            } else {
                // workFrom fills the working-days row and workTo the weekend row. An empty value
                // hides its label and value, and either non-empty value shows the container.
                if (!TextUtils.isEmpty(detailsResponse?.workFrom)) {
                    dv.workingDaysValue.text =
                        detailsResponse?.workFrom?.let { formatSchedule(it) }
                    dv.scheduleContainer.visibility = View.VISIBLE
                } else {
                    dv.workingDays.visibility = View.GONE
                    dv.workingDaysValue.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(detailsResponse?.workTo)) {
                    dv.weekendDaysValue.text =
                        detailsResponse?.workTo?.let { formatSchedule(it) }
                    dv.scheduleContainer.visibility = View.VISIBLE
                } else {
                    dv.weekendDays.visibility = View.GONE
                    dv.weekendDaysValue.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Opens the discount screen for this merchant and store. It does nothing when merchantId is
     * empty.
     */
    private fun openDiscountContainer() {
        if (TextUtils.isEmpty(merchantId)) return
        val intent = Intent(this, DiscountContainerActivity::class.java).apply {
            putExtra("parent", "MERCHANT")
            putExtra("merchantId", merchantId)
            putExtra("storeId", storeId)
            putExtra("has_pending_move", true)
        }
        startActivity(intent)
    }

    /**
     * Opens the discount screen in pickup mode, locked to this merchant and the given store.
     */
    private fun openPickupDiscountScreen(storeId: String?) {
        val intent = Intent(this, DiscountContainerActivity::class.java).apply {
            putExtra("is_pickup", true)
            putExtra("parent", "MAIN_PICKUP")
            putExtra("LOCK_STORE_ID", storeId)
            putExtra("LOCK_MERCHANT_ID", merchantId)
        }
        startActivity(intent)
    }

    private fun onPickupBannerTapped() {
        openPickupDiscountScreen(storeId)
    }

    /**
     * Builds a new sheet on every call. It stays null until both the address hints and
     * merchantName exist, and then every following call does nothing.
     */
    private fun buildAddressSheet() {
        addressBottomSheet = viewModel?.getUserAddressesForMerchant()?.let { addressHints ->
            viewModel?.merchantName?.let { merchantName ->
                UserAddressesBottomSheet.FACTORY.newInstance(
                    addressHints,
                    merchantName,
                    withAddNewAddressButton = true,
                    isEditableAddress = true
                )
            }
        }
        addressBottomSheet?.setSelectedPosition(addressIndex)
        addressBottomSheet?.setOnSupportListener { navigateToSupport() }
        addressBottomSheet?.setOnAddAddressClickListener {
            val mId = merchantId
            val sId = storeId
            if (mId != null && sId != null)
                showEditAddressSheet(mId, sId, null)
        }
        addressBottomSheet?.setOnAddressEditClickListener {
            val mId = merchantId
            val sId = storeId
            if (mId != null && sId != null)
                showEditAddressSheet(mId, sId, it.customerAddress)
        }
        // Records the position, marks the row as loading and starts the availability check. The
        // result comes back through addressAvailability rather than here. The check only starts
        // when both the address id and storeId are non-null.
        addressBottomSheet?.setOnAddressChosenListener { userAddress, position ->
            addressIndex = position
            val addressHint = userAddress.customerAddress
            if (addressHint != null) {
                try {
                    val addressId = addressHint.id
                    if (addressId != null) {
                        addressBottomSheet?.setItemLoading(true, position)
                        storeId?.let {
                            viewModel?.checkAddressAvailable(
                                addressId,
                                merchantId,
                                it,
                                position,
                                userAddress.customerAddress
                            )
                        }
                    }
                } catch (e: Exception) {
                    LogManager.saveLog("MerchantActivity userAddressesDialog onAddressChosenListener error $e")
                    addressBottomSheet?.setItemLoading(false, position)
                }
            }
        }
        addressBottomSheet?.show(supportFragmentManager, "bottomSheetUserAddressDialog")
    }

    private fun showAddressSheet() {
        buildAddressSheet()
    }

    /**
     * Results of checkAddressAvailable arrive here. Since the observer is bound to this activity's
     * lifecycle, it stops with the activity.
     */
    private fun observeAddressAvailability() {
        viewModel?.addressAvailability?.observe(this) { handleAddressAvailable(it) }
    }

    /**
     * An error shows an alert and marks the row available again. A positive result saves the
     * position, closes the sheet and opens the delivery menu. A negative result marks the row
     * unavailable.
     */
    private fun handleAddressAvailable(availableModel: AddressAvailableModel) {
        try {
            if (availableModel.isError) {
                AlertOnlyConfirmBottomSheetDialogFragment.create(this)
                    .show(supportFragmentManager, "AlertOnlyConfirmBottomSheetDialogFragment")
                addressBottomSheet?.setItemAvailability(true, availableModel.position)
                return
            }
            if (availableModel.isAvailable) {
                val appContext = this
                // The saved value is the row position from the check result, not an address id.
                PreferenceStore.putValue("LAST_ACTIVE_DELIVERY_ADDRESS", availableModel.position, appContext)
                // Uses addressIndex, which the chosen listener set to the tapped position, to stop
                // that row's spinner.
                addressBottomSheet?.setItemLoading(false, addressIndex)
                addressBottomSheet?.dismiss()
                // Passes the store and merchant ids from the check result, and the delivery
                // message held by the view model.
                val intent = Intent(this, MerchantMenuActivity::class.java).apply {
                    putExtra("is_delivery", true)
                    putExtra("deliveryZone", viewModel?.deliveryMessage)
                    putExtra("userAdress", availableModel.customerAddress)
                    putExtra("storeId", availableModel.storeId)
                    putExtra("merchantId", availableModel.merchantId)
                    putExtra("SHOW_ADDRESSES", false)
                }
                startActivity(intent)
            } else {
                addressBottomSheet?.setItemAvailability(false, availableModel.position)
            }
        } catch (e: Exception) {
            LogManager.saveLog("handleAddressAvailableCheck error $e")
        }
    }
}
