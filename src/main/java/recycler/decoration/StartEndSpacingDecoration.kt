/*
 * Adds horizontal gaps: the first item gets marginPx on its left, the last gets marginPx on its
 * right, and every other item gets endPaddingPx on its right. The two outer edges are therefore
 * equal, and neighbours are one endPaddingPx apart.
 */
package recycler.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.display.dpToPx

class StartEndSpacingDecoration(
    context: Context,
    marginVertical: Int,
    paddingEnd: Int
) : RecyclerView.ItemDecoration() {
    private val marginPx = marginVertical.dpToPx(context)
    private val endPaddingPx = paddingEnd.dpToPx(context)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        parent.adapter?.let { adapter ->
            outRect.right = when (parent.getChildAdapterPosition(view)) {
                -1 -> 0
                adapter.itemCount - 1 -> {
                    marginPx
                }

                else -> {
                    endPaddingPx
                }
            }
            // Only position 0 gets a left offset. A single item is both first and last, so it gets
            // marginPx on both sides.
            outRect.left = when (parent.getChildAdapterPosition(view)) {
                0 -> marginPx
                else -> 0
            }
        }
    }
}
