/*
 * Gson-mapped product tag holding a display text and a color string.
 */
package app.product

import com.google.gson.annotations.SerializedName

data class ProductTag(
    @field:SerializedName("text")
    var text: String,

    @field:SerializedName("color")
    var color: String,
)
