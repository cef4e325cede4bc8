/*
 * Wraps a byte array and hands back the very array it was given, with no copy.
 */
package app.async

class ByteContent(byteArray: ByteArray)
{
    private val bytes: ByteArray

    fun getBytes(): ByteArray {
        return bytes
    }

    init
    {
        bytes = byteArray
    }

}
