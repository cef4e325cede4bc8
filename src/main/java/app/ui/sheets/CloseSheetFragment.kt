/*
 * Shows the feedback success sheet, whose done button closes it; it keeps nothing but its view
 * binding.
 */
package app.ui.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FeedbackSuccessfulSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CloseSheetFragment() : BottomSheetDialogFragment() {
    private lateinit var viewBinding: FeedbackSuccessfulSheetBinding

    /**
     * Takes the clicked view only to match the click listener's shape and ignores it.
     */
    private fun dismissFromClick(@Suppress("UNUSED_PARAMETER") view : View) = dismiss()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        viewBinding = FeedbackSuccessfulSheetBinding.inflate(layoutInflater, container, false)
        viewBinding.doneButton.setOnClickListener{ dismissFromClick(it) }
        return viewBinding.root
    }
}
