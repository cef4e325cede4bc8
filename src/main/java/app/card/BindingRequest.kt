/*
 * Builds a POST whose JSON body carries the service token, the hash algorithm, the Base64 card
 * data and the region id, authorized by the user's OAuth token.
 */
package app.card

import app.async.EmptyRequestParams
import app.async.Encoding
import app.async.HttpMethod
import app.async.JsonEncoding
import app.async.JsonObject

/**
 * Binds a card to the user from its encrypted data.
 */
class BindingRequest(
    private val oAuthToken: String,
    private val serviceToken: String,
    private val hashAlgorithm: String,
    private val dataEncryptedBase64: String,
    private val bindToRegion: Int,
) : EmptyRequestParams() {
    override val path: String
        get() = "bindings/v2.0/bindings"
    override val method: HttpMethod
        get() = HttpMethod.POST
    override val encoding: Encoding
        get() = JsonEncoding()
    /**
     * The header is rebuilt on each read as "OAuth " plus the token; body is likewise a new
     * JsonObject on every access.
     */
    override val headers: JsonObject
        get() = JsonObject().put("Authorization", "OAuth $oAuthToken")
    override val body: JsonObject
        get() = JsonObject()
            .put("service_token", serviceToken)
            .put("hash_algo", hashAlgorithm)
            .put("card_data_encrypted", dataEncryptedBase64)
            .put("region_id", bindToRegion)
}
