/*
 * Gson request body that carries the merchant id under the key merchantId.
 */
package app.store.model

import com.google.gson.annotations.SerializedName

data class DeleteStoreBody(
    @SerializedName("merchantId")
    val merchantId: String,
)
