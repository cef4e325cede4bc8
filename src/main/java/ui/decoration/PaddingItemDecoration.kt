/*
 * Adds vertical spacing around RecyclerView items, with separate dp values for the first item's
 * top and the last item's bottom, converted to pixels once at construction.
 */
package ui.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.display.dpToPx
internal class PaddingItemDecoration
constructor(
    context: Context,
    paddingBottomForLastElement: Int = 0,
    paddingBottom: Int = 0,
    paddingTopForFirstElement: Int = 0,
    paddingTop: Int = 0
) : RecyclerView.ItemDecoration() {

    private val lastBottomPadding: Int = paddingBottomForLastElement.dpToPx(context)
    private val bottomPadding: Int = paddingBottom.dpToPx(context)

    private val firstTopPadding: Int = paddingTopForFirstElement.dpToPx(context)
    private val topPadding: Int = paddingTop.dpToPx(context)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // With no adapter, the offsets stay as the superclass set them. In a one-item list,
        // position 0 is also the last, so that item gets both firstTopPadding and
        // lastBottomPadding. A detached view (NO_POSITION) gets zero bottom padding but the
        // regular top padding.
        parent.adapter?.let {
            outRect.bottom = when (parent.getChildAdapterPosition(view)) {
                RecyclerView.NO_POSITION -> 0
                it.itemCount - 1 -> lastBottomPadding
                else -> bottomPadding
            }
            outRect.top = when (parent.getChildAdapterPosition(view)) {
                0 -> firstTopPadding
                else -> topPadding
            }
        }
    }
}
