/*
 * Builds an RSA-encrypted token. The public key arrives as Base64 of a PEM text and is parsed into
 * a PublicKey. A dot-joined message of phone, trimmed device id and identity bytes is then
 * encrypted and Base64-encoded.
 */
package app.crypto.pem

import app.display.AppHelper
import app.types.ActiveState
import java.io.StringReader
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

object RsaEncryptor {

    fun buildEncryptedToken(
        phone: String,
        deviceId: String,
        identity: String,
        publicKey: String,
        isClicked: ActiveState
    ): String {
        val pubKey = parsePublicKey(publicKey)
        val identityByteString = identity.byteString()
        // For example, identity "AB" gives "65/66", so the message reads
        // "<phone>.<deviceId>.65/66"; non-ASCII characters encode as '?', which is 63.
        val message = "$phone.${deviceId.trim()}.$identityByteString"

        return encrypt(message, pubKey, isClicked)
    }

    private fun encrypt(message: String, publicKey: PublicKey, isClicked: ActiveState): String {
        val result = Cipher.getInstance(AppHelper.buildActionString(isClicked)).let { cipher ->
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            cipher.doFinal(message.toByteArray())
        }

        return Base64.getEncoder().encodeToString(result)
    }

    // Decimal values of the string's bytes, joined by the delimiter
    private fun String.byteString(delimiter: String = "/") = this.toByteArray(Charsets.US_ASCII).joinToString(
        separator = delimiter,
        transform = { it.string() })

    private fun Byte.string() = this.toString()

    private fun parsePublicKey(pemKey: String): PublicKey {
        val keyFactory = KeyFactory.getInstance("RSA")
        // The argument is Base64 of the whole PEM text, so it is decoded twice: once here, and
        // again for the PEM body inside PemReader. Only the first block's bytes reach
        // X509EncodedKeySpec.
        val publicKeyPem = Base64.getMimeDecoder().decode(pemKey).toString(Charsets.UTF_8)
        StringReader(publicKeyPem).use { keyReader ->
            PemReader(keyReader).use { pemReader ->
                val pemObject = pemReader.readPemObject()
                return keyFactory.generatePublic(X509EncodedKeySpec(pemObject?.content))
            }
        }
    }
}
