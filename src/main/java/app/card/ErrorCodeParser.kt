/*
 * Maps an error-code string to its ErrorCode value, ignoring letter case.
 */
package app.card

import java.util.Locale

fun parseErrorCode(value: String): ErrorCode? {
    // Upper-casing with Locale.ROOT makes "card_not_found" match CARD_NOT_FOUND whatever the
    // device locale is, so locale rules such as the Turkish dotless i don't apply. Unknown strings
    // give null rather than an error.
    return when (value.uppercase(Locale.ROOT)) {
        "INVALID_COUNTRY" -> ErrorCode.invalidCountry
        "MERCHANT_ORIGIN_ERROR" -> ErrorCode.merchantOriginError
        "GATEWAY_NOT_FOUND" -> ErrorCode.gatewayNotFound
        "CARD_NOT_FOUND" -> ErrorCode.cardNotFound
        "MERCHANT_NOT_FOUND" -> ErrorCode.merchantNotFound
        "INVALID_AMOUNT" -> ErrorCode.invalidAmount
        "CODE_CHECK_FAILED" -> ErrorCode.codeCheckFailed
        "INVALID_CURRENCY" -> ErrorCode.invalidCurrency
        "AMOUNT_LIMIT_EXCEEDED" -> ErrorCode.amountLimitExceeded
        "INVALID_VERSION" -> ErrorCode.invalidVersion
        "AMOUNT_MISMATCH" -> ErrorCode.amountMismatch
        "CARD_NETWORK_NOT_SUPPORTED" -> ErrorCode.cardNetworkNotSupported
        "INSECURE_MERCHANT_ORIGIN" -> ErrorCode.insecureMerchantOrigin
        else -> null
    }
}
