package app.pager

import androidx.viewpager.widget.ViewPager

/**
 * Runnable for sequential page swipe.
 *
 * @property pager Instance of [ViewPager] for fetching adapter, paging method and other
 */
class NextPageRunnable(private val pager: ViewPager?) : Runnable {
    override fun run() {
        if (pager == null) return
        val adapter = pager.adapter ?: return
        val oldPosition = pager.currentItem
        val itemCount = adapter.count
        // Wraps to the first page after the last one; with zero items this also yields 0, since 1
        // >= 0.
        val nextPosition =
            if (oldPosition + 1 >= itemCount) {
                0
            } else {
                oldPosition + 1
            }
        pager.setCurrentItem(nextPosition, true)
    }
}
