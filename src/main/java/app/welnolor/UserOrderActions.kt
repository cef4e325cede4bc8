/*
 * Handles the actions menu for a user's order and the confirmation for removing the order from the
 * home screen. showUserOrderActions opens an action sheet for the order's status, and each button
 * dismisses it and then branches to rating, calling, support, removal, order details or nothing. A
 * shared flag records when removal takes over. In that case the action sheet's dismiss listener
 * leaves resetting the auth state to the confirmation sheet's destroy listener. Failures while
 * building or showing the sheet show an error dialog that goes back.
 */
package app.welnolor

import app.adapter.OrderStatusAdapter
import app.analytics.Analytics
import app.order2.ActiveDtOrder
import app.order2.OrderStatus
import app.promo.ChoiceBottomSheet
import app.promo.OrderActionBottomSheet
import app.promo.SupportDialog
import com.it.swip.log.LogManager
import com.it.swip.ui.activity.main_activity.MoneyActivity
import java.util.concurrent.atomic.AtomicBoolean

fun showRemoveOrderConfirm(activity: MoneyActivity, userOrder: ActiveDtOrder) {
    val orderConfirmRemoveSheet = ChoiceBottomSheet()
    orderConfirmRemoveSheet.setChoiceListener { choice -> handleRemoveConfirm(userOrder, activity, orderConfirmRemoveSheet, choice) }
    // When the sheet reports that it was destroyed, the view model's auth state is reset,
    // whichever choice led there.
    orderConfirmRemoveSheet.setDestroyListener { refreshOrdersAfterCancel(activity) }
    orderConfirmRemoveSheet.show(activity.supportFragmentManager, "bottomSheetUserOrderConfirmRemoveDialog")
}

private fun handleRemoveConfirm(userOrder: ActiveDtOrder, activity: MoneyActivity, sheet: ChoiceBottomSheet, choice: Boolean) {
    // Only a yes on a closed or cancelled order removes it, and any other choice or status just
    // dismisses the sheet.
    if (choice) {
        if (userOrder.status == OrderStatus.CLOSED || userOrder.status == OrderStatus.CANCELLED) {
            val userOrderId = userOrder.id
            // A null id logs a message, shows an error dialog and returns without dismissing the
            // confirmation sheet.
            if (userOrderId == null) {
                LogManager.logMessage("ButtonAction.REMOVE_FROM_HOME_SCREEN userOrderId is null")
                activity.showErrorDialog(null) { goBackAfterRemove(activity) }
                return
            }
            activity.orderManageViewModel.removeOrder(userOrderId)
        }
    }
    sheet.dismiss()
}

private fun refreshOrdersAfterCancel(activity: MoneyActivity) {
    activity.viewModel.resetAuthState()
}

private fun goBackAfterRemove(activity: MoneyActivity) {
    activity.goBack()
}

fun showUserOrderActions(activity: MoneyActivity, action: OrderStatusAdapter.OrderAction, userOrder: ActiveDtOrder) {
    try {
        val orderActionSheet = OrderActionBottomSheet.create(action, userOrder.status)
        // Set when the removal confirmation takes over, so dismissing this sheet skips the refresh.
        val closeChecked = AtomicBoolean(false)
        orderActionSheet.setActionListener { buttonAction ->
            when (buttonAction) {
                OrderActionBottomSheet.OrderAction.RATE_ORDER -> {
                    orderActionSheet.dismiss()
                    // Rating needs a merchant and a store. showRateOrder still checks the other
                    // fields and may show nothing.
                    if (userOrder.merchantId == null || userOrder.storeId == null) {
                        activity.showErrorDialog(Error("userOrder merchantId or merchantStore is null!")) { goBackAfterRateError(activity) }
                        return@setActionListener
                    }
                    showRateOrder(activity, userOrder)
                }

                OrderActionBottomSheet.OrderAction.CALL_THE_ESTABLISHMENT -> {
                    orderActionSheet.dismiss()
                    val merchantPhone = userOrder.merchantPhone
                    if (merchantPhone == null) {
                        activity.showErrorDialog(Error("merchant phone is null!")) { goBackAfterCallError(activity) }
                        return@setActionListener
                    }
                    showCallSheet(activity, merchantPhone)
                }

                OrderActionBottomSheet.OrderAction.SUPPORT -> {
                    orderActionSheet.dismiss()
                    // The support sheet is built in order-support mode, and showSupportSheet then
                    // also hides its feedback option.
                    showSupportSheet(activity, SupportDialog.Builder().assignOrderSupport())
                }

                OrderActionBottomSheet.OrderAction.REMOVE_FROM_HOME_SCREEN -> {
                    orderActionSheet.dismiss()
                    closeChecked.set(true)
                    showRemoveOrderConfirm(activity, userOrder)
                }

                // Cancel only dismisses the sheet, so the dismiss listener resets the auth state.
                OrderActionBottomSheet.OrderAction.CANCEL -> orderActionSheet.dismiss()
                OrderActionBottomSheet.OrderAction.ORDER_INFO -> {
                    orderActionSheet.dismiss()
                    // All other sheets are closed before the order details are fetched, and the id
                    // is passed on even when it is null.
                    activity.closeAllSheets()
                    Analytics.getLogger("devuser").log("dialog click ORDER_INFO getOrderDetails " + userOrder.id)
                    activity.orderManageViewModel.fetchOrderDetails(userOrder.id)
                }
            }
        }
        // This runs for every action except removal and for a dismissal with no action. Actions
        // that open another sheet still reset the auth state here.
        orderActionSheet.setDismissListener { if (!closeChecked.get()) activity.viewModel.resetAuthState() }
        orderActionSheet.show(activity.supportFragmentManager, "bottomSheetUserOrderActionsDialog")
    } catch (e: Throwable) {
        activity.showErrorDialog(e) { goBackAfterError(activity) }
    }
}

private fun goBackAfterRateError(activity: MoneyActivity) {
    activity.goBack()
}

private fun goBackAfterCallError(activity: MoneyActivity) {
    activity.goBack()
}

private fun goBackAfterError(activity: MoneyActivity) {
    activity.goBack()
}
