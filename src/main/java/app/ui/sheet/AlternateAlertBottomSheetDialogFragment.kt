/*
 * Shows a bottom sheet alert with an optional title, message and two buttons. All settings live
 * only in instance fields: build calls the private setters directly and nothing goes into the
 * arguments. onCreateView inflates the layout, logs the screen and runs bindViews once, and
 * changeMessage can replace the message text later. Button taps call the matching listener with
 * the sheet and do not dismiss it.
 */
package app.ui.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.BottomSheetAlternateAlertDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.it.swip.log.LogManager
import app.analytics.Analytics
class AlternateAlertBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Filled only by build. A fragment made with the plain constructor keeps nulls and false flags
     * and shows the layout defaults.
     */
    private var titleText: String? = null
    private var messageText: String? = null
    private var confirmText: String? = null
    private var cancelText: String? = null
    private var showConfirmButton: Boolean = false
    private var showCancelButton: Boolean = false

    /**
     * The confirm button calls onConfirmListener and the cancel button calls onCancelListener;
     * when one is null, a tap on that button does nothing.
     */
    private var onConfirmListener: ((AlternateAlertBottomSheetDialogFragment) -> Any?)? = null
    private var onCancelListener: ((AlternateAlertBottomSheetDialogFragment) -> Any?)? = null

    /**
     * Assigned in onCreateView; reading it earlier throws, and changeMessage catches that.
     */
    private lateinit var mViewBinding: BottomSheetAlternateAlertDialogBinding

    class Builder {
        private var title = ""
        private var message = ""
        private var confirmButtonText = ""
        private var cancelButtonText = ""
        private var showConfirmButton = false
        private var showCancelButton = false
        private var onConfirmListener: ((AlternateAlertBottomSheetDialogFragment) -> Any?)? = null
        private var onCancelListener: ((AlternateAlertBottomSheetDialogFragment) -> Any?)? = null

        fun setTitle(title: String) = apply { this.title = title }

        fun setMessage(message: String) = apply { this.message = message }

        /**
         * Called with no argument, it shows the confirm button while keeping the layout label,
         * because bindViews skips empty text.
         */
        fun setConfirmText(confirmButtonText: String = "") = apply {
            this.confirmButtonText = confirmButtonText
            showConfirmButton = true
        }

        fun setCancelText(cancelButtonText: String = "") = apply {
            this.cancelButtonText = cancelButtonText
            showCancelButton = true
        }

        /**
         * Shows the button without touching its stored text. For example, withConfirm() and
         * setConfirmText("Yes") in either order show "Yes".
         */
        fun withConfirm() = apply { showConfirmButton = true }

        fun withCancel() = apply { showCancelButton = true }

        fun setConfirmListener(listener: (AlternateAlertBottomSheetDialogFragment) -> Any?) =
            apply { onConfirmListener = listener }
        fun setCancelListener(listener: (AlternateAlertBottomSheetDialogFragment) -> Any?) =
            apply { onCancelListener = listener }

        /**
         * Copies every Builder value into the new fragment through its setters; a listener that
         * was never set is passed as null.
         */
        fun build(): AlternateAlertBottomSheetDialogFragment {
            val fragment = AlternateAlertBottomSheetDialogFragment()

            fragment.setTitle(title)
            fragment.setMessageText(message)

            fragment.setConfirmText(confirmButtonText)
            fragment.setCancelText(cancelButtonText)

            fragment.setShowConfirm(showConfirmButton)
            fragment.setShowCancel(showCancelButton)

            fragment.setConfirmListener(onConfirmListener)
            fragment.setCancelListener(onCancelListener)

            return fragment
        }
    }

    private fun setTitle(title: String) {
        this.titleText = title
    }

    private fun setMessageText(messageText: String) {
        this.messageText = messageText
    }

    private fun setConfirmText(confirmText: String) {
        this.confirmText = confirmText
    }

    private fun setCancelText(cancelText: String) {
        this.cancelText = cancelText
    }

    private fun setShowConfirm(showConfirmButton: Boolean) {
        this.showConfirmButton = showConfirmButton
    }

    private fun setShowCancel(showCancelButton: Boolean) {
        this.showCancelButton = showCancelButton
    }

    private fun setConfirmListener(listener: ((AlternateAlertBottomSheetDialogFragment) -> Any?)?) {
        this.onConfirmListener = listener
    }

    private fun setCancelListener(listener: ((AlternateAlertBottomSheetDialogFragment) -> Any?)?) {
        this.onCancelListener = listener
    }

    /**
     * Empty or null texts leave the layout's own text in place.
     */
    private fun bindViews() {
        if (titleText?.isNotEmpty() == true) {
            mViewBinding.title.text = titleText
        }

        if (messageText?.isNotEmpty() == true) {
            mViewBinding.message.text = messageText
        }

        if (showConfirmButton) {
            mViewBinding.confirmButton.visibility = View.VISIBLE
            if (confirmText?.isNotEmpty() == true) {
                mViewBinding.confirmButton.text = confirmText
            }
        }

        if (showCancelButton) {
            mViewBinding.cancelButton.visibility = View.VISIBLE
            if (cancelText?.isNotEmpty() == true) {
                mViewBinding.cancelButton.text = cancelText
            }
        }

        // Handlers are attached to both buttons even when hidden; each only forwards to its
        // listener and ignores the return value.
        mViewBinding.confirmButton.setOnClickListener { onConfirmClick(it) }
        mViewBinding.cancelButton.setOnClickListener { onCancelClick(it) }
    }

    private fun onConfirmClick(view: View) {
        onConfirmListener?.invoke(this)
    }

    private fun onCancelClick(view: View) {
        onCancelListener?.invoke(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container.
        mViewBinding = BottomSheetAlternateAlertDialogBinding.inflate(inflater, container, false)
        Analytics.tag("screens_swip_app").log("AlternateAlertBottomSheetDialogFragment")
        bindViews()

        return mViewBinding.root
    }

    /**
     * Can be called before or after the view exists. messageText is set first, so if the binding
     * is not yet initialised the access throws and the exception is logged. The new text is still
     * shown later, when onCreateView runs bindViews.
     */
    fun changeMessage(newValue: String) {
        try {
            messageText = newValue
            // With a view present, the text is written directly; unlike bindViews, an empty value
            // is written too.
            mViewBinding.message.apply {
                this.visibility = if(titleText?.isNotEmpty() == true) View.VISIBLE else View.GONE
                this.text = messageText
            }
        } catch (e: Exception) {
            LogManager.log("AlternateAlertBottomSheetDialogFragment changeTitleValue error $e")
        }
    }
}
