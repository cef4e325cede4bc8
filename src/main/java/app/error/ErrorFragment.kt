package app.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.FragmentCommonErrorAlternateBinding
import app.binding.FragmentCommonErrorBinding
import app.display.Action
import com.it.swip.R

/**
 * The full-screen error. Builder makes it with one button (title, message, icon, button text and
 * action) or with the confirm/decline pair (support and decline texts and actions); newInstance
 * makes it with retry and close, reported to a Listener. Shown as a dialog, or inside a container
 * when one is given.
 */
class ErrorFragment : DialogFragment() {

    interface Listener {
        fun onCloseClicked()

        fun onRetryClicked()
    }

    private var title: String? = null
    private var message: String? = null
    private var iconRes: Int? = null
    private var buttonText: String? = null
    private var onButtonClick: Action? = null
    private var supportText: String? = null
    private var supportAction: Action? = null
    private var declineText: String? = null
    private var declineAction: Action? = null
    private var listener: Listener? = null

    fun setListener(listener: Listener): ErrorFragment {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.WhiteStatusBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (supportText != null || declineText != null) {
            val binding = FragmentCommonErrorAlternateBinding.inflate(inflater, container, false)
            binding.commonErrorTitle.text = title ?: getString(R.string.title_something_went_wrong)
            binding.commonErrorMessage.text = message ?: getString(R.string.please_try_again)
            binding.confirmButton.text = supportText
            binding.confirmButton.setOnClickListener { dismissThen(supportAction) }
            binding.declineButton.text = declineText
            binding.declineButton.setOnClickListener { dismissThen(declineAction) }
            return binding.root
        }
        val binding = FragmentCommonErrorBinding.inflate(inflater, container, false)
        binding.commonErrorTitle.text = title
        binding.commonErrorMessage.text = message
        binding.image.visibility = if (iconRes != null) View.VISIBLE else View.GONE
        iconRes?.let { binding.image.setImageResource(it) }
        binding.declineButton.visibility = View.GONE
        val listener = listener
        if (listener != null) {
            // From newInstance: retry and close both leave the screen.
            binding.confirmButton.text = getString(R.string.error_retry)
            binding.confirmButton.setOnClickListener { dismissThen { listener.onRetryClicked() } }
            binding.closeButton.setOnClickListener { dismissThen { listener.onCloseClicked() } }
        } else {
            // The button's action decides whether the screen goes (callers dismiss it themselves).
            binding.closeButton.visibility = View.GONE
            binding.confirmButton.text = buttonText
            binding.confirmButton.setOnClickListener { onButtonClick?.apply() }
        }
        return binding.root
    }

    private fun dismissThen(action: Action?) {
        if (showsDialog) dismissAllowingStateLoss()
        else parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        action?.apply()
    }

    class Builder {
        private val fragment = ErrorFragment()

        fun setTitle(title: String?) = apply { fragment.title = title }

        fun setMessage(message: String?) = apply { fragment.message = message }

        fun setIcon(iconRes: Int) = apply { fragment.iconRes = iconRes }

        fun setButtonText(buttonText: String?) = apply { fragment.buttonText = buttonText }

        fun setOnButtonClick(onButtonClick: Action?) = apply { fragment.onButtonClick = onButtonClick }

        fun setSupportText(supportText: String?) = apply { fragment.supportText = supportText }

        fun setSupportAction(supportAction: Action?) = apply { fragment.supportAction = supportAction }

        fun setDeclineText(declineText: String?) = apply { fragment.declineText = declineText }

        fun setDeclineAction(declineAction: Action?) = apply { fragment.declineAction = declineAction }

        fun build(): ErrorFragment = fragment
    }

    companion object {
        fun newInstance(title: String?, message: String?, cancelable: Boolean): ErrorFragment =
            ErrorFragment().apply {
                this.title = title
                this.message = message
                isCancelable = cancelable
            }
    }
}
