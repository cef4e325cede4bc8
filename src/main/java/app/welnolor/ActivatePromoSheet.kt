/*
 * Runs the promo-code flow. showTextFieldSheet closes the drawer and opens a text field sheet, and
 * the sheet's confirm listener passes the entered code through onTextEntered to activatePromoCode.
 * That function collects the view model's activation flow on the IO dispatcher and switches to the
 * main thread for each result, because the sheets and the activity are touched there. A success
 * opens PromoBottomSheet with the returned program, refreshes the screen and closes the text field
 * sheet. An error keeps the text field open and shows the error code in it.
 */
package app.welnolor

import androidx.lifecycle.lifecycleScope
import app.promo.PromoBottomSheet
import app.promo.TextFieldBottomSheet
import com.it.swip.model.ApiResult
import com.it.swip.ui.activity.main_activity.MoneyActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import promo.model.PromoCodeProgram
import money.ui.closeDrawer
import money.ui.onPullToRefresh

private fun showPromoDialog(activity: MoneyActivity, data: PromoCodeProgram?) {
    val promoDialog = PromoBottomSheet.create(activity, data)
    promoDialog.setOnClickListener { dismissPromoDialog(promoDialog) }
    promoDialog.show()
}

private fun dismissPromoDialog(promoDialog: PromoBottomSheet) {
    promoDialog.dismiss()
}

private fun activatePromoCode(activity: MoneyActivity, promoCode: String, textFieldBottomSheet: TextFieldBottomSheet) {
    // The request is collected in the background; each result is applied on the main thread.
    activity.lifecycleScope.launch(Dispatchers.IO) {
        activity.viewModel.activatePromoCode(promoCode).collect { result ->
            withContext(Dispatchers.Main) {
                when (result) {
                    is ApiResult.Success -> {
                        // The promo dialog is shown before the text field sheet is dismissed, and
                        // an Empty result changes nothing.
                        showPromoDialog(activity, result.data)
                        activity.onPullToRefresh()
                        textFieldBottomSheet.dismiss()
                    }
                    is ApiResult.Error -> {
                        textFieldBottomSheet.showError(result.apiErrorCode)
                    }
                    is ApiResult.Empty -> {}
                }
            }
        }
    }
}

fun showTextFieldSheet(activity: MoneyActivity) {
    activity.closeDrawer()
    val textFieldBottomSheet = TextFieldBottomSheet.create()
    textFieldBottomSheet.setConfirmListener { promoCode -> onTextEntered(activity, textFieldBottomSheet, promoCode) }
    textFieldBottomSheet.show(activity.supportFragmentManager, "TextFieldBottomSheet")
}

private fun onTextEntered(activity: MoneyActivity, textFieldBottomSheet: TextFieldBottomSheet, promoCode: String) {
    activatePromoCode(activity, promoCode, textFieldBottomSheet)
}
