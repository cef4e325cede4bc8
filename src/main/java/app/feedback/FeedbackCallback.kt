/*
 * Handles the result of the feedback POST. Every outcome first clears the progress indicator. A
 * failure is then logged and passed to onFailureResponse, and a non-2xx response goes to
 * onResponseUnsuccessful. A success shows a ConfirmSheet whose confirm action closes the activity.
 */
package app.feedback

import androidx.appcompat.app.AppCompatActivity
import com.it.swip.App
import com.it.swip.log.LogManager
import app.sheet.ConfirmSheet
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FeedbackCallback(
    private val removeProgress: () -> Unit,
    private val activity: AppCompatActivity,
    private val onResponseUnsuccessful: (response: Response<Void?>) -> Unit,
    private val onFailureResponse: (call: Call<Void?>, t: Throwable) -> Unit,
) : Callback<Void?> {

    private fun finishActivity(
        activity: AppCompatActivity,
    ) {
        activity.finish()
    }

    override fun onFailure(call: Call<Void?>, t: Throwable) {
        removeProgress.invoke()
        LogManager.saveLog(
            "onFailure error $t",
            App.instance, "bug_swip_app"
        )
        onFailureResponse.invoke(call, t)
    }

    override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
        removeProgress.invoke()
        // isSuccessful covers HTTP codes 200 to 299. The body type is Void, so nothing is read
        // from it.
        if (response.isSuccessful) {
            val dialog = ConfirmSheet(activity)
            dialog.setConfirmAction {
                finishActivity(activity)
            }
            dialog.show()
        } else {
            onResponseUnsuccessful.invoke(response)
        }
    }

}
