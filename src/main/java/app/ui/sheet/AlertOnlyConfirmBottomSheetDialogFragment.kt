/*
 * Shows a fixed one-button alert whose title, message and button label come from string resource
 * ids given to the constructor; create uses the default ids. The confirm button is the only
 * action: it calls the OnCompletedListener and then dismisses the sheet.
 */
package app.ui.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.BottomSheetAlertDialogOnlyOkBinding
import callbacks.OnCompletedListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.it.swip.R
import app.analytics.Analytics
class AlertOnlyConfirmBottomSheetDialogFragment(
    private val clickListener: OnCompletedListener,
    private val titleId: Int = R.string.title_something_went_wrong,
    private val messageId: Int = R.string.notification_oh_no,
    private val confirmButtonTextId: Int = R.string.ok,
) : BottomSheetDialogFragment() {
    companion object Factory {
        fun create(clickListener: OnCompletedListener) = AlertOnlyConfirmBottomSheetDialogFragment(clickListener)
    }

    private fun bindViews() {
        // binding is set just before bindViews in onCreateView, so this block runs whenever
        // bindViews does.
        binding?.let { binding ->
            binding.title.text = getString(titleId)
            binding.message.text = getString(messageId)
            binding.confirmButton.text = getString(confirmButtonTextId)
            binding.confirmButton.setOnClickListener { onConfirmClick(it) }
        }
    }

    /**
     * The listener is called before dismiss, so its work starts while the sheet is still shown.
     */
    private fun onConfirmClick(view: View) {
        clickListener.onCompleted()
        dismiss()
    }

    /**
     * Readable from outside but set only here; it is null until onCreateView.
     */
    var binding: BottomSheetAlertDialogOnlyOkBinding? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        Analytics.tag("screens_swip_app").log("AlertOnlyConfirmBottomSheetDialogFragment")
        binding = BottomSheetAlertDialogOnlyOkBinding.inflate(inflater, container, false)
        bindViews()
        return binding?.root
    }
}
