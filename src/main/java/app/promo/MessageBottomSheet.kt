/*
 * Shows a message sheet whose title, message, button labels, optional image and cancel-button flag
 * are stored as resource IDs in the fragment arguments. create fills the Bundle, and the lazy
 * properties read it back the first time bindViews runs from onViewCreated. Confirm and cancel
 * each dismiss the sheet unless a guard from the caller returns false. The guards are plain fields
 * rather than arguments, so only the instance they were set on holds them.
 */
package app.promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.it.swip.R
import app.binding.AlertDialogBinding

class MessageBottomSheet : BottomSheetDialogFragment() {

    private val titleId by lazy {
        requireArguments().getInt(ARG_TITLE)
    }

    private val messageId by lazy {
        requireArguments().getInt(ARG_MESSAGE)
    }

    private val confirmTextId by lazy {
        requireArguments().getInt(ARG_CONFIRM_TEXT)
    }

    private val cancelTextId by lazy {
        requireArguments().getInt(ARG_CANCEL_TEXT)
    }

    /**
     * create stores -1 when there is no image, and this maps it back to null. For example,
     * create(imageId = null) puts -1, so imageId is null and setupImage hides the view.
     */
    private val imageId by lazy {
        requireArguments().getInt(ARG_IMAGE).takeIf { it != -1 }
    }

    private val withCancelButton by lazy {
        requireArguments().getBoolean(ARG_WITH_CANCEL)
    }

    companion object Factory {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_CONFIRM_TEXT = "arg_confirm_text"
        private const val ARG_CANCEL_TEXT = "arg_cancel_text"
        private const val ARG_IMAGE = "arg_image"
        private const val ARG_WITH_CANCEL = "arg_with_cancel"

        /**
         * Every parameter has a default, so create() alone gives the generic error sheet with only
         * the confirm button visible.
         */
        fun create(
            @StringRes titleId: Int = R.string.title_something_went_wrong,
            @StringRes messageId: Int = R.string.error_something_went_wrong,
            @StringRes confirmButtonTextId: Int = R.string.button_repeat,
            @StringRes cancelButtonTextId: Int = R.string.support,
            @DrawableRes imageId: Int? = null,
            withCancelButton: Boolean = false,
        ): MessageBottomSheet {
            val sheet = MessageBottomSheet()

            val args = Bundle()

            args.putInt(ARG_TITLE, titleId)
            args.putInt(ARG_MESSAGE, messageId)
            args.putInt(ARG_CONFIRM_TEXT, confirmButtonTextId)
            args.putInt(ARG_CANCEL_TEXT, cancelButtonTextId)
            args.putInt(ARG_IMAGE, imageId ?: -1)
            args.putBoolean(ARG_WITH_CANCEL, withCancelButton)

            sheet.arguments = args

            return sheet
        }
    }

    /**
     * It is set in onCreateView and cleared in onDestroyView, so every use goes through ?. and is
     * skipped while no view exists.
     */
    private var binding: AlertDialogBinding? = null

    private var confirmGuard: (() -> Boolean)? = null

    private var cancelGuard: (() -> Boolean)? = null

    fun setConfirmGuard(guard: (() -> Boolean)?) {
        confirmGuard = guard
    }

    fun setCancelGuard(guard: (() -> Boolean)?) {
        cancelGuard = guard
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = AlertDialogBinding.inflate(inflater, container, false)

        return this.binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()
    }

    /**
     * The lazy ID properties are first read here, and requireArguments throws if the sheet has no
     * arguments.
     */
    private fun bindViews(): AlertDialogBinding? = binding?.apply {
        title.text = getString(titleId)
        message.text = getString(messageId)

        setupImage()
        setupConfirmButton()
        setupCancelButton()
    }

    private fun setupImage() = binding?.image?.apply {
        val imageId = imageId

        if (imageId != null) {
            setImageResource(imageId)
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    private fun setupConfirmButton() = binding?.confirmButton?.apply {
        visibility = View.VISIBLE
        text = getString(confirmTextId)

        setOnClickListener {
            // For example, with confirmGuard = { false } a tap does nothing and the sheet stays
            // open. With no guard, or one that returns true, the tap calls dismiss.
            if (confirmGuard != null && confirmGuard?.invoke() == false) {
                return@setOnClickListener
            }

            dismiss()
        }
    }

    private fun setupCancelButton() = binding?.cancelButton?.apply {
        // Without the flag the button is hidden and gets no click listener, so cancelGuard is
        // never consulted.
        if (withCancelButton) {
            text = getString(cancelTextId)
            visibility = View.VISIBLE

            setOnClickListener {
                if (cancelGuard != null && cancelGuard?.invoke() == false) {
                    return@setOnClickListener
                }

                dismiss()
            }
        } else {
            visibility = View.GONE
        }
    }
}
