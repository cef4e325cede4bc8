/*
 * Extension functions on MerchantMenuActivity refresh the merchant menu screen from a cart
 * response, the store's work-state info and delivery constraints. updateMerchantMenu resolves a
 * WorkState and then runs three steps in a fixed order: work status, delivery row and threshold,
 * then cart button. The work-status step reports through a callback whether ordering stays
 * available, and the cart step reads that result. All steps write to the activity's binding and
 * viewModel, so a later step can overwrite visibility set by an earlier one.
 */
package app.merchantmenu

import android.view.View
import app.cart.model.DeliveryConstraints
import app.cart.model.UpdateCartResponseModel
import androidx.core.content.ContextCompat
import com.it.swip.R
import com.it.swip.model.WorkState
import com.it.swip.model.WorkStateInfo
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity

object MerchantMenuUiUpdater {

    /**
     * Полное обновление UI мерчант-меню.
     */
    fun MerchantMenuActivity.updateMerchantMenu(
        cartContent: UpdateCartResponseModel?,
        storePickupModel: WorkStateInfo?,
        deliveryConstraints: DeliveryConstraints?,
    ) {
        // Nothing is updated without a binding or a cart response; the other two arguments may be
        // null.
        if (binding == null || cartContent == null) return

        // Stays true unless the CLOSED, CLOSING_SOON or CLOSED_OPENS_LATER branch of
        // updateWorkStatus sets it to false through the callback.
        var isAvailableForOrder = true

        val workStatus = WorkState.findByValue(
            storePickupModel?.state ?: ""
        )

        // Must run before updateCartInfo so the callback has already set isAvailableForOrder when
        // it is read.
        updateWorkStatus(workStatus, storePickupModel) {
            isAvailableForOrder = it
        }
        updateDeliveryInfo(cartContent, deliveryConstraints, workStatus)
        // Runs last, so its cartButton, wrapper and deliveryPriceRow visibility changes win over
        // those of the earlier steps.
        updateCartInfo(cartContent, isAvailableForOrder, workStatus)
    }

    private fun MerchantMenuActivity.updateWorkStatus(
        workStatus: WorkState,
        storePickupModel: WorkStateInfo?,
        changeIsAvailableForOrder: (Boolean) -> Unit,
    ) {
        val binding = this.binding ?: return

        // NONE only reports an error through handleError and leaves every status view as it was.
        if (workStatus != WorkState.NONE) {
            // Without a schedule the base status text is empty.
            viewModel.updateWorkStatus(
                storePickupModel?.schedule?.let { workStatus.getWorkStateString(this, it) } ?: "",
            )
            binding.timeText.setTextColor(ContextCompat.getColor(this, workStatus.textColorId))
            when (workStatus) {
                WorkState.CLOSED, WorkState.CLOSING_SOON -> {
                    applyWorkStatus(
                        isDeliveryOrderType = false,
                        workStatusSubStringId = R.string.no_longer_be_ordered,
                    )
                    changeIsAvailableForOrder(false)
                }

                // Ordering stays allowed in the local flag, but the cart button is hidden and
                // order availability in the view model follows the menu's delivery flag.
                WorkState.CLOSED_OPENS_TODAY -> {
                    applyWorkStatus(
                        isDeliveryOrderType = viewModel.menuGeneral.isDelivery,
                        workStatusSubStringId = R.string.cant_order_now,
                    )
                    binding.cartButton.visibility = View.GONE
                }

                WorkState.CLOSED_OPENS_LATER -> {
                    applyWorkStatus(
                        isDeliveryOrderType = false,
                        workStatusSubStringId = R.string.cant_order_now,
                    )
                    changeIsAvailableForOrder(false)
                }

                else -> binding.workingTimeWrapper.visibility = View.GONE
            }
        } else {
            handleError(IllegalStateException("workStatusDto is null!"), null)
        }
    }

    private fun MerchantMenuActivity.applyWorkStatus(
        isDeliveryOrderType: Boolean,
        workStatusSubStringId: Int,
    ) {
        // Disables the menu button and hides the delivery row and threshold before writing the
        // closed-state text.
        menuController?.setButtonActive(false)
        hideStatusViews()
        viewModel.setOrderAvailable(isDeliveryOrderType)

        binding?.clockIcon?.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_clock_20dp_red),
        )

        // Appends to the text set by viewModel.updateWorkStatus, so the label reads as the
        // schedule text followed by the sub-string.
        viewModel.appendWorkStatus(getString(workStatusSubStringId))
        binding?.timeText?.text = viewModel.workStatusText

        showFloatingView()
    }

    private fun MerchantMenuActivity.hideStatusViews() {
        binding?.let { binding ->
            binding.deliveryPriceRow.visibility = View.GONE
            binding.thresholdWrapper.visibility = View.GONE
        }
    }

    private fun MerchantMenuActivity.updateDeliveryInfo(
        cartContent: UpdateCartResponseModel,
        deliveryConstraints: DeliveryConstraints?,
        workStatus: WorkState,
    ) {
        val binding = this.binding ?: return
        // Pickup menus skip the delivery row and threshold entirely.
        if (!viewModel.menuGeneral.isDelivery) return

        binding.deliveryPriceRow.updateCart(
            cartContent,
            currency = viewModel.cartState.currency,
            deliveryConstraints = deliveryConstraints,
        )

        // Only these three states hide the row; any other state makes it visible here, even if
        // applyWorkStatus hid it earlier.
        val isDeliveryAvailable = workStatus != WorkState.CLOSING_SOON &&
            workStatus != WorkState.CLOSED_OPENS_TODAY &&
            workStatus != WorkState.CLOSED_OPENS_LATER

        binding.deliveryPriceRow.visibility = if (isDeliveryAvailable) View.VISIBLE else View.GONE

        val minimumOrderPrice = cartContent.conditions?.deliveryConstraints?.minimumOrderPrice?.toInt()
        val totalPrice = cartContent.conditions?.totalPrice

        if (isDeliveryAvailable && totalPrice != null && minimumOrderPrice != null) {
            // Both values are truncated to Int first, e.g. a total of 350.7 and a minimum of 500
            // give 350 of 500 with 150 remaining; remained turns negative once the total passes
            // the minimum.
            binding.thresholdWrapper.updateProgressInt(
                totalPrice = totalPrice.toInt(),
                minimumOrderPrice = minimumOrderPrice,
                remained = minimumOrderPrice.minus(totalPrice.toInt()),
                currency = viewModel.cartState.currency,
            )
        }
    }

    private fun MerchantMenuActivity.updateCartInfo(
        cartContent: UpdateCartResponseModel,
        isAvailableForOrder: Boolean,
        workStatus: WorkState,
    ) {
        val binding = this.binding ?: return

        // An empty cart hides the button; in the OPEN state, delivery menus show the wrapper while
        // pickup menus hide it and the delivery row, and other states leave the wrapper unchanged.
        if (cartContent.isItemsEmpty()) {
            binding.cartButton.visibility = View.GONE

            if (viewModel.menuGeneral.isDelivery && workStatus == WorkState.OPEN) {
                showFloatingView()
            } else if (workStatus == WorkState.OPEN) {
                hideFloatingView()
                binding.deliveryPriceRow.visibility = View.GONE
            }
            return
        }
        // When ordering is unavailable, the button text and visibility stay as they were.
        if (!isAvailableForOrder) return

        showFloatingView()

        val totalPrice = cartContent.conditions?.totalPrice
        // A missing quantity counts as 0, which keeps the button hidden.
        val totalQuantity = cartContent.conditions?.totalQuantity ?: 0
        val isCartContainItems = totalQuantity != 0
        val isStoreWorked = viewModel.isWorkStatusOpen()

        if (totalPrice != null) {
            // The price is truncated, e.g. 1249.99 becomes 1249 followed by the currency symbol.
            val startText = "${totalPrice.toInt()} ${viewModel.cartState.currency.symbol}"
            binding.cartButton.setStartText(startText)
        }
        binding.cartButton.visibility =
            if (isCartContainItems && isStoreWorked) View.VISIBLE else View.GONE
        binding.cartButton.setEndText(
            resources.getQuantityString(
                R.plurals.order_product_count,
                totalQuantity,
                totalQuantity,
            ),
        )
    }

    fun MerchantMenuActivity.showFloatingView() {
        binding?.cartButtonWrapper?.apply {
            // Prevents the slide-up from replaying on repeated calls; an INVISIBLE wrapper is left
            // untouched.
            if (visibility != View.GONE) return
            visibility = View.VISIBLE
            startAnimation(slideUp)
        }
    }

    fun MerchantMenuActivity.hideFloatingView() {
        binding?.cartButtonWrapper?.apply {
            if (visibility != View.VISIBLE) return
            // The slide-down animation is started before the wrapper is set to GONE.
            startAnimation(slideDown)
            visibility = View.GONE
        }
    }
}
