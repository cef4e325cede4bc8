package app.store

import com.google.gson.annotations.SerializedName

/**
 * The answer of the sign-up and sign-in calls: the user, the access and refresh tokens, and the
 * state of the profile check. The token manager reads the access key as the access token.
 */
data class AuthResponse(
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("accessKey") val accessKey: String? = null,
    @SerializedName("refreshToken") val refreshToken: String? = null,
    @SerializedName("stpStatus") val status: ProfileResponse.ProfileStatus? = null,
) {
    val stpStatus: ProfileResponse.ProfileStatus? get() = status

    val accessToken: String? get() = accessKey
}
