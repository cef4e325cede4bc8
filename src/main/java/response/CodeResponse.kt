package response

import com.google.gson.annotations.SerializedName

/**
 * The answer of POST v2/signup-verifications: whether the verified phone belongs to a new user.
 */
data class CodeResponse(
    @SerializedName("isNewUser") val isNewUser: Boolean = false,
)
