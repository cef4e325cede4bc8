/*
 * Opens a text-field sheet for a promo code and sends the confirmed code to the activity's view
 * model. The resulting flow is collected on an IO coroutine in the activity's lifecycle scope, and
 * each result is handled on the main thread. An error is shown on the sheet and Empty is ignored.
 * Success updates the order and loyalty views, closes the sheet and opens a sheet describing the
 * program.
 */
package app.order

import androidx.lifecycle.lifecycleScope
import app.promo.PromoBottomSheet
import app.promo.TextFieldBottomSheet
import com.it.swip.model.ApiResult
import com.it.swip.ui.activity.order_activity.OrderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import promo.model.PromoCodeProgram

private fun showBottomSheet(activity: OrderActivity, data: PromoCodeProgram) {
    PromoBottomSheet.FACTORY
        .create(activity, data)
        .apply {
            // Clicking the program sheet only dismisses it.
            setOnClickListener { dismiss() }
        }
        .show()
}

fun showPromoCodeSheet(activity: OrderActivity) {
    TextFieldBottomSheet.create().apply {
        setConfirmListener { activity.onActivatePromoCode(it, this) }
    }.show(activity.supportFragmentManager, "TextFieldBottomSheet")
}

private fun OrderActivity.onActivatePromoCode(promoCode: String, sheet: TextFieldBottomSheet) {
    // If viewModel is null nothing is collected, and the text sheet stays open with no feedback.
    lifecycleScope.launch(Dispatchers.IO) {
        viewModel
            ?.activatePromoCodes(promoCode)
            ?.collect(PromoCodeResultCollector(this@onActivatePromoCode, sheet))
    }
}

private class PromoCodeResultCollector(
    private val activity: OrderActivity,
    private val sheet: TextFieldBottomSheet,
) : FlowCollector<ApiResult<PromoCodeProgram>> {

    override suspend fun emit(value: ApiResult<PromoCodeProgram>) {
        collectResult(value)
    }

    suspend fun collectResult(value: ApiResult<PromoCodeProgram>) {
        // The sheet and the activity views are touched here, so handling moves off the IO
        // dispatcher.
        withContext(Dispatchers.Main) {
            when (value) {
                is ApiResult.Error -> sheet.showError(value.apiErrorCode)
                is ApiResult.Success -> {
                    // Dismissal and the program sheet follow this call directly, not its callback.
                    activity.withdrawPoints(0) {
                        activity.applyOrderLightData(it)
                        activity.refreshLoyaltyViews()
                    }

                    sheet.dismiss()
                    showBottomSheet(activity, value.data)
                }
                is ApiResult.Empty -> {}
            }
        }
    }
}
