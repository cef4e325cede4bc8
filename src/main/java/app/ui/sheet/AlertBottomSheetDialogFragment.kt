/*
 * Builds a bottom sheet alert with an optional title, message, confirm button and cancel button
 * from a Builder. build stores texts and flags in the arguments Bundle and hands the two listeners
 * to private setters. onCreateView inflates the layout, logs the screen and runs bindViews, which
 * applies texts, visibility and click handlers from the fields. A tap only runs the matching
 * listener with the sheet as argument, and no tap dismisses the sheet here.
 */
package app.ui.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.AlertDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.analytics.Analytics
/**
 * Configured only through Builder.build before the sheet is shown. The texts and flags go into the
 * arguments, onCreate reads them back into the fields, and onCreateView reads the fields once.
 */
class AlertBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * These fields stay null until onCreate reads the arguments. A fragment made without Builder
     * has no arguments, so they stay null, both flags stay false and bindViews leaves the layout's
     * own texts.
     */
    private var title: String? = null
    private var message: String? = null
    private var confirmButtonText: String? = null
    private var cancelButtonText: String? = null

    private var showConfirmButton: Boolean = false
    private var showCancelButton: Boolean = false

    /**
     * onCancelListener holds the listener passed to setConfirmListener, which is the Builder's
     * confirm listener, and the confirm button runs it through onCancelClick. onConfirmListener
     * likewise holds the Builder's cancel listener and is run from the cancel button.
     */
    private var onCancelListener: ((AlertBottomSheetDialogFragment) -> Any?)? = null
    private var onConfirmListener: ((AlertBottomSheetDialogFragment) -> Any?)? = null
    /**
     * Assigned in onCreateView; bindViews reads it, so it must only run after inflation.
     */
    private lateinit var mViewBinding: AlertDialogBinding

    /**
     * Unset texts stay empty strings, which bindViews treats as absent, leaving the layout text in
     * place.
     */
    class Builder {
        private var title = ""
        private var message = ""
        private var confirmButtonText = ""
        private var cancelButtonText = ""
        private var showConfirmButton = false
        private var showCancelButton = false
        private var confirmListener: ((AlertBottomSheetDialogFragment) -> Any?)? = null
        private var cancelListener: ((AlertBottomSheetDialogFragment) -> Any?)? = null

        fun setTitle(title: String) = apply { this.title = title }

        fun setMessage(message: String) = apply { this.message = message }

        /**
         * Giving a button text is the only way to show that button: setConfirmText("OK") alone
         * stores show_confirm true and show_cancel false.
         */
        fun setConfirmText(confirmButtonText: String) = apply {
            this.confirmButtonText = confirmButtonText
            showConfirmButton = true
        }

        fun setCancelText(cancelButtonText: String) = apply {
            this.cancelButtonText = cancelButtonText
            showCancelButton = true
        }

        fun setConfirmListener(listener: (AlertBottomSheetDialogFragment) -> Any?) =
            apply { confirmListener = listener }

        fun setCancelListener(listener: (AlertBottomSheetDialogFragment) -> Any?) =
            apply { cancelListener = listener }

        /**
         * Each call returns a new fragment with the Builder's current values, so one Builder can
         * make several sheets sharing the same listener objects.
         */
        fun build(): AlertBottomSheetDialogFragment {
            val fragment = AlertBottomSheetDialogFragment()

            // Kept in the arguments, so a sheet recreated by the framework shows them again.
            fragment.arguments = Bundle().apply {
                putString("title", title)
                putString("message", message)
                putString("confirm_text", confirmButtonText)
                putString("cancel_text", cancelButtonText)
                putBoolean("show_confirm", showConfirmButton)
                putBoolean("show_cancel", showCancelButton)
            }

            fragment.setConfirmListener(confirmListener)
            fragment.setCancelListener(cancelListener)

            return fragment
        }
    }

    private fun setTitle(title: String) {
        this.title = title
    }

    private fun setMessageText(messageText: String) {
        this.message = messageText
    }

    private fun setConfirmText(confirmText: String) {
        this.confirmButtonText = confirmText
    }

    private fun setCancelText(cancelText: String) {
        this.cancelButtonText = cancelText
    }

    private fun setShowConfirm(showConfirmButton: Boolean) {
        this.showConfirmButton = showConfirmButton
    }

    private fun setShowCancel(showCancelButton: Boolean) {
        this.showCancelButton = showCancelButton
    }

    private fun setConfirmListener(listener: ((AlertBottomSheetDialogFragment) -> Any?)?) {
        this.onCancelListener = listener
    }

    private fun setCancelListener(listener: ((AlertBottomSheetDialogFragment) -> Any?)?) {
        this.onConfirmListener = listener
    }

    /**
     * Empty or null texts are skipped rather than written, so the layout's default title, message
     * and labels show through.
     */
    private fun bindViews() {
        if (title?.isNotEmpty() == true) {
            mViewBinding.title.text = title
        }

        if (message?.isNotEmpty() == true) {
            mViewBinding.message.text = message
        }

        // The slider image appears only on a sheet with no buttons; for example, title and message
        // alone leave both flags false and show it.
        if(!showConfirmButton && !showCancelButton) {
            mViewBinding.dialogSliderImage.visibility = View.VISIBLE
        }

        if (showConfirmButton) {
            mViewBinding.confirmButton.visibility = View.VISIBLE
            if (confirmButtonText?.isNotEmpty() == true) {
                mViewBinding.confirmButton.text = confirmButtonText
            }
        }

        if (showCancelButton) {
            mViewBinding.cancelButton.visibility = View.VISIBLE
            if (cancelButtonText?.isNotEmpty() == true) {
                mViewBinding.cancelButton.text = cancelButtonText
            }
        }
        // Handlers are attached to both buttons even when hidden. Confirm goes to onCancelClick
        // and so to the Builder's confirm listener, and cancel reaches the Builder's cancel
        // listener the same way; the return value is ignored.
        mViewBinding.confirmButton.setOnClickListener { onCancelClick(it) }
        mViewBinding.cancelButton.setOnClickListener { onConfirmClick(it) }
    }

    private fun onCancelClick(view: View) {
        onCancelListener?.invoke(this)
    }

    private fun onConfirmClick(view: View) {
        onConfirmListener?.invoke(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            setTitle(bundle.getString("title", ""))
            setMessageText(bundle.getString("message", ""))
            setConfirmText(bundle.getString("confirm_text", ""))
            setCancelText(bundle.getString("cancel_text", ""))
            // getBoolean gives false for a missing key, so a Bundle without the flags shows no
            // buttons.
            setShowConfirm(bundle.getBoolean("show_confirm"))
            setShowCancel(bundle.getBoolean("show_cancel"))
        }
        // Recreated by the framework (rotation, process restore) the sheet comes back without its
        // listeners, which cannot be saved; one with buttons closes itself rather than show
        // buttons that do nothing.
        if ((showConfirmButton || showCancelButton) && onCancelListener == null && onConfirmListener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        mViewBinding = AlertDialogBinding.inflate(inflater, container, false)
        Analytics.tag("screens_swip_app").log("AlertBottomSheetDialogFragment")
        bindViews()

        return mViewBinding.root
    }
}
