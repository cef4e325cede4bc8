package money.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.it.swip.ui.activity.main_activity.MoneyActivity

/**
 * Each categoriesSkeleton emission rebinds the category list and its skeleton through the
 * categories controller.
 */
fun MoneyActivity.observeSkeleton() {
    skeletonViewModel().categoriesSkeleton.observe(this) { recyclerCategory: RecyclerView, skeleton: View ->
        this.applySkeleton(recyclerCategory, skeleton)
    }
}

private fun MoneyActivity.applySkeleton(
    recyclerCategory: RecyclerView,
    skeleton: View
) {
    categoriesViewModel().categoriesController().bindCategories(recyclerCategory, skeleton)
}
