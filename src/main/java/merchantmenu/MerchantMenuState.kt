/*
 * Mutable menu view flags; currentOrderTimePos starts at -1.
 */
package merchantmenu

data class MerchantMenuState(
    var inDebounce: Boolean = false,
    var isCardClickedAvailable: Boolean = true,
    var currentOrderTimePos: Int = -1,
    var skeletonState: Boolean = false,
)
