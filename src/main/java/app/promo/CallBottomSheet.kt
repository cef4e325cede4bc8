package app.promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.BottomSheetCallBinding
import app.bottomsheet.TransparentBottomSheetFragment

/**
 * Shows a venue's phone number with "call" and "copy" buttons; either one closes the sheet after
 * the listener has run.
 */
class CallBottomSheet(private val phone: String?) : TransparentBottomSheetFragment() {

    // For the framework, which recreates a shown sheet through a no-argument constructor; such a
    // sheet has no phone or listener and closes itself in onCreate.
    constructor() : this(null)

    interface Listener {
        fun onCall()
        fun onCopy()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (listener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = BottomSheetCallBinding.inflate(inflater, container, false)
        binding.phone.text = phone
        binding.callBtn.setOnClickListener {
            listener?.onCall()
            dismiss()
        }
        binding.copyBtn.setOnClickListener {
            listener?.onCopy()
            dismiss()
        }
        binding.cancel.setOnClickListener { dismiss() }
        return binding.root
    }
}
