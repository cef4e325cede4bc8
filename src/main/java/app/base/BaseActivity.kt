/*
 * Provides a base activity with shared progress indicators, error screens and handling of network
 * results. For progress, showProgressDelayed shows a LoadingDialog at once and posts showProgress
 * on a main-looper Handler, which swaps it for a non-cancelable ProgressDialog; removeProgress
 * cancels that post and dismisses both dialogs. Retrofit failures, unsuccessful responses and
 * Resource results each lead to one of three outcomes: a no-connection error fragment, a generic
 * error fragment, or a bottom sheet shown through AlertDialogShower. Full-screen error fragments
 * are added under one tag, so back presses and dismissErrorFragment can find and remove them.
 * handler and alertDelegate exist only between onCreate and onDestroy, and the calls that use them
 * do nothing outside that window.
 */
package app.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.alert.AlertDialogShower
import app.analytics.Analytics
import app.db.AppSettings
import app.db.RealmController
import app.dialog.LoadingDialog
import app.dialog.ProgressDialog
import app.display.Action
import app.display.Applier
import app.error.ErrorFragment
import app.error.ErrorFragment as LoyaltyConditionAdapter
import app.ui.sheet.AlertBottomSheetDialogFragment
import app.ui.sheet.AlternateAlertBottomSheetDialogFragment
import com.it.swip.R
import com.it.swip.exceptions.NoNetworkException
import com.it.swip.log.LogManager
import com.it.swip.model.dto.ui_states.Resource
import com.it.swip.ui.activity.discount_container.DiscountContainerActivity
import com.it.swip.ui.activity.support_activity.SupportActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

open class BaseActivity : AppCompatActivity() {

    /**
     * Set in onCreate and cleared in onDestroy; showAlternateBottomSheetAlert and
     * showBottomSheetAlert reach it through a null-safe call, so before onCreate or after
     * onDestroy they show nothing.
     */
    private var alertDelegate: AlertDialogShower? = null
    /**
     * A separate AlertDialogShower, built on first access through getAlertDelegate and never
     * cleared; only handleUIState uses it.
     */
    private val alertDelegateLazy = lazy { AlertDialogShower(this) }
    /**
     * Receives the errors that handleUIState routes to full screen; it stays null until
     * setErrorListener is called, and while null those errors produce no output.
     */
    private var errorListener: ((Throwable?, LoyaltyConditionAdapter.Builder?) -> Unit)? = null
    /**
     * Holds the delayed showProgress post; each removeCallbacksAndMessages(null) on it drops every
     * pending post, not just the last one.
     */
    private var handler: Handler? = null
    /**
     * The light indicator shown at once by showProgressDelayed; created on first use and then
     * reused.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Created once by showProgress as non-cancelable and reused by later calls until onDestroy
     * clears it.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onBackPressed() {
        // A shown error fragment is removed in place of the default back handling.
        if (isErrorFragmentShown()) {
            dismissErrorFragment()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to the main looper so the delayed showProgress runs on the UI thread.
        handler = Handler(Looper.getMainLooper())
        alertDelegate = AlertDialogShower(this)
    }

    override fun onDestroy() {
        // Pending posts are dropped before the dialogs are dismissed, so a delayed showProgress
        // cannot fire after destruction.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        progressDialog?.dismiss()
        progressDialog = null
        loadingDialog?.dismiss()
        loadingDialog = null
        alertDelegate = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when {
            // The toolbar home button finishes the activity, but the returned value still comes
            // from super.
            item.itemId == android.R.id.home -> {
                finish()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onStop() {
        super.onStop()
        // Each stop writes the current epoch milliseconds, as a decimal string, through
        // AppSettings.setRecoveryEmail.
        AppSettings.setRecoveryEmail(System.currentTimeMillis().toString())
    }

    fun dismissErrorFragment() {
        // Only fragments added by showFullScreenErrorFragment or showAlternateFullScreenError
        // carry this tag; if none is present, nothing happens.
        val fragment = supportFragmentManager.findFragmentByTag(ERROR_FRAGMENT_TAG)
        if (fragment != null) {
            // This path uses a plain commit, while the add paths use commitAllowingStateLoss; a
            // plain commit made after the state has been saved throws IllegalStateException.
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    /**
     * Hides the keyboard if it is shown.
     */
    protected fun hideKeyboard() {
        val view = currentFocus
        val windowToken = view?.windowToken
        // With no focused view, or a view not yet attached to a window, there is no token and the
        // keyboard is left as it is.
        if (windowToken != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    fun isErrorFragmentShown(): Boolean {
        return supportFragmentManager.findFragmentByTag(ERROR_FRAGMENT_TAG) != null
    }

    fun navigateToSupport() {
        // Runs in lifecycleScope, so if the activity is destroyed before the profile loads, the
        // coroutine is cancelled and nothing starts.
        lifecycleScope.launch {
            val intent = Intent(this@BaseActivity, SupportActivity::class.java)

            val loyaltyProfile = async { RealmController.getInstance().getProfileAsync() }.await()
            // With no stored profile, SupportActivity still starts, just without the "name" and
            // "email" extras.
            if (loyaltyProfile != null) {

                val userName = loyaltyProfile.fullName
                val userEmail = loyaltyProfile.emailAddress
                intent.putExtra("name", userName)
                intent.putExtra("email", userEmail)
            }

            startActivity(intent)
        }
    }

    fun <T> onFailureResponse(call: Call<T>, t: Throwable) {
        LogManager.log("onFailureResponse $t")
        onFailureResponseWithCallback(call, t, null)
    }

    fun <T> onFailureResponseWithCallback(
            call: Call<T>,
            t: Throwable,
            callBack: Action?
    ) {
        // Switches to the main dispatcher so the fragment transactions run on the UI thread even
        // when the Retrofit callback arrives on another thread.
        lifecycleScope.launch(Dispatchers.Main) {
            LogManager.log("onFailureResponse $t")
            // A cancelled call, or an activity that is already finishing, shows nothing.
            if (call.isCanceled || isFinishing) {
                return@launch
            }

            // A NoNetworkException gets the no-connection screen instead of the generic one.
            if (handleNoNetworkError(t)) {
                return@launch
            }

            try {
                // Without a callback, the error's action leaves the screen: a
                // DiscountContainerActivity steps back through goBack, and any other activity
                // finishes.
                if (callBack == null) {
                    showSomethingWentWrongWithConfirm(t) {
                        if (this@BaseActivity is DiscountContainerActivity) {
                            this@BaseActivity.goBack()
                        }
                        else {
                            finish()
                        }
                    }
                }
                else {
                    showSomethingWentWrongWithConfirm(t, callBack)
                }
            } catch (ex: Exception) {
                // Only exceptions thrown while the error is being requested land here; the error
                // screen itself is built inside a separately launched coroutine.
                LogManager.log("onFailureResponse error $ex")
            }
        }
    }

    /**
     * Unlike onFailureResponseWithCallback, it does no cancellation, finishing or no-network
     * check, so every call shows the error screen. For example, a 500 response produces the
     * message "HTTP code: 500".
     */
    fun onResponseUnsuccessful(response: Response<*>) {
        lifecycleScope.launch(Dispatchers.Main) {
            LogManager.log(
                "onResponseUnsuccessful ${response.code()}. Response message: ${response.message()}"
            )

            showSomethingWentWrongWithConfirm(
                IllegalStateException(
                    "Response is not successful. HTTP code: ${response.code()}. Response message: ${response.message()}"
                )
            ) {
                if (this@BaseActivity is DiscountContainerActivity) {
                    this@BaseActivity.goBack()
                }
                else {
                    finish()
                }
            }
        }
    }

    /**
     * The same flow as onResponseUnsuccessful, but the caller's callback, which may be null,
     * becomes the error screen's action in place of going back or finishing.
     */
    fun onResponseUnsuccessfulWithCallback(response: Response<*>, callback: Action?) {
        lifecycleScope.launch(Dispatchers.Main) {
            LogManager.log(
                "onResponseUnsuccessfulWithCallback ${response.code()}. Response message: ${response.message()}"
            )

            showSomethingWentWrongWithConfirm(
                Error(
                    "Response is not successful. HTTP code: ${response.code()}. Response message: ${response.message()}"
                ), callback
            )
        }
    }

    /**
     * The whole method is skipped while finishing. Pending posts are cleared first so a delayed
     * showProgress cannot bring the dialog back after dismissal; any exception from dismiss is
     * logged and swallowed.
     */
    open fun removeProgress() {
        try {
            if (!isFinishing) {
                handler?.removeCallbacksAndMessages(null)
                loadingDialog?.dismiss()
                if (progressDialog?.isShowing == true) {
                    progressDialog?.dismiss()
                }
            }
        } catch (e: Exception) {
            LogManager.log("removeProgress error $e")
        }
    }

    fun runCoroutine(runnable: Runnable?) {
        // The runnable runs in a coroutine on lifecycleScope's main dispatcher; a null runnable
        // makes the coroutine do nothing.
        lifecycleScope.launch { runnable?.run() }
    }

    fun setErrorListener(errorListener: (Throwable?, LoyaltyConditionAdapter.Builder?) -> Unit) {
        this.errorListener = errorListener
    }

    fun showProgress() {
        try {
            if (!isFinishing) {
                // The loading dialog is dismissed first so only one indicator is visible at a
                // time.
                loadingDialog?.dismiss()
                if (progressDialog == null) {
                    progressDialog = ProgressDialog(this).apply {
                        setCancelable(false)
                    }
                }
                progressDialog?.show()
            }
        } catch (e: Exception) {
            LogManager.log("showProgress error $e")
        }
    }

    // Shows the loading dialog at once and replaces it with the blocking progress dialog after [delay].
    fun showProgressDelayed(delay: Long) {
        // Each call cancels any earlier pending post, so repeated calls restart the wait. For
        // example, calls at 0 ms and 300 ms with a 500 ms delay switch to the progress dialog at
        // 800 ms. If handler is null, the loading dialog shows and is never swapped.
        if (loadingDialog == null) loadingDialog = LoadingDialog(this)
        loadingDialog?.show()
        handler?.let {
            it.removeCallbacksAndMessages(null)
            it.postDelayed({ showProgress() }, delay)
        }
    }

    fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    open fun showProgressDefault() {
        // DELAY_PROGRESS is 500 ms, so fast requests that call removeProgress within that window
        // never show the blocking dialog.
        showProgressDelayed(DELAY_PROGRESS)
    }

    private fun getAlertDelegate(): AlertDialogShower {
        return alertDelegateLazy.value
    }

    /** Errors every screen treats alike: a cancelled request shows nothing. True when handled. */
    fun handleCommonError(t: Throwable?): Boolean = t is CancellationException

    fun handleNoNetworkError(t: Throwable?): Boolean {
        // Returns true only for a NoNetworkException, after it has shown the no-connection
        // fragment without a root container.
        return showNoNetworkErrorWithRoot(t)
    }

    /**
     * Runs successfulBlock only when the result is successful and its data is non-null; otherwise
     * it treats the result as an error. For example, a successful result with null data and a null
     * error is not a cancellation and not a no-network case, so it shows the generic full-screen
     * error with a null throwable. With showAlternateErrorAlertAlert set, the error goes to a
     * bottom sheet (the given builder or the default one) and the method returns before any
     * fragment is shown.
     */
    private fun <T> handleUiStatePrivate(
            resource: Resource<T>,
            successfulBlock: Applier<T>?,
            showAlternateErrorAlertAlert: Boolean = false,
            rootContainer: Int? = null,
            errorFragmentBuilder: LoyaltyConditionAdapter.Builder? = null,
            errorBottomSheetDialogBuilder: AlternateAlertBottomSheetDialogFragment.Builder? = null,
    ) {
        val data = resource.data
        val error = resource.error
        val isSuccessful = resource.isSuccessful
        if (isSuccessful && data != null) {
            successfulBlock?.apply(data)
        }
        else {
            if (error !is CancellationException && !handleNoNetworkError(error)) {
                if (showAlternateErrorAlertAlert) {
                    errorBottomSheetDialogBuilder?.let {
                        showAlternateBottomSheetAlert(
                            error,
                            it,
                        )
                    } ?: showBottomSheetSomethingWentWrong(error)
                    return
                }
                if (errorFragmentBuilder != null) {
                    showFullScreenErrorFragment(rootContainer, error, errorFragmentBuilder)
                }
                else {
                    showFullScreenSomethingWentWrongWithAllowingStateLoss(rootContainer, error)
                }
            }
        }
    }

    /**
     * A null state is ignored completely, so no error screen appears.
     */
    protected fun <T> handleUiStateIfPresent(uiState: Resource<T>?, successfulBlock: Applier<T>?) {
        if (uiState != null) {
            handleUiStatePrivate(uiState, successfulBlock)
        }
    }

    /**
     * Data is nullable here, but handleUiStatePrivate still treats null data on a successful
     * result as an error.
     */
    protected fun <T> handleUiStateRequired(
            uiState: Resource<T?>,
            successfulBlock: Applier<T?>?,
    ) {
        handleUiStatePrivate(uiState, successfulBlock)
    }

    private fun showAlternateBottomSheetAlert(
            throwable: Throwable?,
            alternateAlertBottomSheetDialogBuilder: AlternateAlertBottomSheetDialogFragment.Builder,
    ) {
        // Routed through alertDelegate, so after onDestroy the alert is dropped silently.
        LogManager.log("showAlternateBottomSheetAlertWithAllowingStateLoss $throwable")

        alertDelegate?.showAlertBottomSheet(throwable, alternateAlertBottomSheetDialogBuilder)
    }

    fun showBottomSheetAlert(
            alertBottomSheetDialogBuilder: AlertBottomSheetDialogFragment.Builder,
            tag: String = "alertBottomSheetDialog",
    ) {
        alertDelegate?.showTaggedBottomSheet(alertBottomSheetDialogBuilder, tag)
    }

    fun showFragment(fragment: Fragment?, tag: String? = null) {
        // A null fragment is ignored. The fragment is added without a container, which suits
        // dialog or headless fragments.
        fragment ?: return
        supportFragmentManager.beginTransaction()
                .add(fragment, tag)
                .commit()
    }

    fun showFragmentAllowingStateLoss(fragment: Fragment) {
        // Commits with state loss allowed, so it can be called after onSaveInstanceState.
        supportFragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss()
    }

    fun showAlternateFullScreenError(
            rootContainer: Int?,
            throwable: Throwable?,
            errorFragmentBuilder: ErrorFragment.Builder?,
    ) {
        LogManager.log("showAlternateFullScreenErrorWithAllowingStateLoss $throwable")

        // Progress dialogs are removed first so they cannot cover the error fragment.
        removeProgress()

        // A null builder falls back to a default ErrorFragment.Builder.
        val fragment = (errorFragmentBuilder ?: ErrorFragment.Builder()).build()
        val ft = supportFragmentManager.beginTransaction()
        // A built fragment that already reports isAdded goes through show without commit. Otherwise it is
        // committed under ERROR_FRAGMENT_TAG, so isErrorFragmentShown and dismissErrorFragment can
        // find it.
        if (fragment.isAdded) {
            ft.show(fragment)
        }
        else if (rootContainer != null) {
            ft.add(
                rootContainer,
                fragment,
                ERROR_FRAGMENT_TAG,
            ).commitAllowingStateLoss()
        }
        else {
            ft.add(fragment, ERROR_FRAGMENT_TAG).commitAllowingStateLoss()
        }
    }

    fun showBottomSheetSomethingWentWrong(throwable: Throwable?) {
        LogManager.log("showBottomSheetSomethingWentWrong $throwable")

        val buttonText = getString(R.string.ok)
        // Confirm only dismisses the sheet; cancel opens the support screen with the stored
        // profile's name and email.
        showAlternateBottomSheetAlert(
            throwable,
            AlternateAlertBottomSheetDialogFragment.Builder()
                    .setConfirmText(buttonText)
                    .setCancelListener {
                        navigateToSupport()
                    }
                    .setConfirmListener { bottomSheet ->
                        bottomSheet.dismiss()
                    }
        )
    }

    fun showFullScreenError(
            throwable: Throwable?,
            errorFragmentBuilder: LoyaltyConditionAdapter.Builder?,
    ) {
        LogManager.log("showFullScreenErrorWithAllowingStateLoss $throwable")
        // Passes no root container, so the fragment is added without a view container.
        showFullScreenErrorFragment(null, throwable, errorFragmentBuilder)
    }

    /**
     * Follows the same placement rules as showAlternateFullScreenError, but also reports the
     * throwable to Analytics and returns the fragment so the caller can keep a reference to it.
     */
    fun showFullScreenErrorFragment(
            rootContainer: Int?,
            throwable: Throwable?,
            errorFragmentBuilder: LoyaltyConditionAdapter.Builder?,
    ): LoyaltyConditionAdapter {
        LogManager.log("showFullScreenErrorWithAllowingStateLoss $throwable")
        removeProgress()
        // Only a non-null throwable is recorded.
        throwable?.let { Analytics.recordError(it) }

        val fragment = (errorFragmentBuilder ?: LoyaltyConditionAdapter.Builder()).build()
        val ft = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            ft.show(fragment)
        }
        else if (rootContainer != null) {
            ft.add(
                rootContainer,
                fragment,
                ERROR_FRAGMENT_TAG,
            ).commitAllowingStateLoss()
        }
        else {
            ft.add(fragment, ERROR_FRAGMENT_TAG).commitAllowingStateLoss()
        }
        return fragment
    }

    fun showFullScreenSomethingWentWrong(throwable: Throwable?) {
        // Logs inside a main-thread coroutine; the method it calls launches its own coroutine for
        // the transaction.
        lifecycleScope.launch(Dispatchers.Main) {
            LogManager.log("showFullScreenSomethingWentWrongWithAllowingStateLoss $throwable")
            showFullScreenSomethingWentWrongWithAllowingStateLoss(null, throwable)
        }
    }

    /**
     * Uses the ErrorFragment variant with no root container; confirmListener becomes its support
     * action, and the decline action opens the support screen.
     */
    fun showSomethingWentWrongWithConfirm(throwable: Throwable?, confirmListener: Action?) {
        lifecycleScope.launch(Dispatchers.Main) {
            LogManager.log("showFullScreenSomethingWentWrongWithAllowingStateLoss error $throwable")
            showFullScreenSomethingWentWrongWithAllowingStateLossRoot(
                null,
                throwable,
                confirmListener
            )
        }
    }

    fun showFullScreenSomethingWentWrongWithAllowingStateLoss(
            rootContainer: Int?,
            throwable: Throwable?,
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            LogManager.log("showFullScreenSomethingWentWrongWithAllowingStateLossRoot $throwable")
            val buttonText = getString(R.string.ok)
            // Uses the generic ErrorFragment builder with only the OK button text set and no
            // title, icon or message.
            showFullScreenErrorFragment(
                rootContainer, throwable,
                LoyaltyConditionAdapter.Builder()
                        .setButtonText(buttonText)
                        .setOnButtonClick {
                            // do nothing
                        }
                        .setOnButtonClick {
                            dismissErrorFragment()
                        }
            )
        }
    }

    /**
     * confirmListener is attached to the button labelled with R.string.support, and
     * declineListener to the one labelled with R.string.clearly. By default declineListener opens
     * the support screen.
     */
    fun showFullScreenSomethingWentWrongWithAllowingStateLossRoot(
            rootContainer: Int?,
            throwable: Throwable?,
            confirmListener: Action?,
            declineListener: () -> Unit = { navigateToSupport() },
    ) {
        lifecycleScope.launch(Dispatchers.Main) {

            LogManager.log("showFullScreenSomethingWentWrongWithAllowingStateLoss $throwable")
            showAlternateFullScreenError(
                rootContainer, throwable,
                ErrorFragment.Builder()
                        .setDeclineText(getString(R.string.clearly))
                        .setSupportText(getString(R.string.support))
                        .setSupportAction(confirmListener)
                        .setDeclineAction {
                            declineListener()
                        }
            )
        }
    }

    private fun showNoConnectionError(rootContainer: Int?, throwable: Throwable?) {
        val title = getString(R.string.no_connection)
        val advice = getString(R.string.no_connection_advice)
        val buttonText = getString(R.string.ok)

        // A fixed no-connection screen with a title, icon, advice text and an OK button that
        // removes the tagged error fragment.
        showFullScreenErrorFragment(
            rootContainer, throwable,
            LoyaltyConditionAdapter.Builder()
                    .setTitle(title)
                    .setIcon(R.drawable.no_connection_icon)
                    .setMessage(advice)
                    .setButtonText(buttonText)
                    .setOnButtonClick {
                        dismissErrorFragment()
                    }
        )
    }

    /**
     * The only caller, handleNoNetworkError, leaves rootContainer at null, so the no-connection
     * fragment is added without a view container.
     */
    private fun showNoNetworkErrorWithRoot(t: Throwable?, rootContainer: Int? = null): Boolean {
        return if (t is NoNetworkException) {
            showNoConnectionError(rootContainer, t)
            true
        }
        else false
    }

    /**
     * On success, successfulBlock runs with non-null data; otherwise successWhenEmptyData runs,
     * including when no block is given. A failure with an error goes to a bottom sheet, or to
     * errorListener when isFullScreenError is set. A failure without an error is wrapped as
     * Error(customErrorMessage) and routed the same way. Unlike handleUiStatePrivate, this method
     * does not filter out cancellations.
     */
    open fun <T> Resource<T?>.handleUIState(
            customErrorMessage: String = "",
            isFullScreenError: Boolean = false,
            errorBuilder: LoyaltyConditionAdapter.Builder? = null,
            successWhenEmptyData: () -> Unit = {},
            alertErrorBuilder: AlternateAlertBottomSheetDialogFragment.Builder? = null,
            successfulBlock: (T?.() -> Unit)? = null,
    ) {
        val isSuccessful = this.isSuccessful
        val data = this.data
        val error = this.error

        if (isSuccessful) {
            if (successfulBlock != null && data != null) {
                successfulBlock.invoke(data)
            }
            else {
                successWhenEmptyData.invoke()
            }
        }
        else if (error != null) {
            if (!isFullScreenError) {
                if (error is NoNetworkException) {
                    // A no-connection failure always gets this fixed sheet; alertErrorBuilder and
                    // customErrorMessage are ignored here.
                    getAlertDelegate().showAlertBottomSheet(
                        error,
                        AlternateAlertBottomSheetDialogFragment.Builder()
                                .setTitle(getString(R.string.no_connection))
                                .setMessage(getString(R.string.no_connection_advice))
                                .setConfirmText(getString(R.string.ok))
                                .setCancelListener {
                                    (it.activity as BaseActivity).navigateToSupport()
                                }
                                .setConfirmListener {
                                    it.dismiss()
                                },
                    )
                }
                else {
                    // A supplied alertErrorBuilder replaces the whole default sheet, including its
                    // message, OK text and support-opening cancel action.
                    getAlertDelegate().showAlertBottomSheet(
                        error,
                        alertErrorBuilder ?: AlternateAlertBottomSheetDialogFragment.Builder()
                                .setMessage(customErrorMessage)
                                .setConfirmText(getString(R.string.ok))
                                .setCancelListener {
                                    (it.activity as BaseActivity).navigateToSupport()
                                }
                                .setConfirmListener {
                                    it.dismiss()
                                }
                    )
                }
            }
            else {
                errorListener?.invoke(error, errorBuilder)
            }
        }
        else {
            if (isFullScreenError) {
                errorListener?.invoke(Error(customErrorMessage), errorBuilder)
            }
            else {
                // The default sheet here sets only the message and a dismissing confirm action,
                // with no OK text or support action.
                getAlertDelegate().showAlertBottomSheet(
                    Error(customErrorMessage),
                    alertErrorBuilder ?: AlternateAlertBottomSheetDialogFragment.Builder()
                            .setMessage(customErrorMessage)
                            .setConfirmListener {
                                it.dismiss()
                            }
                )
            }
        }
    }

    companion object {
        /**
         * Wait in milliseconds before the loading dialog gives way to the blocking progress
         * dialog.
         */
        private const val DELAY_PROGRESS = 500L
        /**
         * Shared by every error-fragment add path and by the lookup in isErrorFragmentShown and
         * dismissErrorFragment.
         */
        private const val ERROR_FRAGMENT_TAG = "error_fragment_tag"
    }

}
