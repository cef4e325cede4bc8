/*
 * Holds one decoded PEM block: the label text from its BEGIN line and the Base64-decoded bytes,
 * with value equality on both.
 */
package app.crypto.pem

import java.util.Arrays

class PemObject(private val type: String?, val content: ByteArray?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact class, so an instance of a subclass never equals a PemObject.
        if (other?.javaClass != PemObject::class.java) return false

        other as PemObject
        if (type != other.type) return false
        if (content != null) {
            if (other.content == null) return false
            // Byte arrays compare by content here; == on arrays would compare references.
            if (!content.contentEquals(other.content)) return false
        } else if (other.content != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0

        result = 31 * result + (content?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PemObject(type=$type, content=${content.contentToString()})"
    }

}
