/*
 * Wires the cart bottom sheet on the merchant menu screen. showCartSheet builds the sheet and
 * connects its callbacks to the activity's view model, while the other functions carry out
 * quantity changes, removals and basket clearing. Each change goes through
 * viewModel.updateItemQuantity, and its LiveData result is observed and then applied to the sheet
 * (row price, loading state, totals) and to the product counts in activity.menuController. The
 * view model's cart is the shared state, and after each successful update the code reads it back
 * through findCartItem and cartContent. Every failure path that shows a dialog uses the same
 * update_cart_error message.
 */
package app.cart

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import errors.showErrorDialog
import app.loyalty.CartPositionRevertDTO
import app.cart.model.NewCardItem as CartItem
import app.cart.model.NewCartResponseModel
import app.ui.sheet.BottomConfirmDialog
import app.ui.sheets.CartSheetFragment

object CartDialogs {

    /**
     * Asks for confirmation before emptying the basket. The clearing, reset and refresh work come
     * in as lambdas, so the caller decides which view model calls run.
     */
    fun showClearBasketConfirm(
        activity: MerchantMenuActivity,
        viewLifecycleOwner: LifecycleOwner,
        dismissDialog: () -> Unit,
        clearBasket: () -> LiveData<UIState<Unit>>,
        cleanLocalBasket: () -> Unit,
        fetchMenuWithCart: () -> Unit,
    ) {
        val dialog = BottomConfirmDialog.BottomConfirmDialogBuilder()
            .setTitle(activity.getString(R.string.empty_cart))
            .setCancelText(activity.getString(R.string.support_dialog_cancel))
            .setConfirmListener {
                // The observer is tied to viewLifecycleOwner, so it stops receiving states once
                // that owner's view is destroyed. Each emitted state goes to showErrorDialog: its
                // retry branch refreshes the menu, resets the local cart and closes the sheet,
                // while its navigate branch skips the local reset.
                clearBasket().observe(viewLifecycleOwner) { uiState ->
                    showErrorDialog(
                        activity,
                        uiState,
                        activity.getString(R.string.update_cart_error),
                        retryListener = { fetchMenuWithCart(); cleanLocalBasket(); dismissDialog() },
                        navigateListener = { fetchMenuWithCart(); dismissDialog() },
                    )
                }
                // The confirm dialog closes right after subscribing and does not wait for the
                // clear request to finish.
                it.dismiss()
            }
            .setCancelListener {
                it.dismiss()
            }
            .build()

        dialog.show(activity.supportFragmentManager, "deleteAddressConfirm")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showCartSheet(
        activity: MerchantMenuActivity,
        data: DeferredResult<LiveData<UIState<NewCartResponseModel>>>,
        getDeliveryPrice: () -> String,
    ) {
        // The last argument reports a product's quantity limit and yields 0 when no cart item
        // matches the product id.
        val dialog = CartSheetFragment.newInstance(
            data,
            activity.viewModel.cartState.currency,
            activity.viewModel.menuGeneral.isDelivery
        ) { productId -> activity.viewModel.findCartItem(null, productId.toLong())?.quantityLimit ?: 0 }

        // Passed as a provider rather than a value, so the sheet reads the current cart state each
        // time it asks.
        dialog.setCartStateProvider { activity.viewModel.cartState }

        dialog.setMainButtonListener { cartContent ->
            OrderDetailsBottomSheet.showOrderDetailsBottomSheetDialog(activity, cartContent, getDeliveryPrice())
        }

        dialog.setOnSupportListener {
            activity.navigateToSupport()
        }

        dialog.setEmptyCartClickListener {
            // dialog.viewLifecycleOwner is read when the empty-cart button is clicked, and by then
            // the sheet's view exists.
            showClearBasketConfirm(
                activity,
                dialog.viewLifecycleOwner,
                { dialog.dismiss() },
                { activity.viewModel.clearBasket() },
                { activity.viewModel.resetCart() },
                { activity.refreshMenu() },
            )
        }

        // Обработчик обновления количества
        dialog.setPositionCountUpdateListener { value, cartItem, itemPos ->
            updateCartItemQuantity(
                activity = activity,
                value = value,
                cartItem = cartItem,
                itemPos = itemPos, updateCartPos = { pos, price ->
                    dialog.updateItemPrice(pos, price)
                },
                updateDialogBottomSheet = {
                    dialog.updateCart(it)
                }
            )
        }

        // Обработчик удаления
        dialog.setPositionRemoveListener { cartItem, itemPos ->
            val localCartItem = activity.viewModel.findCartItem(cartItem.id, cartItem.productId)
            // Removing a row subtracts its whole local quantity, so an item with quantity 3 gives
            // -3. If the item is not found locally, the delta falls back to -1, but
            // setRemoveItemLoading then takes its not-found path because the lookup fails again.
            val decrementedCount = (localCartItem?.quantity ?: 1) * -1
            setRemoveItemLoading(activity, dialog, cartItem, itemPos, decrementedCount)
        }

        dialog.show(activity.supportFragmentManager, "bottomSheetCartFragmentDialog")
    }

    /**
     * Shows the row's spinner and then sends delta for the matching local item. The spinner is
     * cleared either on the not-found path here or on the failure path in removeItemFromCart.
     */
    fun setRemoveItemLoading(
        activity: MerchantMenuActivity,
        dialog: CartSheetFragment,
        cartItem: CartItem,
        itemPos: Int,
        delta: Int,
    ) {
        try {
            dialog.setItemLoading(itemPos, true)
            val localCartItem = activity.viewModel.findCartItem(cartItem.id, cartItem.productId)
            if (localCartItem != null) {
                // Observed with the sheet's view lifecycle and never removed, so every emission of
                // this LiveData reaches removeItemFromCart while the sheet's view is alive.
                activity.viewModel.updateItemQuantity(localCartItem, delta).observe(dialog.viewLifecycleOwner) {
                    removeItemFromCart(activity, dialog, it, cartItem, itemPos, delta)
                }
            } else {
                dialog.setItemLoading(itemPos, false)
                showErrorDialog(
                    activity = activity,
                    uiState = UIState<Any>(null, false, Error(activity.getString(R.string.update_cart_error))),
                    message = activity.getString(R.string.update_cart_error),
                )
            }
        } catch (ex: Exception) {
            // Exceptions here are only logged: no dialog is shown, and any row loading state set
            // above stays as it was.
            LogManager.logError("setLoadingForRemoveItemButton error $ex")
        }
    }

    /**
     * Turns the absolute quantity chosen in the sheet into a delta for the view model. It returns
     * a LiveData that gets the outcome later, or at once when the item is missing or an exception
     * is thrown.
     */
    private fun updateCartItemQuantity(
        activity: MerchantMenuActivity,
        value: Int,
        cartItem: CartItem,
        itemPos: Int,
        updateCartPos: (Int, Int) -> Unit,
        updateDialogBottomSheet: (NewCartResponseModel?) -> Unit,
    ): MutableLiveData<CartPositionRevertDTO> {
        val localCartItem = activity.viewModel.findCartItem(cartItem.id, cartItem.productId)
        val result = MutableLiveData<CartPositionRevertDTO>()
        try {
            if (localCartItem == null) {
                result.value = CartPositionRevertDTO(false, "localCartItem == null")
                showErrorDialog(
                    activity = activity,
                    uiState = UIState<Any>(null, false, Error(activity.getString(R.string.update_cart_error))),
                    message = activity.getString(R.string.update_cart_error),
                )
                return result
            }
            // Example: value 5 with a local quantity of 2 sends +3, and value 0 with a quantity of
            // 2 sends -2.
            val itemCountDifference = value - localCartItem.quantity
            
            // The activity is the lifecycle owner here. The observer removes itself after the first
            // result, so it does not stay registered once the cart sheet has closed.
            val updateLiveData = activity.viewModel.updateItemQuantity(localCartItem, itemCountDifference)
            updateLiveData.observe(activity, object : Observer<CartPositionRevertDTO> {
                override fun onChanged(cardPos: CartPositionRevertDTO) {
                    updateLiveData.removeObserver(this)
                    updateItemInCart(
                        activity,
                        cardPos,
                        itemCountDifference,
                        cartItem,
                        itemPos,
                        updateCartPos,
                        updateDialogBottomSheet,
                        result
                    )
                }
            })
            // Returned before the update completes; updateItemInCart sets its value when the
            // observer fires.
            return result
        } catch (e: Exception) {
            result.value = CartPositionRevertDTO(false, e.toString())
            showErrorDialog(
                activity = activity,
                uiState = UIState<Any>(null, false, Error(activity.getString(R.string.update_cart_error))),
                message = activity.getString(R.string.update_cart_error),
            )
        }
        return result
    }

    /**
     * Applies a finished quantity update to the menu, the sheet row and the sheet totals, then
     * posts the outcome to cartPositionLiveData.
     */
    private fun updateItemInCart(
        activity: MerchantMenuActivity,
        card: CartPositionRevertDTO,
        deltaValue: Int,
        cartItem: CartItem,
        itemPos: Int,
        updateCartPos: (Int, Int) -> Unit,
        updateDialogBottomSheet: (NewCartResponseModel?) -> Unit,
        cartPositionLiveData: MutableLiveData<CartPositionRevertDTO>,
    ) {
        try {
            if (card.isSuccess) {
                // Read only after the view model has reported success, so it reflects the updated
                // cart.
                val cardData = activity.viewModel.cartContent
                val localCartItem = activity.viewModel.findCartItem(cartItem.id, cartItem.productId)
                if (localCartItem != null) {
                    // The menu count moves by the same delta that was sent, which keeps the menu
                    // counts in step with the cart.
                    activity.menuController?.updateProductCount(localCartItem.productId, deltaValue)

                    // The row price is updated only when the local item has a price, and the value
                    // is passed on after toInt().
                    localCartItem.price?.toInt()?.let {
                        updateCartPos(itemPos, it)
                    }

                    updateDialogBottomSheet(
                        NewCartResponseModel(
                            items = cardData?.items,
                            conditions = cardData?.conditions
                        )
                    )
                }

                // Success is posted even when the item is no longer found locally; in that case
                // the row and totals are not refreshed.
                cartPositionLiveData.value = CartPositionRevertDTO(true, "isSuccess")
            } else {
                // The request code from the failed result is carried as the message of the posted
                // outcome.
                cartPositionLiveData.value = CartPositionRevertDTO(false, card.requestCode)
                showErrorDialog(
                    activity = activity,
                    uiState = UIState<Any>(null, false, Error(activity.getString(R.string.update_cart_error))),
                    message = activity.getString(R.string.update_cart_error),
                )
            }
        } catch (e: Exception) {
            LogManager.logError("viewModel.updateInCart error $e")
            cartPositionLiveData.value = CartPositionRevertDTO(false, e.toString())
            showErrorDialog(
                activity = activity,
                uiState = UIState<Any>(null, false, Error(activity.getString(R.string.update_cart_error))),
                message = activity.getString(R.string.update_cart_error),
            )
        }
    }

    /**
     * Handles each result of a removal request. On success it refreshes the sheet and the menu and
     * closes the sheet once the cart is empty; on failure it clears the row spinner and shows the
     * error dialog.
     */
    private fun removeItemFromCart(
        activity: MerchantMenuActivity,
        dialog: CartSheetFragment,
        cardPos: CartPositionRevertDTO,
        cartItem: CartItem,
        itemPos: Int,
        decrementedCount: Int,
    ) {
        try {
            if (cardPos.isSuccess) {
                // dialog.addItem is called with the removed item before the totals are refreshed.
                dialog.addItem(cartItem)
                val updatedCart = activity.viewModel.cartContent
                // decrementedCount is negative, so this lowers the menu count by the removed
                // quantity.
                activity.menuController?.updateProductCount(cartItem.productId, decrementedCount)
                dialog.updateCart(
                    cartContent = NewCartResponseModel(
                        items = updatedCart?.items,
                        conditions = updatedCart?.conditions
                    )
                )
                // Checked after the refresh, so the sheet closes only when nothing is left in the
                // cart.
                if (activity.viewModel.isCartEmpty) {
                    dialog.dismiss()
                }
            } else {
                dialog.setItemLoading(itemPos, false)
                showErrorDialog(
                    activity = activity,
                    uiState = UIState<Any>(null, false, Error(activity.getString(R.string.update_cart_error))),
                    message = activity.getString(R.string.update_cart_error),
                )
            }
        } catch (e: Exception) {
            // Exceptions are only logged, and no error dialog is shown.
            LogManager.logError("viewModel.removePositionsFromCart error $e")
        }
    }
}
