/*
 * Pairs a story id with its welcome banner text, using Gson field names.
 */
package app.stories

import com.google.gson.annotations.SerializedName

data class CustomerStoryBanner(
    @field:SerializedName("storyId") val storyId: Long,
    @field:SerializedName("welcomeBanner") val welcomeBanner: String
)
