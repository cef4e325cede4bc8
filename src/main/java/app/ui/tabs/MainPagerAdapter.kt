/*
 * Feeds a two-page ViewPager2. Position 0 shows orders by category and position 1 shows orders by
 * date. Each page reuses a fragment passed in through setFragments when one is present.
 */
package app.ui.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.statistic.OrdersByCategoryFragment
import app.statistic.OrdersByDateFragment

internal class MainPagerAdapter(
    fragmentActivity: FragmentActivity,
) : FragmentStateAdapter(fragmentActivity) {

    private var categoryFragment: OrdersByCategoryFragment? = null
    private var purchasesFragment: OrdersByDateFragment? = null

    /**
     * Either argument may be null; a null slot makes createFragment build a new instance for that
     * position.
     */
    fun setFragments(categoryFragment: OrdersByCategoryFragment?, purchasesFragment: OrdersByDateFragment?) {
        this.categoryFragment = categoryFragment
        this.purchasesFragment = purchasesFragment
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> categoryFragment ?: OrdersByCategoryFragment.newInstance()
            1 -> purchasesFragment ?: OrdersByDateFragment.newInstance()
            else -> throw IllegalArgumentException("Invalid tab position: $position")
        }
    }

    /**
     * Must match the branches in createFragment; any position outside 0..1 throws.
     */
    override fun getItemCount(): Int = 2
}
