/*
 * Opens a product card sheet for one cart item and applies its cart actions. show works out
 * availability from the work status, the product's quantity limit and order availability, then
 * wires the listeners. handleProductAction copies the sheet's modifiers and size onto the cart
 * item and asks the view model to change its quantity. When that LiveData reports success, the
 * menu count is updated and the sheet closes; DONE only dismisses the sheet.
 */
package app.cart

import app.cart2.CartItem
import app.loyalty.CartPositionRevertDTO
import app.ui.category.ProductCardBottomSheetDialogFragment
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import merchantmenu.UiSizeItemModel

object ProductCardSheet {

    private fun dismissSheet(activity: MerchantMenuActivity) {
        activity.navigateToSupport()
    }

    private fun getCartItemState(activity: MerchantMenuActivity, cartItem: CartItem) =
        activity.viewModel.getProductCartState(cartItem)

    private fun handleProductAction(
        sheet: ProductCardBottomSheetDialogFragment,
        cartItem: CartItem,
        activity: MerchantMenuActivity,
        productItemPos: Int,
        action: ProductCardBottomSheetDialogFragment.CartAction,
        count: Int,
        size: UiSizeItemModel?,
    ) {
        sheet.setLoading(true)
        // The three cart actions share one path and differ only in the count the sheet passes;
        // DONE yields null, so nothing is observed.
        val changeQuantity = when (action) {
            ProductCardBottomSheetDialogFragment.CartAction.ADD_TO_CART,
            ProductCardBottomSheetDialogFragment.CartAction.SAVE_PRODUCT_TO_CART,
            ProductCardBottomSheetDialogFragment.CartAction.DELETE_PRODUCT_FROM_CART ->  {
                // Changes the passed CartItem in place, so the caller's item also carries the new
                // modifiers and size.
                cartItem.apply {
                    modifiers = sheet.modifierGroups
                    productSizeName = size?.name
                    productSizeId = size?.id
                }
                activity.viewModel.changeCartItemQuantity(cartItem, count)
            }
            ProductCardBottomSheetDialogFragment.CartAction.DONE -> {
                sheet.dismiss()
                null
            }
        }
        // Bound to the sheet's view lifecycle, so no result is delivered once that view is
        // destroyed.
        changeQuantity?.observe(sheet.viewLifecycleOwner) { quantity ->
            onProductActionResult(sheet, activity, cartItem, count, productItemPos, quantity)
        }
    }

    private fun onProductActionResult(
        sheet: ProductCardBottomSheetDialogFragment,
        activity: MerchantMenuActivity,
        cartItem: CartItem,
        count: Int,
        productItemPos: Int,
        quantity: CartPositionRevertDTO
    ) {
        // On failure, loading is cleared but the sheet stays open and the menu count is left
        // unchanged.
        sheet.setLoading(false)
        if (quantity.isSuccess) {
            activity.menuController?.updateCount(cartItem.product.id, count, productItemPos)
            sheet.dismiss()
        }
    }

    fun show(
        activity: MerchantMenuActivity,
        cartItem: CartItem,
        productItemPos: Int,
        realItemsCount: Int
    ) {
        val isOpen = activity.viewModel.isWorkStatusOpen()
        // The !! throws if orderAvailability has no value yet.
        val orderAvailability = activity.viewModel.orderAvailability.value!!
        val productCount = cartItem.product.quantityLimit
        // The cart already holds the maximum allowed quantity of this product
        val productCountReached = productCount != null && realItemsCount >= productCount
        // For example, a limit of 3 with 3 items counted makes the product inactive even when the
        // store is open.
        val isAvailable = isOpen && !productCountReached
        val unavailableReason = activity.viewModel.workStatusText
        // The remaining allowance: a limit of 5 with totalQuantity 2 gives 3, and no limit gives
        // null.
        val maxQuantityAvailable =
            cartItem.product.quantityLimit?.let { it - cartItem.totalQuantity }
        val sheet =
            ProductCardBottomSheetDialogFragment.create(
                cartProduct = activity.viewModel.getProductCartState(cartItem),
                isActive = isAvailable,
                workStatusString = unavailableReason,
                isAvailableForOrder = isOpen,
                maxQuantity = maxQuantityAvailable
            )
        // A reached limit takes priority; otherwise the unavailable flag follows
        // orderAvailability.
        sheet.setUnavailable(productCountReached)
        if (!productCountReached)
            sheet.setUnavailable(!orderAvailability)
        sheet.setOnSupportListener { dismissSheet(activity) }
        sheet.setOnReloadListener { getCartItemState(activity, cartItem) }
        sheet.setOnOrderButtonClickListener { action, count, size ->
            handleProductAction(sheet, cartItem, activity, productItemPos, action, count, size)
        }
        sheet.show(activity.supportFragmentManager, "bottomSheetProductCardFragmentDialog")
    }
}
