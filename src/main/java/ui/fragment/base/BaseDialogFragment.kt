package ui.fragment.base

import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's form sheets: once the form's views are bound, the sheet opens fully expanded
 * and skips the collapsed state, so the whole form shows.
 */
abstract class BaseDialogFragment : BottomSheetDialogFragment() {

    fun bindViewBinding(binding: ViewBinding) {
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
