package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.DeleteUserAccountBinding

/**
 * Asks the user to confirm the deletion of the account. Either button closes the dialog after
 * the listener has run.
 */
class DeleteAccountDialog() : DialogFragment() {

    constructor(context: Context) : this()

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework (rotation, process restore) the dialog comes back through the
        // no-argument constructor without its listener, so it closes itself.
        if (listener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = DeleteUserAccountBinding.inflate(inflater, container, false)
        binding.deleteBtn.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        binding.cancelBtn.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
        return binding.root
    }
}
