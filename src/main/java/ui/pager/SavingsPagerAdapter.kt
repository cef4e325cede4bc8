/*
 * Single-page ViewPager adapter showing the sum of overall cashback, discount and withdrawn points
 * in money as a space-grouped rouble amount. Clicks on the page or its stats view go to the
 * listener set through setItemClickListener and do nothing while none is set.
 */
package ui.pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.binding.StatsLightOverallBinding
import com.it.swip.log.LogManager
import com.it.swip.model.LoyaltyStats

class SavingsPagerAdapter(
    private val context: Context,
    private val statistic: LoyaltyStats,
) : PagerAdapter() {
    private var clickListener: OnTotalClickListener? = null
    private var inflater: LayoutInflater? = null

    /**
     * Truncates to Int and adds spaces only for 5 to 8 characters: 1234567.8 becomes "1234567" and
     * then "1 234 567", while shorter or longer strings come back ungrouped.
     */
    private fun formatBalance(digital: Double): String =
        digital.toInt().toString().run {
            when (length) {
                8 -> "${substring(0, 2)} ${substring(2, 5)} ${substring(5)}"
                7 -> "${substring(0, 1)} ${substring(1, 4)} ${substring(4)}"
                6 -> "${substring(0, 3)} ${substring(3)}"
                5 -> "${substring(0, 2)} ${substring(2)}"
                else -> this
            }
        }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = 1

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The inflater is fetched once and reused for later pages.
        if (inflater == null) inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = StatsLightOverallBinding.inflate(inflater!!, container, false)
        val pageView: View = binding.root
        val total =
            statistic.overallCashback + statistic.overallDiscount + statistic.overallWithdrawPointsInMonetary
        try {
            binding.totalSaved.text = "${formatBalance(total)} ₽"
        } catch (e: Exception) {
            LogManager.logError("totalSaved setText error $e")
        }
        pageView.setOnClickListener {
            clickListener?.onTotalClick()
        }
        binding.stats.setOnClickListener {
            clickListener?.onTotalClick()
        }

        container.addView(pageView)
        return pageView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as the key, so identity decides the match,
        // and destroyItem relies on the same cast to View.
        return view == obj
    }

    fun setItemClickListener(itemClickListener: OnTotalClickListener?) {
        clickListener = itemClickListener
    }

    fun interface OnTotalClickListener {
        fun onTotalClick()
    }
}
