/*
 * Adds horizontal gaps: every item with a position gets marginPx on the left, and on the right the
 * last item gets marginPx while the others get endPaddingPx. For example, with marginVertical 8
 * and paddingEnd 4, both outer edges get the converted 8, and each gap between neighbours is the
 * converted 4 plus the converted 8.
 */
package recycler.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.display.dpToPx

class SideSpacingDecoration(
    context: Context,
    marginVertical: Int = 0,
    paddingEnd: Int = 0,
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
        // A view with no adapter position (-1) gets 0 on both sides, and with no adapter nothing
        // is added.
        parent.adapter?.let { adapter ->
            outRect.right = when (parent.getChildAdapterPosition(view)) {
                -1 -> {
                    0
                }

                adapter.itemCount - 1 -> {
                    marginPx
                }

                else -> {
                    endPaddingPx
                }
            }

            outRect.left = when (parent.getChildAdapterPosition(view)) {
                -1 -> {
                    0
                }

                else -> {
                    marginPx
                }
            }

        }
    }
}
