/*
 * Turns a UIState into either a success callback or an error display. When the state is not
 * successful, the error shows as an alert bottom sheet, or, if full-screen display is asked for,
 * it goes to the listener set through setOnErrorListener. The alert shower is created on first use
 * from the host activity, so the fragment must be attached when an error first arrives.
 */
package ui.fragment.base

import app.alert.AlertDialogShower
import app.base.BaseActivity
import app.ui.sheet.AlternateAlertBottomSheetDialogFragment
import com.it.swip.R
import com.it.swip.exceptions.NoNetworkException
import com.it.swip.model.dto.ui_states.UIState
import app.error.ErrorFragment as ErrorState

abstract class ErrorHandlingFragment : BaseFragment() {
    /**
     * Public to read but set only through setOnErrorListener; while it is null, full-screen errors
     * are shown nowhere.
     */
    var errorListener: ((Throwable, ErrorState.Builder?) -> Unit)? = null
        private set
    private val alertBuilder by lazy { AlertDialogShower(baseActivity) }

    fun setOnErrorListener(errorListener: (Throwable, ErrorState.Builder?) -> Unit) {
        this.errorListener = errorListener
    }

    /**
     * A successful state uses successfulBlock, an error uses the alert or the listener, and
     * anything else becomes an Error built from customErrorMessage.
     */
    open fun <T> UIState<T>.handleUIState(
        customErrorMessage: String = "",
        isFullScreenError: Boolean = false,
        errorBuilder: ErrorState.Builder? = null,
        successWhenEmptyData: () -> Unit = {},
        alertErrorBuilder: AlternateAlertBottomSheetDialogFragment.Builder? = null,
        successfulBlock: ((T) -> Unit)? = null,
    ) {
        // Local copies let the null checks below smart-cast data and error.
        val tmpData = data
        val tmpError = error
        when {
            isSuccessful -> {
                // A success with null data, or with no success block, runs successWhenEmptyData;
                // for example, isSuccessful true with data null ends up there.
                if (successfulBlock != null && tmpData != null) {
                    successfulBlock(tmpData)
                } else {
                    successWhenEmptyData()
                }
            }

            tmpError != null -> {
                if (!isFullScreenError) {
                    // A NoNetworkException always gets the fixed no-connection texts, ignoring
                    // customErrorMessage and alertErrorBuilder; other errors use alertErrorBuilder
                    // if given, else a sheet with customErrorMessage. In both default sheets,
                    // cancel opens support and confirm dismisses.
                    if (tmpError is NoNetworkException)
                        alertBuilder.showAlertBottomSheet(
                            tmpError,
                            AlternateAlertBottomSheetDialogFragment.Builder()
                                .setTitle(getString(R.string.no_connection))
                                .setMessage(getString(R.string.no_connection_advice))
                                .setConfirmText(getString(R.string.ok))
                                .withConfirm()
                                .setCancelListener { (it.activity as BaseActivity).navigateToSupport() }
                                .setConfirmListener { it.dismiss() }
                        )
                    else
                        alertBuilder.showAlertBottomSheet(
                            tmpError,
                            alertErrorBuilder ?: AlternateAlertBottomSheetDialogFragment.Builder()
                                .setMessage(customErrorMessage)
                                .setConfirmText(getString(R.string.ok))
                                .withConfirm()
                                .setCancelListener { (it.activity as BaseActivity).navigateToSupport() }
                                .setConfirmListener { it.dismiss() }
                        )
                } else {
                    // Full-screen mode shows no alert; the listener gets the throwable together
                    // with the caller's errorBuilder.
                    errorListener?.invoke(tmpError, errorBuilder)
                }
            }

            else -> {
                // This is reached when the state is not successful and has no error; the default
                // sheet here uses withCancel instead of withConfirm.
                if (!isFullScreenError) {
                    alertBuilder.showAlertBottomSheet(
                        Error(customErrorMessage),
                        alertErrorBuilder ?: AlternateAlertBottomSheetDialogFragment.Builder()
                            .setMessage(message = customErrorMessage)
                            .withCancel()
                            .setConfirmListener { it.dismiss() }
                    )
                } else {
                    errorListener?.invoke(
                        Error(customErrorMessage),
                        errorBuilder
                    )
                }
            }
        }
    }
}
