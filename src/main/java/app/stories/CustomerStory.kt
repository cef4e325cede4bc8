/*
 * Customer-facing story with merchant details, images and read state; every field is nullable, so
 * readers must handle missing values.
 */
package app.stories

import app.types.AspectRatio

data class CustomerStory(
    val id: Long?,
    val displayOrderIndex: Long?,
    val title: String?,
    val content: String?,
    val merchantId: String?,
    val merchantName: String?,
    val merchantLogoId: String?,
    val images: List<ImagesModel?>?,
    val read: Boolean?,
    val aspectRatio: AspectRatio?
)
