/*
 * Draws MoneyActivity's main screen once the view model holds statistics, profile, loyalty cards
 * and promo banners. refreshMainScreen runs under the activity's refresh lock and may be called
 * after each load. It draws nothing until all four values exist, then fills the statistics pager,
 * cards and banners and reveals the stories and the header.
 */
package money.ui

import android.os.Handler
import android.os.Looper
import app.display.ViewHelper
import app.inject2.DefaultFlags
import com.it.swip.model.LoyaltyStats
import com.it.swip.ui.activity.main_activity.MoneyActivity
import money.observers.navigateToStatistic
import money.observers.navigateToStory
import ui.pager.SavingsPagerAdapter

private fun MoneyActivity.setupMainView() {
    getBinding().also {
        if (DefaultFlags.DEBUG_FLAG) {
            // canNavigate is read once here, at setup, and its value is passed in. The stories
            // container is set up only when DEBUG_FLAG is on.
            it.storiesContainer.show(this, getViewModel().canNavigate()) {
                getViewModel().onNavigate()
                navigateToStory(it)
            }
        }

        ViewHelper.hideWithAnimation(it.header.headerPlaceholder)
        ViewHelper.showWithAnimation(it.header.header)
    }
}

private fun MoneyActivity.showStatisticDialog(statistic: LoyaltyStats) {
    getBinding().also {
        it.statisticLayout.hideStatistics()

        val statisticPagerAdapter = SavingsPagerAdapter(this, statistic)
        statisticPagerAdapter.setItemClickListener {
            if (getViewModel().canNavigate()) {
                getViewModel().onNavigate()
                navigateToStatistic()
            }
        }

        it.statisticLayout.setupStatistics(statisticPagerAdapter, this)
    }
}

fun MoneyActivity.refreshMainScreen() {
    synchronized(getRefreshLock()) {
        if (getViewModel().getStatistic() == null ||
            getViewModel().getProfile() == null ||
            getViewModel().getLoyaltyCards() == null ||
            getViewModel().getPromoBannerItems() == null) {
            return
        }

        onMainDataLoaded()

        // The flag is cleared before posting, so the tooltip is scheduled at most once. It appears
        // 300 ms later on the main thread.
        if (getViewModel().shouldShowNewUserTooltip()) {
            getViewModel().setShowNewUserTooltip(false)
            Handler(Looper.getMainLooper()).postDelayed({
                showBanner()
            }, 300L)
        }
        stopRefreshing()

        if (getViewModel().getStatistic() != null && getViewModel().getProfile() != null) {
            showStatisticDialog(getViewModel().getStatistic()!!)
        }
        showLoyaltyCards(getViewModel().getLoyaltyCards())
        updatePromoBanners(getViewModel().getPromoBannerItems())
        setupMainView()
    }
}
