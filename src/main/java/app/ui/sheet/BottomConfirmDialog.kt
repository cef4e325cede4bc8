/*
 * The builder setters write straight into the private fields of a single dialog instance.
 * onCreateView then applies whatever was set and keeps the layout's own texts for anything left
 * unset.
 */
package app.ui.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.UserOrderConfirmRemoveBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet asking to confirm a removal (clearing the cart, deleting an address): a title,
 * a confirm and a cancel button. Built with [BottomConfirmDialogBuilder]; each listener gets the
 * dialog and decides itself whether to dismiss it.
 */
class BottomConfirmDialog : BottomSheetDialogFragment() {
    private var title: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var onPositive: ((BottomConfirmDialog) -> Unit)? = null
    private var onNegative: ((BottomConfirmDialog) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = UserOrderConfirmRemoveBinding.inflate(inflater, container, false)
        // Only values that were set replace the layout's default texts.
        title?.let { binding.removeInfo.text = it }
        positiveText?.let { binding.removeButton.text = it }
        negativeText?.let { binding.cancelButton.text = it }
        // dismiss runs only when no listener is set. An invoked listener returns Unit, which is
        // not null, so the elvis branch is skipped and the listener must dismiss the dialog
        // itself.
        binding.removeButton.setOnClickListener { onPositive?.invoke(this) ?: dismiss() }
        binding.cancelButton.setOnClickListener { onNegative?.invoke(this) ?: dismiss() }
        return binding.root
    }

    class BottomConfirmDialogBuilder {
        /**
         * Each builder has one dialog instance, and build returns that same object, so setter
         * calls made after build still change it.
         */
        private val dialog = BottomConfirmDialog()

        fun setTitle(title: String) = apply { dialog.title = title }
        fun setPositiveText(text: String) = apply { dialog.positiveText = text }
        fun setNegativeText(text: String) = apply { dialog.negativeText = text }
        fun setCancelText(text: String) = setNegativeText(text)
        fun setConfirmListener(listener: (BottomConfirmDialog) -> Unit) = apply { dialog.onPositive = listener }
        fun setCancelListener(listener: (BottomConfirmDialog) -> Unit) = apply { dialog.onNegative = listener }
        /**
         * The listener's Boolean result is thrown away; the wrapper only adapts the listener to
         * the stored Unit-returning callback.
         */
        fun setOnPositiveClick(listener: (BottomConfirmDialog) -> Boolean) = apply { dialog.onPositive = { listener(it) } }
        fun setOnNegativeClick(listener: (BottomConfirmDialog) -> Unit) = setCancelListener(listener)
        fun build() = dialog
    }
}
