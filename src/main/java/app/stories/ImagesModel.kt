/*
 * One story image URL with its position in the image order.
 */
package app.stories

data class ImagesModel(val orderIndex: Int, val imageUrl: String)
