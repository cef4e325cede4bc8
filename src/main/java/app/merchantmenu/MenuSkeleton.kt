/*
 * Switches the merchant menu between its loading skeleton and its real content. A call with the
 * value the view model already reports returns at once. Otherwise the view model is updated before
 * any view is touched. The address title and category buttons are then swapped with their shimmer
 * placeholders, and the menu controller is told to match.
 */
package app.merchantmenu

import android.view.View
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity

fun MerchantMenuActivity.setSkeletonState(skeletonState: Boolean) {
    val current = viewModel.listState.skeletonState
    if (skeletonState == current) return
    viewModel.setListRefreshing(skeletonState)
    val binding = this.binding
    // With no binding, only the view model changes and the views stay as they were.
    if (binding != null) {
        // Tab tracking is off while the skeleton shows and back on when it goes.
        tabSyncer?.let { ts ->
            ts.setTracking(!skeletonState)
        }
        if (skeletonState) {
            binding.currentAddressTitle.setVisibility(View.GONE)
            val addressTitleShimmer = binding.addressTitleShimmer
            addressTitleShimmer.setVisibility(View.VISIBLE)
            addressTitleShimmer.startShimmer()
            binding.categoryButtons.setVisibility(View.GONE)
            val categoryButtonsShimmer = binding.categoryButtonsShimmerInclude.shimmer
            categoryButtonsShimmer.setVisibility(View.VISIBLE)
            categoryButtonsShimmer.startShimmer()
            menuController?.setSkeleton(true)
        } else {
            binding.currentAddressTitle.setVisibility(View.VISIBLE)
            val s2 = binding.categoryButtonsShimmerInclude.shimmer
            s2.setVisibility(View.GONE)
            s2.stopShimmer()
            binding.categoryButtons.setVisibility(View.VISIBLE)
            val s1 = binding.addressTitleShimmer
            s1.setVisibility(View.GONE)
            s1.stopShimmer()
            menuController?.setSkeleton(false)
        }
    }
}
