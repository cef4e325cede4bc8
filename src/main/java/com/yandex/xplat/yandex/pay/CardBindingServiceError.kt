/*
 * Card-binding failures, where each factory pairs a readable message with a ChallengeFailure code,
 * so callers can branch on the code instead of the text.
 */
package com.yandex.xplat.yandex.pay

import app.card.CardAuthResponse
import app.card.ChallengeFailure
import app.card.PaymentStatus
import com.yandex.xplat.common.YSError

open class CardBindingServiceError(
    message: String,
    val code: ChallengeFailure
) : YSError(message) {
    companion object {
        private fun describeResponse(response: PaymentStatus): String {
            // Prints a literal null when the status description is absent, so the message shape
            // stays the same.
            return "<DiehardResponse: status - ${response.status}, desc - ${response.statusDescription ?: "null"}>"
        }

        fun cancelled(): CardBindingServiceError {
            return CardBindingServiceError(
                    "Card binding operation cancelled",
                    ChallengeFailure.cancelled
            )
        }

        /**
         * A CardAuthResponse is passed to describeResponse, which takes a PaymentStatus, so it
         * must be a subtype of it.
         */
        fun challengeHandlingFailure(response: CardAuthResponse, error: Any): CardBindingServiceError {
            return CardBindingServiceError(
                    "Failed to handle 3ds challenge for response: ${describeResponse(response)}, error: \"${(error as? YSError)?.message ?: error.toString()}\"",
                    ChallengeFailure.challengeHandlingError
            )
        }

        fun invalidRedirectUrl(response: CardAuthResponse): CardBindingServiceError {
            return CardBindingServiceError(
                    "Invalid redirectUrl \"${response.redirectUrl}\" in response: ${describeResponse(response)}",
                    ChallengeFailure.challengeInvalidRedirectUrl
            )
        }

        /**
         * Takes no details, so both the message and the code are fixed.
         */
        fun emptyOAuthToken(): CardBindingServiceError {
            return CardBindingServiceError(
                "Unable to bind a new card: OAuth token is empty.",
                ChallengeFailure.emptyOAuthToken
            )
        }

        /**
         * Covers responses whose payment status is not one of the outcomes the caller handles.
         */
        fun undefinedStatus(response: CardAuthResponse): CardBindingServiceError {
            return CardBindingServiceError(
                    "Undefined binding payment status: ${describeResponse(response)}",
                    ChallengeFailure.undefinedStatus
            )
        }
    }
}
