/*
 * Adds a fixed bottom gap under each RecyclerView item except the last, so no space trails the
 * final row.
 */
package ui.span

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VerticalSpaceDecoration(private val verticalSpaceHeight: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // No spacing after the last item
        if (parent.adapter != null && parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) {
            return
        }
        // When the list has no adapter, every item gets the gap.
        outRect.bottom = verticalSpaceHeight
    }
}
