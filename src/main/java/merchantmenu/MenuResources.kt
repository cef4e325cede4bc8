package merchantmenu

import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity

/**
 * What the menu screen holds for its views, let go when it is destroyed: the shimmers stop, tab
 * tracking ends and the list drops its adapter.
 */
fun releaseMenuResources(activity: MerchantMenuActivity) {
    val binding = activity.binding ?: return
    activity.tabSyncer?.setTracking(false)
    binding.addressTitleShimmer.stopShimmer()
    binding.categoryButtonsShimmerInclude.shimmer.stopShimmer()
    binding.productsRv.adapter = null
}
