/*
 * Activity that shows a merchant's product menu and drives it through MerchantMenuViewModel.
 * onCreate inflates the binding, routes errors and back presses, builds MerchantMenuData from the
 * merchantmenu getters, creates the adapter, hands the activity to the UI setup and observer
 * helpers, starts a menu fetch and starts location setup. Other code can later supply the
 * launcher, tab syncer and slide animations through the init and set methods. The companion keeps
 * the live instance, from setupCallbacks until onDestroy, plus a session UUID that the activity
 * shares across all its instances.
 */
package com.it.swip.ui.activity.merchant_menu_activity

import app.ui.sheet.AlertBottomSheetDialogFragment
import app.analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import app.binding.FragmentMerchantMenuBinding
import ui.category.CategoryTabSync
import com.it.swip.R
import com.it.swip.log.LogManager
import app.error.ErrorFragment
import location2.LocationController
import app.menu.ProductMenuAdapter
import app.merchantmenu.LocationPermissions
import app.merchantmenu.MerchantMenuObserver
import app.merchantmenu.MerchantMenuUiSetup
import app.merchantmenu.getDeliveryZone
import app.merchantmenu.getMerchantId
import app.merchantmenu.getStoreAddress
import app.merchantmenu.getStoreId
import app.merchantmenu.getStoreIdLong
import app.merchantmenu.getUserAddress
import app.merchantmenu.isDelivery
import merchantmenu.releaseMenuResources
import app.merchantmenu.setSkeletonState
import merchantmenu.MerchantMenuData
import order.OrderType
import app.ui.sheets.OrderDetailsBottomSheet
import app.display.AppHelper
import java.util.UUID

class MerchantMenuActivity : InjectableMerchantMenuActivity() {

    /**
     * Null until onCreate inflates it; the other nullable fields below stay null until their
     * setters or init methods are called.
     */
    var binding: FragmentMerchantMenuBinding? = null
        private set

    var slideUp: Animation? = null
        private set

    var slideDown: Animation? = null
        private set

    internal var menuController: ProductMenuAdapter? = null
        private set

    var locationManager: LocationController? = null

    var launcher: ActivityResultLauncher<Array<String>>? = null
        private set

    var tabSyncer: CategoryTabSync? = null
        private set

    /**
     * Recomputed on every read from isDelivery(): true gives DELIVERY, anything else gives PICKUP.
     */
    private val orderType: OrderType
        get() = when {
            isDelivery() -> OrderType.DELIVERY
            else -> OrderType.PICKUP
        }

    val viewModel: MerchantMenuViewModel by viewModels()

    var merchantInfo: OrderDetailsBottomSheet? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.tag("screens_swip_app").log("MerchantMenuActivity")

        binding = FragmentMerchantMenuBinding.inflate(layoutInflater)
        binding?.root?.let { setContentView(it) }
        setupCallbacks()
        setupMenuState()
        initRecycler()

        // These helpers receive the activity only after the binding, menuGeneral and
        // menuController are already assigned.
        MerchantMenuUiSetup.setUpUi(this)
        MerchantMenuObserver.observeData(this)
        // Turns the skeleton on before fetching, so the placeholder shows while the menu and cart
        // load.
        refreshMenu()

        LocationPermissions.initLocation(this)
    }

    override fun onDestroy() {
        // Resources are released and the static instance cleared before super.onDestroy, so
        // getInstance and finishCurrent stop reaching this activity.
        releaseMenuResources(this)

        instance = null

        viewModel.timeoutWatcher?.unregisterTickReceiver()
        locationManager?.stop()

        super.onDestroy()
    }

    private fun setupCallbacks() {
        instance = this
        // Errors reported through the base listener all go to handleError.
        setErrorListener { errorMessage, errorFragmentBuilder ->

            handleError(errorMessage, errorFragmentBuilder)

        }

        // The callback is registered with this activity as lifecycle owner and starts enabled, so
        // back presses reach showAbortDialog instead of the default finish.
        onBackPressedDispatcher.addCallback(this, backCallback)

        AppHelper.clearTimePickerKey()
    }

    fun initLauncher(launcher: ActivityResultLauncher<Array<String>>) {
        this.launcher = launcher
    }

    fun initTabSyncer(tabSyncer: CategoryTabSync) {
        this.tabSyncer = tabSyncer
    }

    fun setSlideAnimations(slideUp: Animation, slideDown: Animation) {
        this.slideUp = slideUp
        this.slideDown = slideDown
    }

    private fun initRecycler() {
        // Must run after setupMenuState, because it reads menuGeneral.isDelivery, which is only
        // assigned there.
        menuController = ProductMenuAdapter(this, viewModel.menuGeneral.isDelivery)
    }

    private fun setupMenuState() {
        // The order type is read once so that the type stored in MerchantMenuData and isDelivery
        // always agree.
        val currentOrderType = orderType
        val merchantId = getMerchantId()
        val storeId = getStoreId()

        viewModel.menuGeneral = MerchantMenuData(
            merchantId,
            storeId,
            currentOrderType,
            getUserAddress(),
            getStoreAddress(),
            getStoreIdLong(),
            deliveryZone = getDeliveryZone(),
            isDelivery = currentOrderType == OrderType.DELIVERY
        )

        viewModel.updateHeaderMenu()
    }

    private fun showAbortDialog() {

        // When an error fragment is already on screen, back closes the activity at once without
        // the dialog and without clearing the basket.
        if (!isErrorFragmentShown()) {
            showBottomSheetAlert(
                AlertBottomSheetDialogFragment.Builder()
                    .setTitle(getString(R.string.abort_order))
                    .setMessage(getString(R.string.abort_order_alert))
                    .setCancelText(getString(R.string.abort))
                    .setConfirmText(getString(R.string.btn_continue))
                    .setConfirmListener {
                        it.dismiss()
                    }
                    .setCancelListener {
                        this.cancelAlertDialog(it)
                    },
                "error_fragment_tag"
            )
        } else {
            Analytics.tag("devtester2000").log("onBackPressedCallback")
            finish()
        }
    }

    /**
     * Dismisses the sheet first, then empties the basket in the view model, then closes the
     * activity.
     */
    private fun cancelAlertDialog(errorFragment: AlertBottomSheetDialogFragment) {
        errorFragment.dismiss()
        viewModel.clearBasket()
        finish()
    }

    val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(/* enabled = */ true
    ) {
        override fun handleOnBackPressed() {
            this@MerchantMenuActivity.showAbortDialog()
        }
    }

    /**
     * Any exception from showing or removing the progress view is logged and swallowed, so callers
     * never see it.
     */
    fun setProgressVisible(isVisible: Boolean) {
        try {
            if (isVisible) {
                showProgress()
            } else {
                removeProgress()
            }
        } catch (e: Exception) {
            LogManager.logError("changeProgressVisibility error $e isVisible $isVisible")
        }
    }

    fun refreshMenu() {
        setSkeletonState(true)

        viewModel.fetchMenuWithCart()
    }

    /**
     * With no builder, the selected store is deleted and a generic error is shown whose confirm
     * closes the activity. With a builder, a full-screen error is shown and the activity stays
     * open.
     */
    internal fun handleError(
        throwable: Throwable?,
        errorFragment: ErrorFragment.Builder?,
    ) {
        hideKeyboard()
        when (errorFragment) {
            null -> {
                viewModel.deleteSelectedStore()

                showSomethingWentWrongWithConfirm(throwable) {
                    this@MerchantMenuActivity.finish()
                }
            }
            else -> {
                showFullScreenErrorFragment(null, throwable, errorFragment)
                LogManager.logError("merchant MenuFragment error $throwable")
            }
        }
    }

    companion object {

        /**
         * Static reference set in setupCallbacks and cleared in onDestroy; it is null whenever no
         * menu activity is alive.
         */
        private var instance: MerchantMenuActivity? = null

        fun getInstance(): MerchantMenuActivity? = instance

        fun finishCurrent() {
            getInstance()?.finish()
        }

        // Sent locally when the order details sheet closes, for whoever shows the menu's state.
        fun getUpdateMenuIntentStatus(): Intent = Intent("updateMenuStatus")

        /**
         * Starts with both halves set to -1 and keeps that value until setSessionId is called;
         * being companion state, it outlives any one activity.
         */
        private var sessionId: UUID = UUID(-1, -1)

        fun getSessionId(): UUID = sessionId

        fun setSessionId(sessionIdUuid: UUID) {
            sessionId = sessionIdUuid
        }
    }
}
