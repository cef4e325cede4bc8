package app.store

import com.google.gson.annotations.SerializedName

/**
 * The answer of the sign-up and sign-in calls: the access and refresh tokens, and the state of
 * the profile check. The app keeps the access token under its "user id" name (also read as the
 * access key) and the refresh token under its "email" name, so those names read the tokens here.
 */
data class AuthResponse(
    @SerializedName("accessToken") val accessToken: String? = null,
    @SerializedName("refreshToken") val refreshToken: String? = null,
    @SerializedName("status") val status: ProfileResponse.ProfileStatus? = null,
) {
    val userId: String? get() = accessToken

    val accessKey: String? get() = accessToken

    val email: String? get() = refreshToken

    val stpStatus: ProfileResponse.ProfileStatus? get() = status
}
