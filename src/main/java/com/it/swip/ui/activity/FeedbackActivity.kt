/*
 * Collects a written comment for an order that already has a star count, and sends it in two
 * chained calls. onCreate builds the views first, then reads the intent extras and throws if the
 * merchant id, the order id or the star count is missing. The send button is enabled only while
 * the message has text. A tap posts the rating, and any HTTP response to it loads the stored
 * profile and posts the feedback request. Success returns the order id to the caller and closes
 * the screen. ratingCall also acts as the in-flight guard, and onDestroy cancels both pending
 * calls.
 */
package com.it.swip.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.binding.FeedbackBinding
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.UserProfile
import app.db.AppSettings
import app.db.RealmController
import app.display.TextWatcherAdapter
import app.display.setupFullscreenInsets
import app.feedback.FeedbackType
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.network.ApiClient
import app.request2.FeedbackRequest
import app.request2.RatingRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FeedbackActivity : BaseActivity() {

    /**
     * Null when inflation yields no root; every later use goes through safe calls.
     */
    private var binding: FeedbackBinding? = null

    /**
     * Last known "message is non-empty" state, so the button's enabled flag is only touched when
     * the state flips.
     */
    private var hasText = false
    /**
     * Non-null from the moment a rating is enqueued until a failure clears it; the send button
     * ignores taps while it is set.
     */
    private var ratingCall: Call<Void>? = null
    private var feedbackCall: Call<Void>? = null

    /* Values */
    private var orderId: String? = null
    private var merchantId: String? = null
    private var merchantStoreId: String? = null
    /**
     * -1 marks "not supplied"; any other value, including 0, passes validation.
     */
    private var starsCount = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out) // скользящий

        binding = FeedbackBinding.inflate(layoutInflater)
        binding?.root?.let { root ->
            setContentView(root)

            setupFullscreenInsets(root, window)
        }

        setupViews()

        // Extras must be read before validateArguments checks them.
        readIntentExtras()

        // Runs after the views are built, so a bad launch throws only after the layout has already
        // been set.
        validateArguments()
    }

    private fun readIntentExtras() {
        orderId = intent.getStringExtra(EXTRA_ORDER_ID)
        merchantId = intent.getStringExtra(EXTRA_MERCHANT_ID)
        merchantStoreId =
            intent.getStringExtra(EXTRA_MERCHANT_STORE_ID)

        starsCount =
            intent.getIntExtra(
                EXTRA_STARS_COUNT,
                -1
            )
    }

    /**
     * Example: merchantId "" or null fails, and starsCount -1 fails, but starsCount 0 with both
     * ids set passes. merchantStoreId is not checked.
     */
    private fun validateArguments() {
        if (
            TextUtils.isEmpty(merchantId) ||
            TextUtils.isEmpty(orderId) ||
            starsCount == -1
        ) {
            throw IllegalArgumentException("You must specify merchantId, orderId and starsCount values")
        }
    }

    private fun setupViews() {

        setupToolbar()

        setupListeners()
    }

    /**
     * Cancels whichever requests are still pending, so their callbacks do not act on a destroyed
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()

        ratingCall?.let {
            it.cancel()
        }

        feedbackCall?.let {
            it.cancel()
        }
    }

    private fun setupToolbar() {
        binding?.toolbar?.let { toolbar ->
            setSupportActionBar(toolbar)

            toolbar.setNavigationOnClickListener {

                onBackPressedDispatcher.onBackPressed()
            }

            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupListeners() {
        // Without a binding no listeners are attached, and the button keeps its layout default.
        val currentBinding = binding ?: return

        currentBinding.feedbackSendButton.setOnClickListener {
            // Blocks a second rating request while one is outstanding.
            if (ratingCall != null) return@setOnClickListener
            sendRating()
        }

        currentBinding.feedbackMessage.addTextChangedListener(
            object : TextWatcherAdapter() {
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    super.onTextChanged(s, start, before, count)

                    val containsText = !s.isNullOrEmpty()
                    // Typing "a" then "ab" enables the button once; clearing the text disables it
                    // once.
                    if (hasText != containsText) {
                        hasText = containsText
                        currentBinding.feedbackSendButton.isEnabled = hasText
                    }
                }
            })

        // hasText starts false, so the button starts disabled until text is typed.
        currentBinding.feedbackSendButton.isEnabled = hasText
    }

    /**
     * Sends the stars first; whatever the answer, the feedback text follows
     * together with the user's profile details.
     * */
    fun sendRating() {
        // When the endpoint returns no call, ratingCall stays null and nothing is sent.
        ratingCall = ApiClient.endpoint.rating(orderId, RatingRequest(starsCount))?.apply {
            enqueue(object : Callback<Void> {
                override fun onResponse(
                    call: Call<Void>,
                    response: Response<Void>,
                ) {
                    // Runs in lifecycleScope, so the profile load and the feedback request are not
                    // started after the activity is destroyed.
                    lifecycleScope.launch {
                        val profileLightModel = async {
                            RealmController.getInstance(this@FeedbackActivity).getProfileAsync()
                        }.await()

                        submitFeedback(profileLightModel)
                    }
                }

                override fun onFailure(
                    call: Call<Void>,
                    error: Throwable,
                ) {
                    LogManager.log("onRatingFailure error $error")
                    // Clearing the guard lets the user tap send again, which restarts from the
                    // rating request.
                    ratingCall = null

                    onFailureResponse(call, error)
                }
            })
        }
    }

    private fun submitFeedback(
        profileLightModel: UserProfile?
    ) {
        val content = binding?.feedbackMessage?.text.toString()

        hideKeyboard()

        showProgressDefault()

        // Joined with single spaces in this order: first name, last name, stored phone, email,
        // stored nickname.
        val details = "${profileLightModel?.firstName} ${profileLightModel?.lastName} " +
            "${AppSettings.getPhone()} ${profileLightModel?.emailAddress} ${AppSettings.getNickname()}"

        val feedbackRequest = FeedbackRequest(
            merchantId,
            starsCount,
            details,
            "rating@app.example",
            content,
            FeedbackType.COMPLAINT,
            "Feedback",
            null,
            merchantStoreId,
            binding?.feedbackContactMe?.isChecked == true
        )

        feedbackCall = ApiClient.endpoint.feedbackPost(feedbackRequest)?.apply {
            enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    removeProgress()
                    // Only a 2xx response returns RESULT_OK; any other status stays on the screen.
                    if (response.isSuccessful) {
                        val data = Intent().apply {
                            putExtra(
                                RESULT_ORDER_ID,
                                orderId
                            )

                            // The extra is added only when the user asked to be contacted, so the
                            // caller can tell the two outcomes apart.
                            if (binding?.feedbackContactMe?.isChecked == true) {
                                putExtra(
                                    EXTRA_SHOW_FEEDBACK_SENT_W_CONTACT,
                                    true
                                )
                            }
                        }

                        setResult(RESULT_OK, data)

                        finish()
                    } else {
                        LogManager
                            .log("onRatingFailure onResponseUnsuccessful code " + response.code() + " error " + response.errorBody())

                        // Resets the guard so that another tap re-sends both the rating and the
                        // feedback.
                        ratingCall = null
                        onResponseUnsuccessful(
                            response,
                        )
                    }
                }

                override fun onFailure(call: Call<Void>, error: Throwable) {
                    removeProgress()
                    ratingCall = null

                    LogManager.log("onRatingFailure error $error")

                    onFailureResponse(call, error)
                }
            })
        }
    }

    /**
     * Keys for the launch extras and for the result extras returned to the caller.
     */
    companion object {
        private const val EXTRA_ORDER_ID = "order_id"
        private const val EXTRA_MERCHANT_ID = "merchant_id"
        private const val EXTRA_MERCHANT_STORE_ID = "merchant_store_id"
        private const val EXTRA_STARS_COUNT = "stars_count"
        private const val RESULT_ORDER_ID = "orderId"
        private const val EXTRA_SHOW_FEEDBACK_SENT_W_CONTACT = "show_feedback_sent_w_contact"
    }
}
