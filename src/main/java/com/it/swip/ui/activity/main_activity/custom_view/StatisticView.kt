/*
 * Displays savings statistics in a pager inside a flat card. setupStatistics attaches a
 * caller-built adapter and shows the pager; hideStatistics animates the placeholder away.
 */
package com.it.swip.ui.activity.main_activity.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import app.binding.MoneyStatisticBinding
import app.display.ViewHelper
import ui.pager.SavingsPagerAdapter

class StatisticView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    private var binding: MoneyStatisticBinding? = null

    init {
        inflateBinding(context)
    }

    private fun inflateBinding(context: Context) {
        binding = MoneyStatisticBinding.inflate(LayoutInflater.from(context), this, true)
        setCardElevation(0f)
    }

    fun setupStatistics(statisticsAdapter: SavingsPagerAdapter, context: Context) {
        binding?.statisticsPager?.let { pager ->
            pager.visibility = View.VISIBLE
            pager.adapter = statisticsAdapter
            // A zero margin places statistic pages edge to edge.
            pager.pageMargin = ViewHelper.dpToPx(context, 0)
        }
    }

    fun hideStatistics() {
        // The placeholder is passed through a safe call, so a missing binding hands the helper
        // null rather than throwing here.
        ViewHelper.hideWithAnimation(binding?.statisticPlaceholder)
    }
}
