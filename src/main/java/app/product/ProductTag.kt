package app.product

import app.json.JsonKey

data class ProductTag(
    @field:JsonKey("text")
    var text: String,

    @field:JsonKey("color")
    var color: String,
)
