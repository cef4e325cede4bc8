package app.promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.LoyaltyCardOptionsBinding
import app.bottomsheet.TransparentBottomSheetFragment

/**
 * The options of a merchant's loyalty card: remove it or read its rules; either one closes the
 * sheet after the listener has run.
 */
class CardOptionsSheet : TransparentBottomSheetFragment() {

    interface Listener {
        fun onRemoveClick()
        fun onInfoClick()
    }

    var listener: Listener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = LoyaltyCardOptionsBinding.inflate(inflater, container, false)
        binding.deleteBtn.setOnClickListener {
            dismiss()
            listener?.onRemoveClick()
        }
        binding.detailsBtn.setOnClickListener {
            dismiss()
            listener?.onInfoClick()
        }
        binding.cancel.setOnClickListener { dismiss() }
        return binding.root
    }
}
