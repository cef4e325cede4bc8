package response

/**
 * The answer to a verification code: whether the verified phone has no account yet.
 */
data class CodeResponse(
    val isNewUser: Boolean = false
)
