/*
 * Ten card networks that a checkout result's card network can hold.
 */
package app.card

enum class CardNetwork {
    amex,
    discover,
    jcb,
    masterCard,
    visa,
    mir,
    unionPay,
    uzCard,
    maestro,
    visaElectron
}
