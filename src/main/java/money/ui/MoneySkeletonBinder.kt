package money.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.it.swip.ui.activity.main_activity.MoneyActivity

/**
 * The order types view hands its list and its skeleton to the order types controller, which
 * shows the delivery and pickup tiles there.
 */
fun MoneyActivity.observeSkeleton() {
    getBinding().orderTypesContainer.setupRecyclerView(this) { recyclerCategory: RecyclerView, skeleton: View ->
        this.applySkeleton(recyclerCategory, skeleton)
    }
}

private fun MoneyActivity.applySkeleton(
    recyclerCategory: RecyclerView,
    skeleton: View
) {
    getOrderManageViewModel().getOrderStatus().setup(recyclerCategory, skeleton)
}
