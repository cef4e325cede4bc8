/*
 * Gson request body sending a phone number with a channel value.
 */
package app.request2

import com.google.gson.annotations.SerializedName

data class NewPhoneRequest(
    @SerializedName("phone") val phone: String,
    @SerializedName("channel") val channel: String
)
