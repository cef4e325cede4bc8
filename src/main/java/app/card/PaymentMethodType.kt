/*
 * Payment method kinds; CardTypeConverter maps CARD to and from its raw string.
 */
package app.card

enum class PaymentMethodType {
    CARD
}
