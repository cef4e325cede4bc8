package app.source

/**
 * The next part of a generated value; each call gives an empty part.
 */
object StringSource {

    fun next(): String = ""

    fun nextValue(): String = next()
}
