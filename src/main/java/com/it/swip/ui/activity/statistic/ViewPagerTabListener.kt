/*
 * Moves the statistics pager to the page whose index matches the selected tab, leaving other tab
 * events to EmptyTabSelectedListener.
 */
package com.it.swip.ui.activity.statistic

import app.binding.ActivityStatisticsBinding
import app.display.EmptyTabSelectedListener
import com.google.android.material.tabs.TabLayout

class ViewPagerTabListener(
    private val binding: ActivityStatisticsBinding
) : EmptyTabSelectedListener() {

    override fun onTabSelected(tab: TabLayout.Tab) {
        binding.statViewPager.setCurrentItem(tab.position)
    }
}
