/*
 * Shows a two-button bottom sheet whose outcome goes to the one listener set with
 * setOnActionListener: confirm passes true and cancel passes false. The sheet dismisses only when
 * the listener returns true, so the listener decides whether a tap closes it.
 */
package app.ui.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DebugAlertDialogBinding
import app.display.ThrottledClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ConfirmBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private var resultListener: ((Boolean) -> Boolean)? = null

    /**
     * Without a listener this returns false, so taps never close the sheet.
     */
    private fun notifyResult(isConfirmed: Boolean): Boolean {
        resultListener ?: return false

        return resultListener!!(isConfirmed)
    }

    private lateinit var mViewBinding: DebugAlertDialogBinding

    private fun bindViews() {
        // Each button's clicks pass through a ThrottledClickListener built with 500 before
        // reaching notifyResult.
        mViewBinding.confirmButton.setOnClickListener(object : ThrottledClickListener(500) {
            override fun onThrottledClick(v: View) {
                if (notifyResult(true))
                    dismiss()
            }
        })
        mViewBinding.cancelButton.setOnClickListener(object :
            ThrottledClickListener(500) {
            override fun onThrottledClick(v: View) {
                if (notifyResult(false))
                    dismiss()
            }
        })
    }

    /**
     * Held only in this instance and not in arguments.
     */
    fun setOnActionListener(mOnActionListener: ((Boolean) -> Boolean)) {
        resultListener = mOnActionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mViewBinding = DebugAlertDialogBinding.inflate(inflater, container, false)
        bindViews()
        return mViewBinding.root
    }
}
