package payments

/**
 * The card network of a saved payment card; the constant's name is the stored and sent value.
 */
enum class PaymentSystem {
    VISA,
    MASTERCARD,
    MAESTRO,
    MIR,
}
