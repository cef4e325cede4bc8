/*
 * Adds a log upload to the main activity. It passes the activity's fragment manager and the
 * activity itself to AppInfo.uploadLogs, then shows a short toast with a fixed success or failure
 * message.
 */
package app.logreport

import android.content.Context
import android.widget.Toast
import app.inject2.AppInfo
import com.it.swip.ui.activity.main_activity.MoneyActivity

fun MoneyActivity.sendLogs() {
    AppInfo.uploadLogs(supportFragmentManager, this, onSuccess = {
        showSuccessToast()
    }, onError = {
        showSendErrorToast(it)
    })
}

private fun MoneyActivity.showSuccessToast() {
    showToast("Логи успешно отправлены!", this)
}

private fun MoneyActivity.showSendErrorToast(it: String) {
    showToast("Ошибка отправки логов!", this)
}

/**
 * Toast.LENGTH_SHORT keeps the message visible only briefly.
 */
private fun showToast(text: String, context: Context) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
