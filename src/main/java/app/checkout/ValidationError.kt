/*
 * Maps the card side's ErrorCode onto the public validation outcomes that checkout callers
 * receive.
 */
package app.checkout

import app.card.ErrorCode

/**
 * The outcome of validating an order: OK, or what the pay service found wrong with it.
 */
public enum class ValidationError {
  /**
   * fromErrorCode returns neither OK nor UnknownValidationProblem, so neither can come out of an
   * ErrorCode.
   */
  OK,
  AmountLimitExceeded,
  AmountMismatch,
  CardNetworkNotSupported,
  CardNotFound,
  CodeCheckFailed,
  GatewayNotFound,
  InsecureMerchantOrigin,
  InvalidAmount,
  InvalidCountry,
  InvalidCurrency,
  InvalidVersion,
  MerchantNotFound,
  MerchantOriginError,
  UnknownValidationProblem,
  ;

  public companion object {
    /**
     * Each ErrorCode maps to the constant of the same name. The when has no else branch, so adding
     * an ErrorCode constant breaks compilation here until it is mapped.
     */
    internal fun fromErrorCode(code: ErrorCode): ValidationError = when (code) {
      ErrorCode.amountLimitExceeded -> AmountLimitExceeded
      ErrorCode.amountMismatch -> AmountMismatch
      ErrorCode.cardNetworkNotSupported -> CardNetworkNotSupported
      ErrorCode.cardNotFound -> CardNotFound
      ErrorCode.codeCheckFailed -> CodeCheckFailed
      ErrorCode.gatewayNotFound -> GatewayNotFound
      ErrorCode.insecureMerchantOrigin -> InsecureMerchantOrigin
      ErrorCode.invalidAmount -> InvalidAmount
      ErrorCode.invalidCountry -> InvalidCountry
      ErrorCode.invalidCurrency -> InvalidCurrency
      ErrorCode.invalidVersion -> InvalidVersion
      ErrorCode.merchantNotFound -> MerchantNotFound
      ErrorCode.merchantOriginError -> MerchantOriginError
    }
  }
}
