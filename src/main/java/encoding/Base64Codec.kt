package encoding

import java.util.Base64

/**
 * Base64 in its standard alphabet, with padding and without line breaks.
 */
object Base64Codec {

    fun encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)

    /**
     * Line breaks and other characters outside the alphabet are skipped.
     */
    fun decode(text: String): ByteArray = Base64.getMimeDecoder().decode(text)
}
