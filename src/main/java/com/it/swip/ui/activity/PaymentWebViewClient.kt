/*
 * Watches navigation in the payment WebView of a WebViewActivity. Both overloads of
 * shouldOverrideUrlLoading route the URL through handleUrl. When the URL contains the card-binding
 * success path, handleUrl hides the WebView and shows the activity's default progress. handleUrl
 * always returns false, so the WebView still loads every URL itself. Each finished page's URL goes
 * to the activity's handleResultUrl, which decides whether to finish with a result.
 */
package com.it.swip.ui.activity

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class PaymentWebViewClient(private val view: WebView,
                           private val
                                  activity: WebViewActivity)
    : WebViewClient() {

    // on a successful card binding the page is hidden and progress is shown
    private fun handleUrl(url: String): Boolean {
        if (url.contains("callbacks/binding-payment-card-success")) {
            view    .visibility = View.INVISIBLE
            activity.showProgressDefault()
        }
        return false          }

    override fun onPageCommitVisible(view: WebView, url: String) { }
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        activity.handleResultUrl(url)      }

    override fun shouldOverrideUrlLoading(view:     WebView,
                                          request: WebResourceRequest):
    Boolean { val url = request.url.toString()
              return handleUrl(   url)          }

    override fun shouldOverrideUrlLoading(view:     WebView,
                                          url:          String)
                                                 : Boolean   {
        return handleUrl(url)
    }
}
