/*
 * Models the outcome of a payment flow as a sealed, Parcelable hierarchy, so it can travel through
 * a Bundle or Intent. It covers success with a token and card details, a validation or internal
 * failure, or a cancellation singleton.
 */
package com.yandex.pay.core

import android.os.Parcelable
import app.checkout.CardNetwork
import app.checkout.FundingSource
import app.checkout.ValidationError
import com.yandex.pay.core.data.PaymentToken
import kotlinx.parcelize.Parcelize

public sealed interface YandexPayResult : Parcelable {

    @Parcelize
    public data class Success(
        val paymentToken: PaymentToken,
        val paymentMethodType: FundingSource,
        val lastFourDigits: String?,
        val cardNetwork: CardNetwork?,
    ) : YandexPayResult

    public sealed interface Failure : YandexPayResult {
        @Parcelize
        public data class Validation(val details: ValidationError) : Failure

        @Parcelize
        public data class Internal(val message: String) : Failure
    }

    @Parcelize
    public object Cancelled : YandexPayResult
}
