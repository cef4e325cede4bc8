package app.extensions

import app.base.BaseActivity
import com.it.swip.log.LogManager
import com.it.swip.model.dto.ui_states.UIState

/**
 * Hands a successful result's data on. A failed one (or one without data) is logged with the
 * message and shown: as the full-screen error that closes the screen when [closeOnError], else as
 * the "something went wrong" sheet.
 */
fun <T> BaseActivity.handleResult(
    result: UIState<T>,
    errorMessage: String,
    closeOnError: Boolean,
    onSuccess: (T) -> Unit = {},
) {
    val data = result.data
    if (result.isSuccessful && data != null) {
        onSuccess(data)
        return
    }
    LogManager.logError("$errorMessage ${result.error}")
    if (closeOnError) {
        showSomethingWentWrongWithConfirm(result.error) { finish() }
    } else {
        showBottomSheetSomethingWentWrong(result.error)
    }
}
