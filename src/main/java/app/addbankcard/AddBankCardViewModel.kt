/*
 * Binds a bank card in stages. getCryptogramKey fetches a public key, addCard encrypts the card
 * data with it and posts a bind request, and the returned deferred id is then polled until its
 * status settles. A PROCESSING status polls again after one second. FINISH_3DS fetches 3-D Secure
 * HTML and opens it in WebViewActivity, and SUCCESS reloads the stored card list before choosing
 * the next screen from the flags set by readArguments. Transport failures reach observers as
 * (call, throwable) pairs, and responses the flow cannot continue from arrive as the raw Response.
 * onCleared cancels the pending poll job and every stored call.
 */
package app.addbankcard

import android.app.Activity
import android.content.Intent
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.db.RealmController
import app.display.PaymentErrors
import app.analytics.Analytics as Logger
import app.network.ApiClient
import app.request2.CardBindRequest
import response.PublicKeyResponse as CryptogramKeyResponse
import app.store.DeferredPaymentStatus
import app.store.OrderPaymentResponse
import response.ThreeDsResultResponse as ThreeDsResponse
import app.inject2.AppInfo.formatText as formatMessage
import com.it.swip.log.LogManager
import com.it.swip.model.PaymentStatus
import com.it.swip.model.payment_cards.PaymentCard
import com.it.swip.ui.activity.WebViewActivity
import com.it.swip.ui.activity.bank_cards_activity.BankCardsActivity
import com.it.swip.ui.activity.main_activity.MoneyActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.cloudpayments.sdk.card.Card

/**
 * Keeps no activity between operations; each public method receives the activity it will act on,
 * and its callbacks hold that reference until they fire.
 */
class AddBankCardViewModel : ViewModel() {

    /**
     * Set from the bind response and read by every later poll and by the 3-D Secure fetch; it
     * stays null until addCard gets a successful answer.
     */
    private var deferredId: String? = null
    /**
     * Together with the next two flags, this is filled only by readArguments and read once the
     * card list arrives, so the intent must be read before the flow reaches SUCCESS.
     */
    private var fromWallet = false
    private var fastAddBankCard = false
    private var navigateToMain = false
    /**
     * Holds at most one delayed poll; scheduling a new one cancels the previous one first.
     */
    private var job: Job? = null
    /**
     * Each request kind has one slot so that onCleared can cancel it; starting the same request
     * again overwrites the slot.
     */
    private var addCardCall: Call<OrderPaymentResponse>? = null
    private var checkAddedCall: Call<DeferredPaymentStatus>? = null
    private var result3dsCall: Call<ThreeDsResponse>? = null
    private var paymentCardsCall: Call<List<PaymentCard>>? = null
    private var cryptogramKeyCall: Call<CryptogramKeyResponse>? = null
    /**
     * Receives onFailure results from every request in this class, paired with the call so
     * observers can tell which request failed.
     */
    private val errorLiveData = MutableLiveData<Pair<Call<*>, Throwable>>()
    val errors: LiveData<Pair<Call<*>, Throwable>> get() = errorLiveData
    /**
     * Receives non-success HTTP responses and also successful ones that carry no usable key.
     */
    private val responseLiveData = MutableLiveData<Response<*>>()
    val responses: MutableLiveData<Response<*>> get() = responseLiveData
    val currentDeferredId: String?
        get() = deferredId
    val fromWalletFlag: Boolean
        get() = fromWallet

    /**
     * The cryptogramKey is normally the public key delivered through getCryptogramKey's callback.
     */
    fun addCard(pan: String, date: String, cvv: String, cryptogramKey: String, parent: BaseActivity) {
        Logger.tag("devuser").log("addCard cryptogramKey " + cryptogramKey)
        var cryptogram: String? = null
        // If encryption throws, the exception is only logged, cryptogram stays null, and the bind
        // request below is still sent with it.
        try {
            cryptogram = Card.cardCryptogram(pan, date, cvv, cryptogramKey)
        } catch (e: Exception) {
            LogManager.log("addCard cryptogram error $e")
        }

        val request = CardBindRequest(true, cryptogram)
        addCardCall = ApiClient.endpoint.paymentCards(request)
        Logger.tag("devuser").log("mAddCardCall start")
        addCardCall?.enqueue(object : Callback<OrderPaymentResponse> {
            override fun onFailure(call: Call<OrderPaymentResponse>, t: Throwable) {
                errorLiveData.value = Pair(call, t)
            }

            override fun onResponse(call: Call<OrderPaymentResponse>, response: Response<OrderPaymentResponse>) {
                // A success with an empty body yields a null deferredId, which is still handed to
                // the status check.
                if (response.isSuccessful) {
                    deferredId = response.body()?.deferredId
                    Logger.tag("devuser").log("mAddCardCall success mDeferredId $deferredId")
                    checkDeferredStatus(deferredId, parent)
                } else {
                    responseLiveData.value = response
                }
            }
        })
    }

    /**
     * Because the old job is cancelled first, two PROCESSING answers in a row leave exactly one
     * pending re-check, not two.
     */
    fun checkDeferredStatusWithDelay(parent: BaseActivity) {
        Logger.tag("devuser").log("checkDeferredStatusWithDelay")
        job?.cancel()
        // Poll the deferred status again after a short pause
        job = viewModelScope.launch(Dispatchers.IO) {
            delay(1000L)
            // Reads the field rather than taking a parameter, so it always polls the id from the
            // latest successful bind.
            checkDeferredStatus(deferredId, parent)
        }
    }

    private fun cancelCheckDeferred() {
        if (checkAddedCall != null) {
            checkAddedCall!!.cancel()
        }
        checkAddedCall = null
    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
        addCardCall?.cancel()
        cancelCheckDeferred()
        result3dsCall?.cancel()
        paymentCardsCall?.cancel()
        cryptogramKeyCall?.cancel()
    }

    private fun checkDeferredStatus(defId: String?, parent: BaseActivity) {
        // Drops any status request still in flight, so only the newest answer can drive the state
        // machine.
        cancelCheckDeferred()
        Logger.tag("devuser").log("mCheckAddedCall start")
        checkAddedCall = ApiClient.endpoint.checkDeferredStatusCall(defId)
        checkAddedCall?.enqueue(object : Callback<DeferredPaymentStatus> {
            override fun onFailure(call: Call<DeferredPaymentStatus>, t: Throwable) {
                errorLiveData.value = Pair(call, t)
            }

            override fun onResponse(call: Call<DeferredPaymentStatus>, response: Response<DeferredPaymentStatus>) {
                handleCheckDeferredResult(parent, response)
            }
        })
    }

    private fun handleCheckDeferredResult(parent: BaseActivity, response: Response<DeferredPaymentStatus>) {
        if (response.isSuccessful) {
            val status = response.body()
            Logger.tag("devuser").log("mCheckAddedCall success status " + status?.paymentStatus)
            // PROCESSING re-polls, SUCCESS loads cards, FAIL reports, FINISH_3DS starts 3-D
            // Secure, and anything else, including a null body, stops polling.
            when (status?.paymentStatus) {
                PaymentStatus.PROCESSING -> {
                    checkDeferredStatusWithDelay(parent)
                }
                PaymentStatus.SUCCESS -> {
                    fetchPaymentCards(parent)
                    // Progress stays visible until PaymentCardsCallback removes it when the card
                    // list answers.
                    parent.showProgressDefault()
                    job?.cancel()
                }
                PaymentStatus.FAIL -> {
                    parent.removeProgress()
                    // The !! cannot throw here, since a status that matched FAIL is non-null; a
                    // non-empty message is shown as a toast, otherwise the raw response goes to
                    // observers.
                    if (!TextUtils.isEmpty(status!!.errorMessage)) {
                        parent.showToast(formatMessage(PaymentErrors.getErrorMessage(parent, status)))
                    } else {
                        responseLiveData.value = response
                        job?.cancel()
                    }
                }
                PaymentStatus.FINISH_3DS -> fetch3dsResult(parent)
                else -> job?.cancel()
            }
        } else {
            responseLiveData.value = response
            job?.cancel()
        }
    }

    private fun fetch3dsResult(activity: AppCompatActivity) {
        // Uses the stored deferredId; the HTML in the answer is handled by ThreeDsResultCallback.
        result3dsCall = ApiClient.endpoint.get3DSResult(deferredId)
        result3dsCall?.enqueue(ThreeDsResultCallback(activity))
    }

    private fun fetchPaymentCards(parent: BaseActivity) {
        // The endpoint may return null, in which case nothing is enqueued and the progress shown
        // by the caller is never removed here.
        val paymentCardsGet = ApiClient.endpoint.getPaymentCardsGet()
        paymentCardsCall = paymentCardsGet
        paymentCardsGet?.enqueue(PaymentCardsCallback(parent))
    }

    private fun startBankCardsActivity(activity: AppCompatActivity) {
        val intent = Intent(activity, BankCardsActivity::class.java)
        // The receiving screen reads this extra; finish removes the add-card screen from the back
        // stack.
        intent.putExtra("show_card_added", true)
        activity.startActivity(intent)
        activity.finish()
    }

    private fun startMoneyActivity(activity: AppCompatActivity) {
        val intent = Intent(activity, MoneyActivity::class.java)
        // REORDER_TO_FRONT brings an existing MoneyActivity forward instead of stacking a new copy
        // on top.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        intent.putExtra("show_card_added", true)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * withCryptogram is invoked only with a non-null key; every other outcome goes to errors or
     * responses instead.
     */
    fun getCryptogramKey(withCryptogram: (String?) -> Unit) {
        Logger.tag("bug_swip_app").log("getCryptogramKey")
        cryptogramKeyCall = ApiClient.endpoint.getCryptogramPublicKey()
        cryptogramKeyCall?.enqueue(CryptogramKeyCallback(withCryptogram))
    }

    /**
     * Looks for Annotation spans in the string resource whose value is user_agreement or
     * privacy_policy and makes those ranges clickable; other annotations are ignored, and both
     * links invoke the same callback.
     */
    fun linkifyTitle(titleText: SpannedString, onAgreementClicked: () -> Unit): SpannableString {
        val patterns = arrayOf<ClickableSpan>(
            UserAgreementClickableSpan(onAgreementClicked), PrivacyPolicyClickableSpan(onAgreementClicked)
        )

        val annotations = titleText.getSpans(0, titleText.length, Annotation::class.java)
        // The copy keeps the same character offsets, so span positions read from titleText apply
        // directly to spannable.
        val spannable = SpannableString(titleText)

        for (annotation in annotations) {
            if (annotation?.value == "user_agreement") {
                spannable.setSpan(patterns[0], titleText.getSpanStart(annotation), titleText.getSpanEnd(annotation), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else if (annotation?.value == "privacy_policy") {
                spannable.setSpan(patterns[1], titleText.getSpanStart(annotation), titleText.getSpanEnd(annotation), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }

    fun readArguments(args: Intent) {
        // Missing extras default to false, which leads to the plain finish-with-result branch in
        // PaymentCardsCallback.
        fromWallet = args.getBooleanExtra("fromwallet", false)
        fastAddBankCard = args.getBooleanExtra("fast_add_bank_card", false)
        navigateToMain = args.getBooleanExtra("navigate_to_main", false)
    }

    private inner class ThreeDsResultCallback(private val activity: AppCompatActivity) : Callback<ThreeDsResponse> {
        override fun onFailure(call: Call<ThreeDsResponse>, t: Throwable) {
            errorLiveData.value = Pair(call, t)
        }

        override fun onResponse(call: Call<ThreeDsResponse>, response: Response<ThreeDsResponse>) {
            if (response.isSuccessful) {
                val html = response.body()?.html
                val webView = Intent(activity, WebViewActivity::class.java)
                webView.putExtra("html", html)
                Logger.tag("devuser").log("finish3ds html $html")
                // Request code 101 means the host activity's onActivityResult must handle the end
                // of the 3-D Secure page; html may be null if the body is empty.
                activity.startActivityForResult(webView, 101)
            } else {
                responseLiveData.value = response
            }
        }
    }

    private inner class CryptogramKeyCallback(private val withCryptogram: (String?) -> Unit) : Callback<CryptogramKeyResponse> {
        override fun onFailure(call: Call<CryptogramKeyResponse>, t: Throwable) {
            errorLiveData.value = Pair(call, t)
        }

        override fun onResponse(call: Call<CryptogramKeyResponse>, response: Response<CryptogramKeyResponse>) {
            if (response.isSuccessful) {
                val cryptogramKey = response.body()?.publicKey
                Logger.tag("devuser").log("getCryptogramKey cryptogramKey $cryptogramKey")
                // A successful response without a key is treated like an error response, so the
                // caller's callback never sees null.
                if (cryptogramKey != null) {
                    withCryptogram(cryptogramKey)
                } else {
                    responseLiveData.value = response
                }
            } else {
                responseLiveData.value = response
            }
        }
    }

    private inner class PaymentCardsCallback(private val parent: BaseActivity) : Callback<List<PaymentCard>> {
        override fun onFailure(call: Call<List<PaymentCard>>, t: Throwable) {
            errorLiveData.value = Pair(call, t)
        }

        override fun onResponse(call: Call<List<PaymentCard>>, response: Response<List<PaymentCard>>) {
            // Progress is removed before the outcome is known, so it disappears on both the
            // success and the error branch.
            parent.removeProgress()
            if (response.isSuccessful) {
                // Runs in viewModelScope, whose default dispatcher is the main thread, so the
                // local-store writes and the navigation happen there.
                viewModelScope.launch {
                    val cards = response.body()
                    // Replace the locally stored cards with the fresh list
                    RealmController.getInstance(parent).clearAllPaymentCards()
                    cards?.forEach {
                        RealmController.getInstance(parent).addPaymentCardItem(it)
                    }
                    // The fast-add flag wins over navigate_to_main; for example, with both set to
                    // true, BankCardsActivity opens.
                    if (fastAddBankCard) {
                        startBankCardsActivity(parent)
                    } else if (navigateToMain) {
                        startMoneyActivity(parent)
                    } else {
                        // The result is set to OK in both cases; MoneyActivity is started only
                        // when the flow did not come from the wallet.
                        if (!fromWalletFlag) {
                            parent.startActivity(Intent(parent, MoneyActivity::class.java))
                        }
                        parent.setResult(Activity.RESULT_OK)
                        parent.finish()
                    }
                }
            } else {
                responseLiveData.value = response
            }
        }
    }

    private class UserAgreementClickableSpan(private val onAgreementClicked: () -> Unit) : ClickableSpan() {
        override fun onClick(textView: View) {
            onAgreementClicked()
        }

        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            // Adds an underline on top of the default ClickableSpan link styling.
            textPaint.isUnderlineText = true
        }
    }

    /**
     * Behaves the same as UserAgreementClickableSpan; keeping two instances lets each annotated
     * range carry its own span object.
     */
    private class PrivacyPolicyClickableSpan(private val onAgreementClicked: () -> Unit) : ClickableSpan() {
        override fun onClick(textView: View) {
            onAgreementClicked()
        }

        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.isUnderlineText = true
        }
    }

}
