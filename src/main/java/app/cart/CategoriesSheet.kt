/*
 * Opens the category bottom sheet over the merchant menu and hands it the activity's tab syncer.
 */
package app.cart

import app.ui.category.CategoryBottomSheet
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity

object CategoriesSheet {
    fun show(activity: MerchantMenuActivity) {
        CategoryBottomSheet.newInstance(
            activity.viewModel.categoryListFlow.value?: activity.viewModel.menuList,
            activity.tabSyncer,
        ).show(activity.supportFragmentManager, "bottomSheetCategoriesFragmentDialog")
    }
}
