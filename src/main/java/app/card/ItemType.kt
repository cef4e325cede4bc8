package app.card

/** Determines the type of the order item.
 */
enum class ItemType {
    /**
     * toWireValue maps each constant explicitly, so adding one requires a branch there.
     */
    Pickup,
    Shipping,
    Discount,
    Promocode,
}
