/*
 * Scroll listener whose two callbacks do nothing, so attaching it changes no scrolling.
 */
package news.adapters

import androidx.recyclerview.widget.RecyclerView

class NoOpScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
}
