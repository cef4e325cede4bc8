/*
 * Sizes a bottom sheet dialog from the screen height and keeps its content above the keyboard.
 * setupResizable calls requireDialog, so it only works once the dialog exists. On API 30 and later
 * it pads the binding root from window insets; on older versions it sets the window's soft input
 * mode to resize.
 */
package app.bottomsheet

import app.analytics.Analytics
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * A non-positive resource id means the platform dimen is absent, so 0 is used.
     */
    private fun getNavigationBarHeight(): Int {
        val resourceId: Int =
            resources.getIdentifier("navigation_bar_height", "dimen", "android")
        Analytics.instance.withTag("funny").debug("getDisplayStatusBarHeight resourceId $resourceId")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    fun setPeekHeightFromOffset(offsetPx: Float) {
        if (dialog == null) return
        val bottomSheetBehavior = (dialog as BottomSheetDialog).behavior
        // Example: a 2400 px display, a 300 px offset and a 132 px navigation bar give 1968 px.
        // That value becomes both the max and the peek height, so the sheet collapses to it and
        // cannot grow taller.
        val sheetPeekHeight: Int =
            (resources.displayMetrics.heightPixels.toFloat() - offsetPx - getNavigationBarHeight().toFloat()).toInt()
        bottomSheetBehavior.maxHeight = sheetPeekHeight
        bottomSheetBehavior.peekHeight = sheetPeekHeight
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    // From API 30 the root is padded from window insets, older versions resize through the soft input mode.
    fun setupResizable(viewBinding: ViewBinding, isResizable: Boolean = true) {
        if (!isResizable) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewCompat.setOnApplyWindowInsetsListener(requireDialog().window!!.decorView) { view, insets ->
                applyBottomInset(viewBinding, view, insets)
            }
        } else requireDialog().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    private fun applyBottomInset(viewBinding: ViewBinding, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Subtracts the navigation bar part of the IME inset so that only the keyboard adds
        // padding. With the keyboard hidden the result is negative and is clamped to 0.
        val keyboardHeightFromBottom =
            (insets.getInsets(WindowInsetsCompat.Type.ime()).bottom - insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom).coerceAtLeast(0)
        viewBinding.root.setPadding(0, 0, 0, keyboardHeightFromBottom)
        return insets
    }
}
