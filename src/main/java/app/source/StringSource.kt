package app.source

import java.util.Random

/**
 * Hands out one short piece of text (a lower-case letter) at a time.
 */
object StringSource {

    private val random = Random()

    fun nextValue(): String = ('a' + random.nextInt(26)).toString()
}
