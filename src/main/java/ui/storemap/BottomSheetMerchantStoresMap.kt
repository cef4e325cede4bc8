/*
 * Drives the merchant bottom sheet over the map. It fills in the header name, category and logo,
 * lists the pickup locations in a RecyclerView, and moves the sheet between expanded and
 * half-expanded in response to header taps and scrolling. bind wires everything, and the sheet's
 * state callback keeps isSheetCollapsed in sync; that flag gates both the scroll handler and the
 * tap handler. Scrolling down clears pendingAutoCollapse and expands the sheet at the bottom. The
 * first upward scroll at the top arms the flag after 200 ms, and a later upward scroll at the top
 * half-expands the sheet.
 */
package ui.storemap

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Analytics
import app.binding.FragmentMapBinding
import app.network.ApiClient
import app.store.adapters.StockListAdapter
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.it.swip.log.LogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import merchant.pickup.MerchantPickupLocations
import merchant.pickup.PickupLocation

internal class BottomSheetMerchantStoresMap {

    /**
     * Assigned only in setupBottomSheet, and read by the scroll and header handlers, so bind has
     * to run before either listener fires.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>
    /**
     * True while the sheet is collapsed or being dragged. It starts from the location count (2
     * locations gives true, 3 gives false) and afterwards follows the sheet callback. While it is
     * true, header taps and scroll events are ignored.
     */
    private var isSheetCollapsed = false
    /**
     * When set, the next upward scroll at the top half-expands the sheet instead of arming the
     * flag again.
     */
    private var pendingAutoCollapse = false

    internal fun bind(
        b: FragmentMapBinding,
        screenHeight: Int,
        context: Context,
        merchantItem: MerchantPickupLocations,
        onStoreClick: (Int, PickupLocation) -> Unit,
    ) {

        bindHeader(
            merchantName = merchantItem.name,
            categoryName = merchantItem.category,
            b = b,
        )

        setMerchantImage(
            merchantLogoId = merchantItem.logoId,
            imageView = b.merchantBottomInfoImage,
            context = context
        )

        // RecyclerView list + scroll/header/sheet wiring
        bindStoreList(b, merchantItem, onStoreClick)
        setupRecyclerView(context, b)
        setupHeaderImpression(b)
        // Must stay inside bind, because it creates bottomSheetBehavior, which the listeners
        // registered above dereference when they fire.
        setupBottomSheet(screenHeight, merchantItem, b)
    }

    /**
     * Also called on the main thread by the delayed coroutine in handleScrollChange. Outside
     * callers can use it to arm or cancel the auto-collapse.
     */
    internal fun setPendingAutoCollapse(v: Boolean) {
        pendingAutoCollapse = v
    }


    private fun handleScrollChange(
        isMaxScrollDown: Boolean,        // Android: canScrollVertically(+1)
        isMaxScrollUpExclusive: Boolean, // Android: canScrollVertically(-1)
        scrollY: Int,
        prevScrollY: Int,
    ) {
        // Equal scroll positions fall through both branches and change nothing.
        if (scrollY > prevScrollY) {
            // Scrolling down: not armed, and if we reached end -> expand
            pendingAutoCollapse = false
            if (!isMaxScrollDown) bottomSheetBehavior.state = STATE_EXPANDED
            return
        }
        // Acts only once the view can no longer scroll up, that is, at the top. Upward scrolls in
        // mid-content do nothing.
        if (scrollY < prevScrollY && !isMaxScrollUpExclusive) {
            if (pendingAutoCollapse) {
                pendingAutoCollapse = false
                bottomSheetBehavior.state = STATE_HALF_EXPANDED
                return
            }
            // Arm the auto-collapse shortly after reaching the top
            CoroutineScope(Dispatchers.Default).launch {
                // Because of the 200 ms wait, the scroll that reaches the top never half-expands
                // the sheet by itself. Each unarmed upward event at the top launches its own
                // coroutine.
                delay(200)
                withContext(Dispatchers.Main) { setPendingAutoCollapse(true) }
            }
        }
    }

    private fun setMerchantImage(
        merchantLogoId: String?,
        imageView: AppCompatImageView,
        context: Context
    ) {
        // A null or empty logo id loads nothing and leaves the view's current image. Any exception
        // raised while setting up the Glide load is logged to Analytics rather than thrown.
        try {
            if (!merchantLogoId.isNullOrEmpty()) {
                Glide.with(context)
                    .load(ApiClient.uploadsUrl + merchantLogoId)
                    .into(imageView)
            }
        } catch (e: Exception) {
            Analytics.logError("setImage error: $e")
        }
    }

    private fun setupBottomSheet(
        screenHeight: Int,
        merchantItem: MerchantPickupLocations,
        b: FragmentMapBinding,
    ) {
        // A missing locations list counts as empty, so it also starts collapsed and sets
        // skipCollapsed.
        isSheetCollapsed = (merchantItem.locations ?: emptyList()).size <= 2

        bottomSheetBehavior = BottomSheetBehavior.from(b.storesMapMerchant)
        // Settling and hidden states leave isSheetCollapsed at its previous value.
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Dragging counts as collapsed, so scroll and header handling pause mid-drag;
                    // settling at expanded or half-expanded resumes them.
                    STATE_DRAGGING, STATE_COLLAPSED -> setSheetCollapsed(true)
                    STATE_EXPANDED, STATE_HALF_EXPANDED -> setSheetCollapsed(false)
                    else -> Unit
                }
            }

            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float,
            ) = Unit
        })

        bottomSheetBehavior.apply {
            isHideable = false
            // isFitToContents false is what makes the half-expanded state, used by the header
            // toggle and the scroll handling, available.
            isFitToContents = false
            // For screenHeight 2000, peekHeight is 800 and expandedOffset is 399, because toInt
            // truncates 399.99999999999992.
            peekHeight = (screenHeight * 0.4).toInt()
            state = STATE_COLLAPSED
            halfExpandedRatio = 0.4f
            expandedOffset = (screenHeight * 0.19999999999999996).toInt()
            // Uses the initial value derived from the location count, not later callback updates.
            skipCollapsed = isSheetCollapsed
        }
    }

    private fun setupHeaderImpression(b: FragmentMapBinding) {
        with(LogManager) {
            // setDebouncedClickListener is an extension brought into scope by with(LogManager).
            // Each tap it accepts toggles the sheet.
            b.merchantHeader.setDebouncedClickListener(countClick = 1, maxInterval = 0L) {
                toggleSheetState()
            }
        }
    }

    private fun toggleSheetState() {
        // In any state other than expanded or half-expanded, the tap does nothing.
        if (isSheetCollapsed) return
        when (bottomSheetBehavior.state) {
            STATE_EXPANDED -> {
                bottomSheetBehavior.state = STATE_HALF_EXPANDED
            }
            STATE_HALF_EXPANDED -> {
                bottomSheetBehavior.state = STATE_EXPANDED
            }
        }
    }

    private fun bindHeader(
        merchantName: String?,
        categoryName: String?,
        b: FragmentMapBinding,
    ) {
        // Null names are assigned as they are, with no fallback text.
        b.merchantBottomInfoName.text = merchantName
        b.merchantBottomInfoCategory.text = categoryName
    }

    private fun setupRecyclerView(
        context: Context,
        b: FragmentMapBinding,
    ) {
        with(b.stores) {
            layoutManager = LinearLayoutManager(context)
            // Nested scrolling is off for the list. Scroll events are taken from the sheet's
            // scroll view instead (see bindStoreList).
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
    }

    private fun bindStoreList(
        b: FragmentMapBinding,
        merchantItem: MerchantPickupLocations,
        onStoreClick: (Int, PickupLocation) -> Unit,
    ) {
        // Null locations become an empty list, so the adapter and the size check below never see
        // null.
        val stocks = merchantItem.locations ?: emptyList()

        // fakeView is shown only from five locations up: 4 locations keep it hidden, 5 make it
        // visible.
        b.fakeView.isVisible = stocks.size >= 5
        b.stores.adapter = StockListAdapter(
            stocksList = stocks,
            onStockChosenListener = onStoreClick,
        )

        // The listener is attached to the sheet's scroll view, not the RecyclerView, so scrollY is
        // the offset of the sheet content.
        b.storesMapMerchant.setOnScrollChangeListener(
            View.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScrollChanged(b, view, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        )
    }

    private fun onScrollChanged(
        b: FragmentMapBinding,
        view: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        // Keeps scroll handling off while the sheet is dragging or collapsed.
        if (isSheetCollapsed) return
        // Both values are read after the scroll, so they describe the new position. canScrollDown
        // false means the bottom; canScrollUp false means the top.
        val canScrollDown = b.storesMapMerchant.canScrollVertically(1)
        val canScrollUp = b.storesMapMerchant.canScrollVertically(-1)
        handleScrollChange(
            isMaxScrollDown = canScrollDown,
            isMaxScrollUpExclusive = canScrollUp,
            scrollY = scrollY,
            prevScrollY = oldScrollY,
        )
    }

    private fun setSheetCollapsed(isCollapsed: Boolean
    ) {
        // Called only from the sheet state callback.
        isSheetCollapsed = isCollapsed
    }

    companion object
}
