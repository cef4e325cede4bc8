/*
 * Adds horizontal gaps around RecyclerView items. Every item with a position gets startPaddingPx
 * on the left; on the right, the last item gets endPaddingPx and the others get marginPx. Top and
 * bottom stay 0.
 */
package recycler.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.display.dpToPx

class EdgeSpacingDecoration(
    context: Context,
    marginVertical: Int = 0,
    paddingEnd: Int = 0,
    paddingStart: Int = 0,
) : RecyclerView.ItemDecoration() {

    /**
     * Each value goes through dpToPx once, at construction, and the results go into outRect
     * unchanged.
     */
    private val marginPx = marginVertical.dpToPx(context)
    private val endPaddingPx = paddingEnd.dpToPx(context)
    private val startPaddingPx = paddingStart.dpToPx(context)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // With no adapter, the rect stays all zeros as super set it. The -1 branch (NO_POSITION)
        // is checked first, so with itemCount 0, where itemCount - 1 is also -1, the result is 0.
        // With itemCount 3, positions 0 and 1 get marginPx and position 2 gets endPaddingPx.
        parent.adapter?.let { adapter ->
            outRect.right = when (parent.getChildAdapterPosition(view)) {
                -1 -> {
                    0
                }

                adapter.itemCount - 1 -> {
                    endPaddingPx
                }

                else -> {
                    marginPx
                }
            }

            outRect.left = when (parent.getChildAdapterPosition(view)) {
                -1 -> {
                    0
                }

                else -> {
                    startPaddingPx
                }
            }
        }
    }

}
