/*
 * Lists the error codes that parseErrorCode maps from upper-case strings such as AMOUNT_MISMATCH.
 */
package app.card

enum class ErrorCode {
    amountLimitExceeded,

    amountMismatch,

    cardNetworkNotSupported,

    cardNotFound,

    codeCheckFailed,

    gatewayNotFound,

    insecureMerchantOrigin,

    invalidAmount,

    invalidCountry,

    invalidCurrency,

    invalidVersion,

    merchantNotFound,

    merchantOriginError,
}
