package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.display.Action
import com.it.swip.R

/**
 * Tells the user that this version of the app is no longer supported and offers the update; it
 * cannot be dismissed, so the app goes no further.
 */
class FragmentDialog : DialogFragment() {

    private var onConfirm: Action? = null

    fun setOnConfirm(onConfirm: Action) {
        this.onConfirm = onConfirm
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.update_required_title)
            .setMessage(R.string.update_required_message)
            .setPositiveButton(R.string.update_required_button, null)
            .create()
            .apply {
                // Set after show, so the button does not dismiss the dialog.
                setOnShowListener {
                    getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { onConfirm?.apply() }
                }
            }
    }

    companion object {
        fun create(): FragmentDialog = FragmentDialog()
    }
}
