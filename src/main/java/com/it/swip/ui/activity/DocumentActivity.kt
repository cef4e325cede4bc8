/*
 * Shows a legal or informational document chosen by a type string from the launching intent. Most
 * documents are fetched as HTML from the API, while the support page is loaded from a URL passed
 * in the intent. setupViews wires the toolbar, an optional confirm button and a swipe-to-close
 * gesture, then initFromIntent resolves the type and starts loading. The activity is its own
 * Retrofit callback: loadDocument enqueues the request and shows progress, and onResponse or
 * onFailure removes the progress and either renders the HTML or hands the error to the base
 * activity.
 */
package com.it.swip.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import app.base.BaseActivity
import app.binding.ActivityDocumentBinding
import app.display.SwipeTouchListener
import app.display.setLightStatusBarAppearance
import app.network.ApiClient
import response.DocumentResponse as LoyaltyConditionAdapter
import com.it.swip.R
import com.it.swip.log.LogManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DocumentActivity : BaseActivity(), Callback<LoyaltyConditionAdapter> {
    /**
     * Cleared in onDestroy, and later callbacks check it before touching the WebView.
     */
    private var binding: ActivityDocumentBinding? = null
    /**
     * Only the most recent request is kept, so onDestroy can cancel it.
     */
    private var currentCall: Call<LoyaltyConditionAdapter>? = null

    /**
     * Each entry links the intent's type value to the document key sent to the API and to the
     * title shown. For SUPPORT, the key instead names the intent extra that holds the URL.
     */
    enum class DocumentType(
        val nameType: String,
        val documentName: String,
        @param:StringRes @get:StringRes val titleId: Int
    ) {
        PRIVACY(
            "privacy",
            "privacy.policy",
            R.string.title_information
        ),
        OFFER(
            "offer",
            "official.documents.cashback",
            R.string.title_loyalty_rules
        ),
        ABOUT(
            "about",
            "about.app",
            R.string.about
        ),
        USER(
            "user",
            "user.agreement",
            R.string.title_information
        ),
        CASHBACK_RULES(
            "cashback_rules",
            "cashback.payment.rules",
            R.string.title_cashback_rules
        ),
        SUPPORT(
            "support",
            "url",
            R.string.title_feedback
        ),
        /**
         * Returned for an unknown type, and it loads nothing apart from logging.
         */
        NONE(
            "",
            "",
            R.string.empty_string
        );

        companion object {
            /**
             * A linear scan in declaration order returns the first match. For example, "offer"
             * yields OFFER, while an unknown value such as "terms" logs an error and yields NONE
             * instead of throwing.
             */
            fun findByNameType(stringType: String): DocumentType {
                for (documentType in entries) {
                    if (documentType.nameType == stringType) {
                        return documentType
                    }
                }

                LogManager.error("DocumentType getTypeByName is NONE! stringType: $stringType")
                return NONE
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding?.webView?.let { w ->
            val webSettings = w.getSettings()
            // JavaScript, DOM storage and script-opened windows are allowed so the loaded pages
            // can run scripts, and zoom controls are turned on.
            webSettings.javaScriptEnabled = true
            webSettings.setBuiltInZoomControls(true)
            webSettings.domStorageEnabled = true
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            w.webViewClient = WebViewClient() // Чтобы переходы оставались внутри WebView
            w.setWebChromeClient(WebChromeClient())
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        // Swiping either way on the WebView closes the screen like a back press, then replaces the
        // exit animation with a slide to the bottom.
        val touchListener: SwipeTouchListener = object : SwipeTouchListener(this@DocumentActivity) {
            override fun onSwipeLeft() {
                closeWithTransition()
            }

            override fun onSwipeRight() {
                closeWithTransition()
            }

            fun closeWithTransition() {
                onBackPressedDispatcher.onBackPressed()
                overridePendingTransition(R.anim.slide_in_empty, R.anim.slide_out_to_bottom)
            }
        }
        binding?.webView?.setOnTouchListener(touchListener)
    }

    private fun loadDocument(documentType: DocumentType) {
        // A null call is not enqueued.
        val call = ApiClient.endpoint.getDocument(documentType.documentName)
        currentCall = call  // Сохраняем ссылку

        if (null != call) {
            call.enqueue(this)
        }

        // Progress is shown after enqueueing, and onResponse and onFailure remove it.
        showProgressDefault()
    }

    private fun openDocument(documentType: DocumentType) {
        // The title is set before any loading, so NONE still shows its title resource.
        setTitle(documentType.titleId)

        when (documentType) {
            DocumentType.NONE -> LogManager.error("getDocument documentType is NONE!")
            DocumentType.SUPPORT -> loadSupportUrl(documentType)
            else -> loadDocument(documentType)
        }
    }

    private fun loadSupportUrl(documentType: DocumentType) {
        if (DocumentType.SUPPORT == documentType) {
            // The extra key is SUPPORT's documentName, so the launcher must put the URL under that
            // key.
            val url: String? = intent.getStringExtra(documentType.documentName)
            if (null != url) {
                if (null != binding && null != binding?.webView) {
                    binding?.webView?.loadUrl(url)
                }
            } else {
                LogManager.error("getDocument documentType: SUPPORT, url == null!")
            }
        }
    }

    /**
     * Lets a caller that started this screen for a result learn that the user pressed the confirm
     * button.
     */
    private fun finishWithResult() {
        // Отправляем сигнал об успешном завершении
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun setupToolbar() {
        binding?.toolbar?.let { binding ->
            setSupportActionBar(binding)
            // Toolbar back goes through the back dispatcher, so any registered back callbacks
            // still run.
            binding.setNavigationOnClickListener { v: View? -> onBackPressedDispatcher.onBackPressed() }
        }

        // The action bar comes from the toolbar set just above, so this lookup has to follow that
        // call.
        val actionBar = getSupportActionBar()
        if (null != actionBar) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_left_black_24dp)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupViews() {
        setupToolbar()
        binding?.nextButton?.setOnClickListener { finishWithResult() }
        setupTouchListener()

        // Runs last because it may finish the activity and it starts loading into the views
        // configured above.
        initFromIntent()
    }

    private fun initFromIntent() {

        if (null != intent) {
            // ✅ Проверяем, нужно ли показывать кнопку
            val showButton = intent.getBooleanExtra("showButton", false)
            if (showButton) {
                binding?.nextButton?.visibility = View.VISIBLE
            }

            val type = intent.getStringExtra("type")
            // A missing type extra is replaced by a fallback string, so the lookup never receives
            // null.
            val stringType = if (null != type) type else ""
            openDocument(DocumentType.findByNameType(stringType))
            setupWebView()
        } else {
            LogManager.error("DocumentActivity setupWebView intent == null")
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)

        binding = ActivityDocumentBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        setLightStatusBarAppearance()

        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelling stops a request that is still in flight when the screen closes.
        currentCall?.cancel()
        binding = null
    }

    override fun onFailure(call: Call<LoyaltyConditionAdapter>, t: Throwable) {
        LogManager.error("getDocument onFailure error: $t")
        removeProgress()
        // Failure handling beyond logging is left to the base activity.
        onFailureResponse(call, t)
    }

    override fun onResponse(
        call: Call<LoyaltyConditionAdapter>,
        response: Response<LoyaltyConditionAdapter>
    ) {
        removeProgress()

        // Only a 2xx status counts as success, and any other code is logged with its message and
        // passed to the base activity.
        if (response.isSuccessful()) {
            val loyaltyAdapter = response.body()
            val content: String? = loyaltyAdapter?.content

            if (null != content && null != binding && null != binding?.webView) {
                // The body's content is rendered as UTF-8 HTML, and a missing body, content or
                // WebView leaves the page blank.
                binding?.webView?.loadDataWithBaseURL("", content, "text/html", "UTF-8", "")
            }
        } else {
            LogManager.error("getDocument is not success code: " + response.code() + " message: " + response.message())
            onResponseUnsuccessful(response)
        }
    }
}
