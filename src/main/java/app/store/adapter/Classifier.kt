package app.store.adapter

/**
 * Where a QR order comes from: a store's till, a vending machine, or a self-service order the
 * till controls.
 */
enum class Classifier {
    REGULAR,
    VENDING,
    POS_CONTROLLED
}
