package money.ui

import com.it.swip.ui.activity.main_activity.MoneyActivity

/**
 * Reloads the banners, the drawer items and the view model's data.
 */
internal fun MoneyActivity.onPullToRefresh() {
    // The loading state is shown before the reloads are started.
    binding.promoBannersView.restartPageSwipeIfNeeded()
    updateDrawerMenuItems()
    viewModel.refreshDelayed(0, true)
}

internal fun MoneyActivity.stopRefreshing() {
    val refresh = binding.swipeLayout
    if (refresh.isRefreshing) refresh.setRefreshing(false)
}
