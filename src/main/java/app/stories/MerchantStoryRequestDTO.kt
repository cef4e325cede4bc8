/*
 * Request body carrying only the id of one story.
 */
package app.stories

data class MerchantStoryRequestDTO(
    val storyId: Long
)
