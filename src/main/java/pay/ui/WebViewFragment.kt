/*
 * Hosts a full-height web page loaded from a URL passed in the fragment arguments. newInstance
 * packs the URL and a debug flag into the arguments, and the companion getters read them back with
 * the same keys. On view creation, the root is resized to the usable screen height and the header
 * is handed to WebPageViewModel. The WebView is then configured, and the page is either loaded
 * from the arguments or restored from the state written by onSaveInstanceState. When the view goes
 * away, the WebView is destroyed and the binding dropped; back presses are reported to the view
 * model.
 */
package pay.ui

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import app.viewmodels.WebPageViewModel
import com.it.swip.R
import binding.YandexPayWebPageBinding
import header.HeaderState

internal class WebViewFragment : BaseFragment<WebPageViewModel>(R.layout.yandex_pay_web_page) {

    private var binding: YandexPayWebPageBinding? = null

    private val requireBinding: YandexPayWebPageBinding
        get() = requireNotNull(binding)

    val viewModel: WebPageViewModel by viewModels {
        WebPageViewModel.Factory(
            application = requireActivity().application,
            mainViewModel = sharedViewModel,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = YandexPayWebPageBinding.bind(view)

        // The height is set before the first layout pass, so that pass already uses it.
        updateLayoutHeight()
        bindHeader(requireBinding.yandexpayHeaderView)
        configureWebView(requireBinding.yandexpayWebview)
        // A new fragment loads the argument URL. After recreation, the WebView's saved state is
        // restored instead of loading the argument URL again.
        if (savedInstanceState == null) {
            loadUrlFromArguments()
        } else {
            requireBinding.yandexpayWebview.restoreState(savedInstanceState)
        }
    }

    override fun onDestroyView() {
        // The WebView is destroyed while the binding still references it, and only then is the
        // reference dropped.
        binding?.yandexpayWebview?.destroy()
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the WebView state into the same bundle that onViewCreated later passes to
        // restoreState.
        binding?.yandexpayWebview?.saveState(outState)
    }

    override fun hasBackNavigation(): Boolean {
        // Always returns false after telling the view model about the back press.
        viewModel.onBackPressed()
        return false
    }

    private fun updateLayoutHeight() {
        // Does nothing if the root has no layout params yet.
        binding?.root?.layoutParams?.apply {
            height = getContentHeight()
        }
    }

    @Suppress("DEPRECATION")
    private fun getContentHeight(): Int {
        // On API 30 and above, system bar insets are subtracted from the window bounds: bounds of
        // 2400 with top 80 and bottom 48 give 2272. Older versions use the display height without
        // subtracting insets.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = requireActivity().windowManager.currentWindowMetrics
            val windowInsets =
                windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            windowMetrics.bounds.height() - windowInsets.top - windowInsets.bottom
        } else {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.heightPixels
        }
    }

    private fun bindHeader(headerView: HeaderState) {
        viewModel.setHeader(headerView)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView: WebView) {
        webView.settings.apply {
            // JavaScript is on, file and content URL access are off, and responses are not cached.
            javaScriptEnabled = true
            allowFileAccess = false
            allowContentAccess = false
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Lays out the root again once the page has loaded; the binding is null after
                // onDestroyView, and the ?. then skips the call.
                binding?.root?.requestLayout()
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?,
            ) {
                request?.isForMainFrame
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
            ) {
                forwardSslError(handler)
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                consoleMessage?.messageLevel()?.compareTo(ConsoleMessage.MessageLevel.ERROR)
                return false
            }
        }
    }

    private fun loadUrlFromArguments() {
        // Nothing is loaded when the arguments or the url key are missing.
        getUrl(arguments)?.let {
            requireBinding.yandexpayWebview.loadUrl(it.toString())
        }
    }

    // SSL errors are only ignored when the page was opened in debug mode
    private fun forwardSslError(handler: SslErrorHandler?) {
        if (isDebug(arguments)) {
            handler?.proceed()
        } else {
            handler?.cancel()
        }
    }

    companion object WebViewFactory {

        fun isDebug(args: Bundle?): Boolean {
            // Missing arguments or a missing key both read as false, so SSL errors are cancelled
            // by default.
            return args?.getBoolean("is_debug") == true
        }

        fun getUrl(args: Bundle?): Uri? {
            return args?.getParcelable("url")
        }

        /**
         * The keys here must match the ones read by isDebug and getUrl.
         */
        fun newInstance(url: Uri, isDebug: Boolean): WebViewFragment {
            return WebViewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("url", url)
                    putBoolean("is_debug", isDebug)
                }
            }
        }
    }
}
