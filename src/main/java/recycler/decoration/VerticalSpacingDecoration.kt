/*
 * Adds vertical gaps between RecyclerView items, with separate values for the first item's top and
 * the last item's bottom; left and right stay 0.
 */
package recycler.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.display.dpToPx

class VerticalSpacingDecoration(
    context: Context,
    paddingBottomForLastElement: Int = 0,
    paddingBottom: Int = 0,
    paddingTopForFirstElement: Int = 0,
    paddingTop: Int = 0,
) : RecyclerView.ItemDecoration() {

    private val bottomLastPx = paddingBottomForLastElement.dpToPx(context)
    private val bottomPx = paddingBottom.dpToPx(context)
    private val topFirstPx = paddingTopForFirstElement.dpToPx(context)
    private val topPx = paddingTop.dpToPx(context)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // A single item at position 0 is both first and last, so it gets topFirstPx and
        // bottomLastPx. A view with no position (-1) gets bottom 0 but top topPx, because the top
        // branch has no -1 case. Middle neighbours are separated by bottomPx plus topPx; for
        // example, paddingBottom 4 and paddingTop 2 give the converted 4 plus the converted 2.
        parent.adapter?.let { adapter ->
            outRect.bottom = when (parent.getChildAdapterPosition(view)) {
                -1 -> {
                    0
                }

                adapter.itemCount - 1 -> {
                    bottomLastPx
                }

                else -> {
                    bottomPx
                }
            }

            outRect.top = when (parent.getChildAdapterPosition(view)) {
                0 -> {
                    topFirstPx
                }

                else -> {
                    topPx
                }
            }

        }
    }
}
