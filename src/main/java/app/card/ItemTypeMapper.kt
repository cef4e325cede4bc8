/*
 * Converts an ItemType to the upper-case string written into order item JSON.
 */
package app.card

internal fun toWireValue(value: ItemType): String = when (value) {
    ItemType.Pickup -> "PICKUP"
    ItemType.Shipping -> "SHIPPING"
    ItemType.Discount -> "DISCOUNT"
    ItemType.Promocode -> "PROMOCODE"
}
