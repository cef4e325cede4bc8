/*
 * Resets the PIN on the server while a stored HAS_PIN flag is set, and lets the caller cancel that
 * work. loadMoneyData starts resetPinCode, which builds the new PIN from the nickname on an IO
 * coroutine and enqueues the request. ResetPinCodeCallback then stores the result in local
 * settings. clearData and the coroutine take the same lock on this object, so a cancel either
 * stops the coroutine before it enqueues or cancels the stored call afterwards.
 */
package usecases

import app.db.AppSettings
import app.device.PreferenceStore
import app.inject2.AppInfo
import app.money.model.MoneyResponseModel
import app.network.ApiClient
import app.request2.PasswordChangeRequest
import com.it.swip.log.LogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import presenters.MoneyDataView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PinUseCase : MoneyDataView {

    private var resetPinCall: Call<Void>? = null
    private var resetPinJob: Job? = null

    override fun clearData() {
        synchronized(this) {
            resetPinJob?.cancel()
            resetPinCall?.cancel()
        }
    }

    override fun loadMoneyData(responseMoneyDataModels: (MoneyResponseModel) -> Unit) {
        // The flag defaults to true, so a reset is attempted on each call until a successful
        // response sets it to false.
        if (PreferenceStore.getBoolean("HAS_PIN", defValue = true)) {
            resetPinCode(
                responseMoneyDataModels = responseMoneyDataModels
            )
        }
    }

    private fun resetPinCode(responseMoneyDataModels: (MoneyResponseModel) -> Unit) {
        // The job and the call are stored so clearData can cancel them.
        resetPinJob = CoroutineScope(Dispatchers.IO).launch {
            val nickname = AppSettings.getNickname()
            // A null encoding result is sent as an empty PIN.
            val pin: String = AppInfo.encode(nickname) ?: ""

            synchronized(this@PinUseCase) {
                // Checked under the lock, so a clearData that ran first keeps the request from
                // being sent.
                if (!isActive) return@launch
                resetPinCall = ApiClient.endpoint.updatePinCode(PasswordChangeRequest(pin))
                resetPinCall?.enqueue(
                    ResetPinCodeCallback(
                        pin,
                        responseMoneyDataModels
                    )
                )
            }
        }
    }

    class ResetPinCodeCallback(
        private val pin: String,
        private val onResult: (MoneyResponseModel) -> Unit
    ) : Callback<Void> {

        override fun onFailure(call: Call<Void>, t: Throwable) {
            LogManager.e("resetPinCodeCall onFailure error $t")
        }

        /**
         * The caller's lambda hears only about non-success responses. A success just updates local
         * settings, and a transport failure is only logged.
         */
        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            if (response.isSuccessful) {
                PreferenceStore.putValue("HAS_PIN", false)
                LogManager.e("resetPinCodeCall is success", tag = "devuser")
                AppSettings.apply {
                    setPin(this@ResetPinCodeCallback.pin)
                    setIncognitoEnabled(false)
                    setPremiumActive(false)
                    setTrialActive(false)
                }
            } else {
                LogManager.e("resetPinCodeCall is not success code ${response.code()}")
                onResult(MoneyResponseModel(response))
            }
        }
    }
}
