/*
 * Shows a full-screen wait dialog that the user cannot dismiss. It can show a cancel button whose
 * click runs the callback passed to setCallback. newInstance stores the "cancelable" flag in the
 * arguments, and onCreateView reads it while inflating the layout. create() builds an instance
 * with no arguments. The instance is retained across configuration changes, which is why
 * onDestroyView clears the dismiss message.
 */
package app.braveto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import app.binding.FragmentWaitBinding
import app.display.Action
import app.inject2.AppInfo

import com.it.swip.R

class CancelableSheetFragment : DialogFragment() {
    private var callback: Action? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close the dialog, so it stays open until code
        // dismisses it.
        isCancelable = false
        retainInstance = true
        setStyle(STYLE_NO_FRAME, R.style.WhiteStatusBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = FragmentWaitBinding.inflate(inflater, container, false)
        setupCancelButton(viewBinding)
        AppInfo.applyInsets(viewBinding.root)
        return viewBinding.root
    }

    override fun onDestroyView() {
        // With a retained instance, the dismiss message would close the dialog when its view is
        // torn down on rotation; clearing it keeps the dialog alive.
        if (dialog != null && retainInstance) {
            dialog?.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    private fun setupCancelButton(viewBinding: FragmentWaitBinding) {
        // With no arguments, as from create(), the button keeps the visibility set in the layout.
        if (arguments == null) return
        val cancelable = arguments?.getBoolean("cancelable") == true
        if (cancelable) {
            viewBinding.buttonCancel.visibility = View.VISIBLE
            viewBinding.buttonCancel.setOnClickListener(::onCancelClick)
        }
    }

    private fun onCancelClick(view: View) {
        // If setCallback was never called, a click does nothing.
        callback?.apply()
    }

    fun setCallback(callback: Action) {
        this.callback = callback
    }

    companion object {

        fun create(): CancelableSheetFragment {
            return CancelableSheetFragment()
        }

        fun newInstance(cancelable: Boolean): CancelableSheetFragment {
            return CancelableSheetFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("cancelable", cancelable)
                }
            }
        }

    }
}
