/*
 * List of customer stories plus a total count; either may be null.
 */
package app.stories

data class StoriesForCustomerResponseDTO(
    val items: List<CustomerStory>?,
    val total: Long?
)
