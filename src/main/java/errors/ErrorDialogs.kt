package errors

import androidx.fragment.app.FragmentActivity
import app.ui.sheet.AlertBottomSheetDialogFragment
import com.it.swip.R
import com.it.swip.model.dto.ui_states.UIState

/**
 * A request's outcome on the menu screen. A successful state goes on through [navigateListener]
 * (the callers refresh what the request changed). A failed one shows [message] in an alert whose
 * confirm button calls [retryListener] and whose cancel button calls [navigateListener].
 */
fun <T> showErrorDialog(
    activity: FragmentActivity,
    uiState: UIState<T>,
    message: String,
    retryListener: (() -> Unit)? = null,
    navigateListener: (() -> Unit)? = null,
) {
    if (uiState.isSuccessful) {
        navigateListener?.invoke()
        return
    }
    AlertBottomSheetDialogFragment.Builder()
        .setTitle(activity.getString(R.string.title_something_went_wrong))
        .setMessage(message)
        .setConfirmText(activity.getString(R.string.ok))
        .setCancelText(activity.getString(R.string.support_dialog_cancel))
        .setConfirmListener {
            it.dismiss()
            retryListener?.invoke()
        }
        .setCancelListener {
            it.dismiss()
            navigateListener?.invoke()
        }
        .build()
        .show(activity.supportFragmentManager, "errorDialog")
}
