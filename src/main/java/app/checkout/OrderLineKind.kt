/*
 * Maps order line kinds one way to the card layer's ItemType; nothing here converts an ItemType
 * back.
 */
package app.checkout

import app.card.ItemType

public enum class OrderLineKind {
  Pickup,

  Shipping,

  Discount,

  Promocode,
  ;

  internal val xplat: ItemType
    get() = when (this) {
      Pickup -> ItemType.Pickup
      Shipping -> ItemType.Shipping
      Discount -> ItemType.Discount
      Promocode -> ItemType.Promocode
    }
}
