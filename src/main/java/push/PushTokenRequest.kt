package push

import com.google.gson.annotations.SerializedName

/**
 * The body of PUT /push-n-tokens: the device's push token, whether notifications are enabled and
 * the app version.
 */
data class PushTokenRequest(
    @SerializedName("token") val token: String?,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("versionName") val versionName: String?,
)
