/*
 * Shows a bottom sheet of support actions and reports taps to an optional Listener. A Builder sets
 * which rows are hidden before the sheet is shown, and onCreateView binds each row from those
 * flags. Each action button calls its listener method and then dismisses the sheet. The channel
 * button instead opens a Telegram link directly, trying installed clients before a generic viewer.
 */
package app.promo

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import app.binding.BottomSheetSupportBinding
import app.bottomsheet.TransparentBottomSheetFragment
import com.it.swip.R
import com.it.swip.log.LogManager

class SupportDialog : TransparentBottomSheetFragment() {

    /**
     * This is set only through Builder.build or setListener. When it is null, taps still dismiss
     * the sheet.
     */
    private var listener: Listener? = null
    private var hideNavigation = false
    private var hideFeedback = false
    private var hideClose = false

    interface Listener {
        fun onSecondary()
        fun onPrimary()
        fun onFeedback()
    }

    /**
     * Every setter returns the Builder. Each boolean setter defaults to true, so a bare call hides
     * that row.
     */
    class Builder {
        private var listener: Listener? = null
        private var hideNavigation: Boolean = false
        private var hideFeedback: Boolean = false
        private var hideClose: Boolean = false

        fun build(): SupportDialog {
            val dialog = SupportDialog()
            dialog.listener = listener
            dialog.hideNavigation = hideNavigation
            dialog.hideFeedback = hideFeedback
            dialog.hideClose = hideClose
            return dialog
        }
        fun setHideNavigation(hideNavigation: Boolean = true) = apply { this.hideNavigation = hideNavigation }
        fun setHideClose(hideClose: Boolean = true) = apply { this.hideClose = hideClose }
        fun assignHideFeedback(hideFeedback: Boolean = true) = apply { this.hideFeedback = hideFeedback }

        /**
         * An order's support sheet offers no account deletion.
         */
        fun assignOrderSupport() = setHideClose()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater and no parent. The four bind steps touch
        // separate views, so their order does not change the result.
        val binding = BottomSheetSupportBinding.inflate(layoutInflater)
        bindButtons(binding)
        bindTelegramButton(binding)
        bindFeedbackButtons(binding)
        hideOptionalViews(binding)
        return binding.root
    }

    private fun hideOptionalViews(binding: BottomSheetSupportBinding) {
        // The info row and its delimiter are hidden on every build, whatever the Builder flags
        // are.
        binding.info.visibility = View.GONE
        binding.infoDelimiter.visibility = View.GONE
    }

    private fun bindFeedbackButtons(binding: BottomSheetSupportBinding) {
        if (hideFeedback) {
            binding.contactUs.visibility = View.GONE
            binding.contactUsDelimiter.visibility = View.GONE
        } else {
            binding.contactUs.visibility = View.VISIBLE
            binding.contactUsDelimiter.visibility = View.VISIBLE
            binding.contactUs.text = getString(R.string.support_dialog_feedback)
            binding.contactUs.setOnClickListener(::onFeedbackClick)
        }
    }

    private fun bindButtons(binding: BottomSheetSupportBinding) {
        // Hiding navigation removes the call row and its delimiter, while hiding close removes
        // only the delete-account button. Click listeners are still attached to the hidden views.
        if (hideNavigation) {
            binding.call.visibility = View.GONE
            binding.callDelimiter.visibility = View.GONE
        }

        if (hideClose) {
            binding.deleteAccount.visibility = View.GONE
        }

        binding.cancel.setOnClickListener(::onDismissClick)
        binding.call.setOnClickListener(::onPrimaryClick)
        // The delete-account button maps to onSecondary, and the call button maps to onPrimary.
        binding.deleteAccount.setOnClickListener(::onCloseClick)
    }

    private fun bindTelegramButton(binding: BottomSheetSupportBinding) {
        // No Telegram link is configured, so the button stays hidden
        val url = ""
        if (url.isEmpty()) {
            binding.telegramApp.visibility = View.GONE
            binding.telegramDelimiter.visibility = View.GONE
        } else {
            binding.telegramApp.visibility = View.VISIBLE
            binding.telegramApp.setOnClickListener {
                onTelegramClick(url, it)
            }
            binding.telegramDelimiter.visibility = View.VISIBLE
        }
    }

    private fun onTelegramClick(url: String, view: View) {
        val context = requireContext()
        openChannel(url, context)
    }

    private fun onPrimaryClick(view: View) {
        // The listener is notified before dismiss, so it runs while the sheet is still attached.
        listener?.onPrimary()
        dismiss()
    }

    private fun onFeedbackClick(view: View) {
        listener?.onFeedback()
        dismiss()
    }

    private fun onCloseClick(view: View) {
        listener?.onSecondary()
        dismiss()
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    fun openChannel(
        url: String,
        context: Context
    ) {
        // Keeps the text after the last slash as the channel name, so a url ending in /news
        // resolves the domain news. A url with no slash is used whole.
        val channelUsername = url.substringAfterLast("/")
        val uri = "tg://resolve?domain=$channelUsername".toUri()
        val tgIntent = Intent(Intent.ACTION_VIEW, uri)

        fun isPackageInstalled(packageName: String, pm: PackageManager): Boolean {
            return try {
                // Android 13 added the PackageInfoFlags overload, so older versions use the int
                // flags form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                } else {
                    pm.getPackageInfo(packageName, 0)
                }
                true
            } catch (e: Exception) {
                LogManager.saveLog("isPackageInstalled error packageName: $packageName error $e")
                false
            }
        }
        val packageManager = context.packageManager
        // The first installed client wins. With neither installed, no package is set and the
        // system picks any app that handles the tg scheme.
        when {
            isPackageInstalled("org.telegram.messenger", packageManager) -> {
                tgIntent.setPackage("org.telegram.messenger")
            }
            isPackageInstalled("org.thunderdog.challegram", packageManager) -> {
                tgIntent.setPackage("org.thunderdog.challegram")
            }
            else -> {
            }
        }
        // If no app accepts the tg intent, the original url is opened with ACTION_VIEW instead. A
        // second failure is only logged.
        try {
            context.startActivity(tgIntent)
        } catch (e: Exception) {
            LogManager.saveLog("navigateToTelegramChannel error: $e")
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                LogManager.saveLog("navigateToTelegramChannel fallback error: $e")
            }
        }
    }

    /**
     * Replaces any listener given by the Builder. Passing null stops the callbacks, but taps still
     * dismiss the sheet.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }
}
