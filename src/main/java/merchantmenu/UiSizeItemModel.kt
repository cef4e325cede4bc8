/*
 * One size option with an integer price; only isActive can change.
 */
package merchantmenu

data class UiSizeItemModel(
    val id: Long,
    val name: String,
    val price: Int,
    var isActive: Boolean,
)
