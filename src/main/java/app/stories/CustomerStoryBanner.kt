package app.stories

import app.json.JsonKey

/**
 * Each JsonKey repeats its property name, so a rename keeps the wire key.
 */
data class CustomerStoryBanner(
    @field:JsonKey("storyId") val storyId: Long,
    @field:JsonKey("welcomeBanner") val welcomeBanner: String
)
