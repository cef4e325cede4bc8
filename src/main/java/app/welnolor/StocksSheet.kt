/*
 * Shows a sheet of a merchant's store addresses, loaded for the view model's current location. The
 * sheet receives a deferred LiveData of UI state rather than a list, so it observes the loading
 * itself, and its reload listener starts a new load for the same merchant. Picking an item
 * navigates to that item's merchant and store before dismissing the sheet, and the support action
 * opens the support chat.
 */
package app.welnolor

import androidx.lifecycle.LiveData
import stock.model.StockAddress
import app.ui.storesheet.StocksBottomSheetFragment
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import com.it.swip.ui.activity.main_activity.MoneyActivity
import money.observers.navigateToMerchant
import stock.model.StockModel

fun showStocksSheet(activity: MoneyActivity, merchantId: String) {
    val deferred = loadStocks(activity, merchantId)
    val supportSheet = StocksBottomSheetFragment.newInstance(deferred)
    supportSheet.setOnItemSelectedListener { item, position -> onStockSelected(activity, supportSheet, item, position) }
    supportSheet.setOnReloadListener { loadStocks(activity, merchantId) }
    supportSheet.setOnSupportListener { openStocksSupport(activity) }
    supportSheet.show(activity.supportFragmentManager, "StocksBottomSheetDialogFragment")
}

private fun onStockSelected(activity: MoneyActivity, sheet: StocksBottomSheetFragment, item: StockModel, position: Int) {
    activity.navigateToMerchant(item.merchantId, item.storeId)
    sheet.dismiss()
}

private fun loadStocks(activity: MoneyActivity, merchantId: String): DeferredResult<LiveData<UIState<List<StockAddress>>>> {
    return activity.viewModel.loadStoreAddresses(merchantId, activity.viewModel.location)
}

private fun openStocksSupport(activity: MoneyActivity) {
    activity.openSupportChat()
}
