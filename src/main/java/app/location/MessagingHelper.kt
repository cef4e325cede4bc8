package app.location

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants

/**
 * Asks Google Pay whether this device can pay by card through it. The task completes with true
 * only when it can; a new user who cannot is opted out of paying that way.
 */
object MessagingHelper {

    private const val READY_TO_PAY_REQUEST = "{\"apiVersion\":2,\"apiVersionMinor\":0," +
            "\"allowedPaymentMethods\":[{\"type\":\"CARD\",\"parameters\":{" +
            "\"allowedAuthMethods\":[\"PAN_ONLY\",\"CRYPTOGRAM_3DS\"]," +
            "\"allowedCardNetworks\":[\"MASTERCARD\",\"VISA\"]}}]}"

    @JvmStatic
    fun getClient(activity: Activity): PaymentsClient = Wallet.getPaymentsClient(
        activity,
        Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build()
    )

    @JvmStatic
    fun checkLocation(client: PaymentsClient): Task<Boolean> =
        client.isReadyToPay(IsReadyToPayRequest.fromJson(READY_TO_PAY_REQUEST))
}
