/*
 * Holds card number, expiry month, expiry year and CVN, all as unparsed strings.
 */
package app.card

open class CardData(
    val cardNumber: String,
    val expirationMonth: String,
    val expirationYear: String,
    val cvn: String
)
