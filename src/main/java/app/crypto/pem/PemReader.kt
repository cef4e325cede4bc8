/*
 * Pulls PEM blocks from a character stream. readPemObject skips ahead to a BEGIN header and takes
 * its label, then readPemContent collects body lines up to the matching END line and MIME-decodes
 * them. A malformed header yields null, and a missing END line throws IOException.
 */
package app.crypto.pem

import java.io.BufferedReader
import java.io.IOException
import java.io.Reader
import java.util.Base64

class PemReader(reader: Reader?) : BufferedReader(reader) {

    companion object

    fun readPemObject(): PemObject? {
        var line = readLine()

        while (line != null && !line.startsWith("-----BEGIN ")) line = readLine()

        var result: PemObject? = null

        if (line != null) {
            // Drops the 11-character "-----BEGIN " prefix. For "-----BEGIN PUBLIC KEY-----" this
            // leaves "PUBLIC KEY-----", whose first '-' is at index 10; 15 - 10 = 5, so the label
            // is "PUBLIC KEY".
            line = line.substring(11)

            val endOfType: Int = line.indexOf('-')

            if (endOfType > 0 && line.endsWith("-----") && line.length - endOfType == 5) {
                result = readPemContent(line.substring(0, endOfType))
            }
        }

        return result
    }

    private fun readPemContent(type: String): PemObject {
        val buf = StringBuffer()
        var line: String? = ""
        val endMarker = "-----END $type"

        while ((readLine().also { line = it }) != null) {
            // Header fields such as "Proc-Type: ..." are not part of the content
            if (line!!.indexOf(':') >= 0) {
                continue
            }

            if (line!!.indexOf(endMarker) != -1) {
                break
            }

            val trimmedLine = line!!.trim { it <= ' ' }
            buf.append(trimmedLine)
        }

        if (line == null) {
            throw IOException("$endMarker not found")
        }

        return PemObject(type, Base64.getMimeDecoder().decode(buf.toString()))
    }
}
