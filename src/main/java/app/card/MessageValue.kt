/*
 * A Field subclass carrying a single required string value.
 */
package app.card

open class MessageValue(
    val value: String
) : Field()
