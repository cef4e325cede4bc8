/*
 * Bottom sheet base whose only change is returning the app's transparent bottom sheet theme.
 */
package app.bottomsheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.it.swip.R

abstract class TransparentBottomSheetFragment : BottomSheetDialogFragment() {
    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTransparentTheme
    }
}
