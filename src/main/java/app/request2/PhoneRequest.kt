/*
 * Gson request body sending only a phone number.
 */
package app.request2

import com.google.gson.annotations.SerializedName

data class PhoneRequest(
    @SerializedName("phone") val phone: String
)
