package app.card

/**
 * Ways a challenge can end without success, from a missing token to cancellation.
 */
internal enum class ChallengeFailure {
    emptyOAuthToken,
    undefinedStatus,
    challengeInvalidRedirectUrl,
    challengeHandlingError,
    cancelled,
}
