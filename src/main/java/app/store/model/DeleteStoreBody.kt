package app.store.model

import json.JsonKey

/**
 * Request body whose only field is sent under the JSON key merchantId.
 */
data class DeleteStoreBody(
    @JsonKey("merchantId")
    val merchantId: String,
)
