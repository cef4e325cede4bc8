/*
 * Updates the merchant menu activity's views: category tabs, the order button's loading state, and
 * the not-found empty state. Every method returns early, or does nothing, when the activity's
 * binding is null. showCategories is the entry point for category data: it turns off the skeleton
 * and feeds the same list to the tab row, the menu controller and the tab syncer.
 */
package app.merchantmenu

import android.view.View
import app.loyalty.MenuFragmentProductsDTO
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity

// View operations on `MerchantMenuActivity`: category tabs, cart button loading
// and the empty state.
object MerchantMenuViews {

    fun renderCategoryTabs(activity: MerchantMenuActivity, categories: List<MenuFragmentProductsDTO>) {
        val categoryButtons = activity.binding?.categoryButtons ?: return
        // Existing tabs are removed first, so repeated calls replace the tabs rather than append;
        // the new tabs follow list order.
        if (categoryButtons.tabCount > 0) {
            categoryButtons.removeAllTabs()
        }
        for (category in categories) {
            categoryButtons.addTab(categoryButtons.newTab().setText(category.categoryName))
        }
    }

    fun setOrderButtonLoading(
        activity: MerchantMenuActivity,
        loading: Boolean,
        hide: Boolean
    ) {
        val cartButton = activity.binding?.cartButton ?: return
        cartButton.isLoading = loading
        // The floating view is hidden only after loading ends; hide is ignored while loading is
        // true.
        if (hide && !loading) {
            with(MerchantMenuUiUpdater) { activity.hideFloatingView() }
        }
    }

    fun showCategories(
        activity: MerchantMenuActivity,
        categories: List<MenuFragmentProductsDTO>,
        isNotSearch: Boolean = true
    ) {
        // An empty list outside search is reported as an error, and the method returns before the
        // skeleton is turned off.
        if (isNotSearch && categories.isEmpty()) {
            activity.handleError(NullPointerException("Categories list is null"), null)
            return
        }
        activity.setSkeletonState(false)
        renderCategoryTabs(activity, categories)

        activity.menuController?.setCategories(categories)
        activity.tabSyncer?.setCategories(categories)
    }

    fun showEmptyView(activity: MerchantMenuActivity) {
        // Passing null to setCategories clears the controller's categories before the not-found
        // wrapper is shown.
        activity.menuController?.setCategories(null)
        activity.binding?.notFoundWrapper?.visibility = View.VISIBLE
    }

    fun hideEmptyView(activity: MerchantMenuActivity) {
        activity.binding?.notFoundWrapper?.visibility = View.GONE
    }
}
