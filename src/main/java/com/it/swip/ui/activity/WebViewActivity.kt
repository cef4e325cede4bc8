/*
 * Shows the HTML from the intent's "html" extra in a WebView and reports a payment or card-binding
 * outcome to the caller. onCreate finishes with RESULT_CANCELED when the extra is missing or
 * empty. Otherwise loadHtml enables scripting and storage and attaches PaymentWebViewClient, which
 * sends each finished page's URL back to handleResultUrl.
 */
package com.it.swip.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import app.base.BaseActivity
import app.binding.WebViewActivityBinding
import com.it.swip.R
import app.display.setupFullscreenInsets
class WebViewActivity : BaseActivity() {

    /**
     * The failure markers take precedence, so a URL that matches both lists ends as
     * RESULT_CANCELED. A URL that matches neither leaves the activity open.
     */
    internal fun handleResultUrl(url: String) {
    var isFailed = false
    var isSuccess  = false

    if (url.contains("auth/cancel.do")                          ||
          url.contains("callbacks/binding-payment-card-fail")) {
        isFailed  = true
    }
    if (url.contains("callbacks/binding-payment-card-success")  ||
          url.contains("callbacks/cloud-payments")             ) {
        isSuccess = true
    }
    if (isFailed) {
            setResult(RESULT_CANCELED)
               finish()
    } else if (isSuccess) {
               setResult(RESULT_OK)
               finish()
    }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadHtml(binding: WebViewActivityBinding,
                         htmlCode: String     ) {
        binding.webView.apply {
            with(settings) {
              javaScriptEnabled = true
          builtInZoomControls = true
           domStorageEnabled  = true
       javaScriptCanOpenWindowsAutomatically = true
            }
            // The HTML string is loaded with empty base and history URLs. The WebView and Chrome
            // clients are assigned right after this call.
            loadDataWithBaseURL(
            "", htmlCode, "text/html", "UTF-8", "")
            webViewClient =
            PaymentWebViewClient(
            this, activity = this@WebViewActivity)
            webChromeClient = WebChromeClient()        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
                 super.onCreate(savedInstanceState)
                 overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        WebViewActivityBinding
          .inflate(layoutInflater).let {
        binding     -> setContentView(binding.root)
            setupFullscreenInsets(
                          binding.root, window)
          // An empty or null extra cancels. The ?: "" only satisfies the non-null parameter, since
          // the else branch always sees non-empty text.
          intent.getStringExtra("html").let {
        html        ->
        when{TextUtils.isEmpty(html) -> {
             setResult(RESULT_CANCELED)
                finish(      )
        }
        else           ->
            loadHtml (binding, html?:"")
        }
    } } }

    companion object
}
