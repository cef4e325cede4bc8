package app.loading

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.FragmentWaitBinding
import com.it.swip.R

/**
 * The vending terminal's loading screen, shown while the terminal waits for the user. Its cancel
 * button (or back) dismisses it, and a dismissal is reported to the listener set on it.
 */
class LoadingFragment : DialogFragment() {
    private var onDismissListener: (() -> Unit)? = null

    fun setOnDismissListener(listener: (() -> Unit)?) {
        onDismissListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.WhiteStatusBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWaitBinding.inflate(inflater, container, false)
        binding.textView2.setText(R.string.terminal_loading_title)
        binding.textView4.setText(R.string.terminal_loading_message)
        binding.buttonCancel.visibility = View.VISIBLE
        binding.buttonCancel.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    companion object {
        fun newInstance(): LoadingFragment = LoadingFragment()
    }
}
