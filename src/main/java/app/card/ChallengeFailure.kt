/*
 * Lists the ways a challenge can fail, including cancellation and an empty OAuth token.
 */
package app.card

enum class ChallengeFailure {
    emptyOAuthToken,
    undefinedStatus,
    challengeInvalidRedirectUrl,
    challengeHandlingError,
    cancelled,
}
