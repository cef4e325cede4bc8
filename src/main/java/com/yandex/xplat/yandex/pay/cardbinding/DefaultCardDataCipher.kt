package com.yandex.xplat.yandex.pay.cardbinding

import android.content.res.Resources
import android.util.Base64
import app.async.Promise
import app.async.Promises
import cardbinding.CardDataCipher
import cardbinding.EncryptedCardData
import com.yandex.xplat.common.YSError
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Encrypts the card data for the card service under its RSA public key (Base64 of the key's
 * X.509 encoding, in the string resource given), with OAEP over SHA-256.
 */
class DefaultCardDataCipher(private val publicKeyRes: Int, private val resources: Resources) : CardDataCipher {
    override fun encrypt(data: String): Promise<EncryptedCardData> = try {
        val key = KeyFactory.getInstance("RSA").generatePublic(
            X509EncodedKeySpec(Base64.decode(resources.getString(publicKeyRes), Base64.DEFAULT))
        )
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, key) }
        val encrypted = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
        Promises.resolve(EncryptedCardData(Base64.encodeToString(encrypted, Base64.NO_WRAP), HASH_ALGORITHM))
    } catch (e: Exception) {
        Promises.reject(YSError("Unable to encrypt the card data: ${e.message}", e))
    }

    companion object {
        const val TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding"
        const val HASH_ALGORITHM = "SHA256"
    }
}
